/*
 * Tests loading legacy attribution workbooks into a recon table and the rejection of unusable
 * inputs. reconDb runs once per class: it creates an in-memory H2 database in SQL Server mode with
 * one all-VARCHAR table, [dbo].[T], and points the RECON config variables at it. Each test builds
 * its CSV and xlsx inputs in a temporary folder. The service bean comes from the shared context,
 * so the code map loaded by the first test stays in that bean.
 */
package com.galmeno.tom.cart.lgcy.svc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static galnonor.glue.Failures.expectFailure;
import static org.junit.Assert.assertEquals;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.mdl.CsvFileSpec;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.lgcy.mdl.LegacyAttributionParams;

import java.io.File;
import java.sql.DriverManager;
import java.time.LocalDate;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PerformanceL3KDriveSvcTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes, so the
	 * table made in reconDb still exists when the tests reconnect.
	 */
	private static final String URL = "jdbc:h2:mem:lgcy;MODE=MSSQLServer;DB_CLOSE_DELAY=-1";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final PerformanceL3KDriveSvc svc = CartBootstrap.getBean(PerformanceL3KDriveSvc.class);

	@BeforeClass
	public static void reconDb() throws Exception {
		StateSvc state = CartBootstrap.getBean(StateSvc.class);
		state.setStringVar("internal.db.RECON.url", URL);
		state.setStringVar("internal.db.RECON.user", "sa");
		state.setStringVar("internal.db.RECON.password", "");
		String columns = "FileID,PortfolioCode,AttributionModelCode,PortfolioName,AttributionMethodName,ReportEndDate,AssetClass_TAB,PORTFOLIO_ROR,INDEX_ROR,"
				+ "PORTFOLIO_WEIGHT_END,PORTFOLIO_WEIGHT_AVERAGE,INDEX_WEIGHT_END,INDEX_WEIGHT_AVERAGE,PORTFOLIO_CONTRIBUTION,INDEX_CONTRIBUTION,SECURITY_WEIGHTING,ASSET_WEIGHTING,SECURITY_TIMING,SECURITY_SELECTION,CURRENCY_EFFECT";
		try (var c = DriverManager.getConnection(URL, "sa", "")) {
			// The replace turns "a,b" into "a VARCHAR, b" and the appended " VARCHAR" types the
			// last column, giving twenty VARCHAR columns.
			c.createStatement().execute("CREATE SCHEMA [dbo]; CREATE TABLE [dbo].[T] (" + columns.replace(",", " VARCHAR, ") + " VARCHAR)");
		}
	}

	@Test
	public void eachLevelLoadsItsRows() throws Exception {
		// Maps name Fund to code P1 and model to AM1, the codes that appear in columns 2 and 3 of
		// the expected rows.
		svc.populateCodeToMap(csv("PortfolioName,PortfolioCode,AttributionModelName,AttributionModelCode\nFund,P1,Model,AM1\n"));
		File sec = workbook("sec/a_SEC.xlsx", true, 9);
		// The expected rows hold only a_SEC, so this file under sec/old is not loaded with these
		// params.
		workbook("sec/old/b_SEC.xlsx", true, 9);
		svc.loadLegacyKDriveIntoReconDb(params("sec", true));
		File poc = workbook("poc/a_POC.xlsx", false, 9);
		svc.loadLegacyKDriveIntoReconDb(params("poc", false));

		// The shared middle of each expected row: portfolio code, model code, both names, the
		// report date from the sheet, and the asset class before its row-number suffix.
		String prefix = "|P1|AM1|Fund|Method|2024-03-31|Equity";
		String rows = "";
		try (var c = DriverManager.getConnection(URL, "sa", ""); var rs = c.createStatement().executeQuery("SELECT * FROM [dbo].[T] ORDER BY 1, 7")) {
			while (rs.next()) {
				// Reads columns 1–7 plus 18 (SECURITY_TIMING) and 20 (CURRENCY_EFFECT). Each value
				// is followed by "|", except column 20, which is followed by ",".
				for (int i : new int[] { 1, 2, 3, 4, 5, 6, 7, 18, 20 }) {
					rows += rs.getString(i) + (i < 20 ? "|" : ",");
				}
			}
		}
		// Only data rows 9 and 11 load, because row 14 follows two blank rows. Ordering is by
		// FileID, then asset class as text, so the poc path sorts before the sec path and
		// "Equity11" comes before "Equity9". SEC rows take 17.5 from cell 17 into column 18, and
		// POC rows take 16.5 from cell 16 into column 20.
		assertEquals(poc + prefix + "11|null|16.5," + poc + prefix + "9|null|16.5," + sec + prefix + "11|17.5|null," + sec + prefix + "9|17.5|null,", rows);
	}

	@Test
	public void unusableInputsFail() throws Exception {
		CsvFileSpec spec = csv("PortfolioName,PortfolioCode\n");
		// A code CSV without the model columns fails, and the message names the file.
		expectFailure("[" + spec.getFilename() + "] must contain all", () -> svc.populateCodeToMap(spec));
		// Indicator "X" appears nowhere on the sheet.
		expectFailure("no indicator", () -> svc.processFile("x", workbook("x.xlsx", true, 9), 19, new LegacyAttributionParams(null, null, "X", "T", null, false, true)));
		// Putting the data at row 13 instead of 9 makes the service find no starting row.
		expectFailure("no starting row", () -> svc.processFile("y", workbook("y.xlsx", true, 13), 19, params("y", true)));
	}

	private LegacyAttributionParams params(String dir, boolean securityLevel) {
		// The sheet's indicator cell reads "Asset Class " with a trailing space, yet rows load
		// with "Asset Class", so the match allows that space.
		return new LegacyAttributionParams(tmp.getRoot() + "/" + dir, Arrays.asList("SEC", "POC"), "Asset Class", "T", Arrays.asList("OLD"), false, securityLevel);
	}

	private CsvFileSpec csv(String text) throws Exception {
		CsvFileSpec spec = new CsvFileSpec();
		// Each call writes to a new temporary file.
		spec.setFilename(tmp.newFile().getPath());
		FileUtils.write(new File(spec.getFilename()), text, UTF_8);
		return spec;
	}

	// indicator on row 8; data rows with one blank row, then two: the end
	private File workbook(String name, boolean securityLevel, int firstDataRow) throws Exception {
		File file = new File(tmp.getRoot(), name);
		try (XSSFWorkbook workbook = new XSSFWorkbook(); var out = FileUtils.openOutputStream(file)) {
			var sheet = workbook.createSheet();
			sheet.createRow(1).createCell(1).setCellValue("Fund");
			sheet.createRow(2).createCell(1).setCellValue("Model");
			// The cell positions depend on the level: the method sits in column 17 and the date in
			// column 4 for security level, but in 16 and 3 otherwise.
			sheet.getRow(2).createCell(securityLevel ? 17 : 16).setCellValue("Method");
			sheet.createRow(4).createCell(securityLevel ? 4 : 3).setCellValue(LocalDate.of(2024, 3, 31));
			sheet.createRow(7).createCell(0).setCellValue("Asset Class ");
			// Rows firstDataRow, +2 and +5 leave one blank row after the first and two blank rows
			// before the third.
			for (int r : new int[] { firstDataRow, firstDataRow + 2, firstDataRow + 5 }) {
				var row = sheet.createRow(r);
				row.createCell(0).setCellValue("Equity" + r);
				for (int c = 1; c < 19; c++) {
					// Cells 1–18 hold c + 0.5, so cell 16 holds 16.5 and cell 17 holds 17.5.
					row.createCell(c).setCellValue(c + 0.5);
				}
			}
			workbook.write(out);
		}
		return file;
	}
}

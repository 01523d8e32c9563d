/*
 * Loads legacy performance-attribution Excel workbooks from a directory into the reconciliation
 * database. populateCodeToMap must run first: it fills two name-to-code maps from a CSV, and the
 * header extraction looks codes up in them. Files whose portfolio or model name has no code are
 * skipped. loadLegacyKDriveIntoReconDb lists the matching files and drops any whose path holds an
 * ignore signature. processFile then locates an indicator row in column A of the first sheet,
 * finds the first data row below it, and hands that range to legacyExcelFileSvc with
 * header-derived prefix values. The two maps are instance state kept across calls.
 */
package com.galmeno.tom.cart.lgcy.svc;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.mdl.CsvFileSpec;
import com.galmeno.tom.cart.core.svc.CsvStagingSvc;
import com.galmeno.tom.cart.core.svc.ExcelFileSvc;
import com.galmeno.tom.cart.core.svc.JdbcSvc;
import com.galmeno.tom.cart.core.svc.ReconciliationSvc;
import com.galmeno.tom.cart.core.utl.CsvUtil;
import com.galmeno.tom.cart.core.utl.FileDirUtil;
import com.galmeno.tom.cart.core.utl.WorkspaceUtil;
import com.galmeno.tom.cart.lgcy.mdl.LegacyAttributionParams;
import com.galmeno.tom.cart.lgcy.mdl.PerformanceAttributionKDriveHeader;
import com.google.common.base.Strings;
import com.opencsv.CSVReader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PerformanceL3KDriveSvc {

	private static final Logger LOGGER = LoggerFactory.getLogger(PerformanceL3KDriveSvc.class);

	@Autowired
	private CsvStagingSvc csvStagingSvc;

	@Autowired
	private CsvUtil csvUtil;

	@Autowired
	private ExcelFileSvc excelFileSvc;

	@Autowired
	private FileDirUtil fileDirUtil;

	@Autowired
	private JdbcSvc jdbcSvc;

	@Autowired
	private LegacyExcelFileSvc legacyExcelFileSvc;
	
	@Autowired
	private ReconciliationSvc reconciliationSvc;

	@Autowired
	private WorkspaceUtil workspaceUtil;
	
	/**
	 * Filled by populateCodeToMap and read by setCommonHeaderAttributes; a later duplicate name
	 * overwrites the earlier code.
	 */
	private Map<String, String> attributionNameToCodeMap = new HashMap<>();
	
	private Map<String, String> portfolioNameToCodeMap = new HashMap<>();

	/**
	 * The two layouts differ only in where period end, attribution method, run date and run time
	 * sit, e.g. period end is E5 for security level and D5 otherwise; indices are zero-based, so
	 * row 4, col 4 is E5.
	 */
	public PerformanceAttributionKDriveHeader extractLegacyL3KDriveExcelFileHeader(Sheet sheet, boolean securityLevel) {
		PerformanceAttributionKDriveHeader header = new PerformanceAttributionKDriveHeader();
		if (securityLevel) {
			// @formatter:off
			setCommonHeaderAttributes(sheet, header);
			header.setPeriodEnd(excelFileSvc.getCellValueAsDate(sheet.getRow(4).getCell(4)));//E5
			header.setAttributionMethod(excelFileSvc.getValueAtRowCol(sheet, 2, 17));//R3
			header.setBaseCurrency(excelFileSvc.getValueAtRowCol(sheet, 4, 17));//R5
			header.setRunDate(excelFileSvc.getValueAtRowCol(sheet, 5, 16));//Q6
			header.setRunTime(excelFileSvc.getValueAtRowCol(sheet, 5, 14));//O6
			// @formatter:on
		} else {
			// @formatter:off
			setCommonHeaderAttributes(sheet, header);
			header.setPeriodEnd(excelFileSvc.getCellValueAsDate(sheet.getRow(4).getCell(3)));//D5
			header.setAttributionMethod(excelFileSvc.getValueAtRowCol(sheet, 2, 16));//Q3
			header.setBaseCurrency(excelFileSvc.getValueAtRowCol(sheet, 4, 17));//R5
			header.setRunDate(excelFileSvc.getValueAtRowCol(sheet, 5, 14));//O6
			header.setRunTime(excelFileSvc.getValueAtRowCol(sheet, 5, 16));//Q6
			// @formatter:on
		}
		return header;
	}

	/**
	 * A name absent from the maps leaves its code null, which makes processFile skip the file.
	 */
	private void setCommonHeaderAttributes(Sheet sheet, PerformanceAttributionKDriveHeader header) {
		// @formatter:off
		String portfolioName = excelFileSvc.getValueAtRowCol(sheet, 1, 1);//B2
		header.setPortfolioName(portfolioName);
		header.setPortfolioCode(portfolioNameToCodeMap.get(portfolioName));
		
		String attributionModelName = excelFileSvc.getValueAtRowCol(sheet, 2, 1);//B3
		header.setAttributionModelName(attributionModelName);
		header.setAttributionModelCode(attributionNameToCodeMap.get(attributionModelName));
		
		header.setIndex(excelFileSvc.getValueAtRowCol(sheet, 3, 1));//B4
		header.setPeriodStart(excelFileSvc.getValueAtRowCol(sheet, 4, 1));//B5
		header.setReturnType(excelFileSvc.getValueAtRowCol(sheet, 1, 17));//R2
		// @formatter:on
	}

	/**
	 * The first CSV row is the header; the four column names are matched case-insensitively and in
	 * any order, and a missing one throws before any data row is read. An empty file leaves the
	 * maps unchanged without error.
	 */
	public void populateCodeToMap(CsvFileSpec fileSpec) {
		if (fileSpec == null) {
			LOGGER.error("fileSpec.filename must not be empty");
			throw new CartException(CartExceptionType.UNSATISFIED_IMPLICIT_ASSUMPTION, "fileSpec.filename must not be empty");
		}
		String fileFullpath = fileSpec.getFilename();
		try (CSVReader reader = csvUtil.getCSVReader(fileSpec)) {
			String[] row;
			String[] headers = null;
			boolean firstLine = true;
			int portfolioCodeIdx=-1, portfolioNameIdx=-1, attributionModelCodeIdx=-1, attributionModelNameIdx=-1;
			while ((row = reader.readNext()) != null) {
				if (firstLine) {
					headers = row;
					for (int i=0;i<headers.length;i++) {
						if ("PortfolioCode".equalsIgnoreCase(headers[i])) {
							portfolioCodeIdx = i;
						} else if ("PortfolioName".equalsIgnoreCase(headers[i])) {
							portfolioNameIdx = i;
						} else if ("AttributionModelCode".equalsIgnoreCase(headers[i])) {
							attributionModelCodeIdx = i;
						}  else if ("AttributionModelName".equalsIgnoreCase(headers[i])) {
							attributionModelNameIdx = i;
						}
					}
					if (portfolioCodeIdx==-1 || portfolioNameIdx==-1 || attributionModelCodeIdx==-1 || attributionModelNameIdx==-1) {
						LOGGER.error("the file [{}] must contain all PortfolioCode,PortfolioName,AttributionModelCode,AttributionModelName fields", fileFullpath);
						throw new CartException(CartExceptionType.UNSATISFIED_IMPLICIT_ASSUMPTION, "the file [{}] must contain all PortfolioCode,PortfolioName,AttributionModelCode,AttributionModelName fields", fileFullpath);
					}
					// Cleared only after the index check, so every later row is treated as data
					// using the resolved indices.
					firstLine = false;	
				} else {
					// Both maps are filled from the same row, so a row adds one portfolio entry
					// and one model entry.
					this.portfolioNameToCodeMap.put(row[portfolioNameIdx], row[portfolioCodeIdx]);
					this.attributionNameToCodeMap.put(row[attributionModelNameIdx], row[attributionModelCodeIdx]);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("Encoding unsupported on file [{}]", fileFullpath, e);
			throw new CartException(CartExceptionType.IO_ERROR, "Encoding unsupported on file [{}]", fileFullpath);
		} catch (IOException e) {
			LOGGER.error("IO error file reading file [{}]", fileFullpath, e);
			throw new CartException(CartExceptionType.IO_ERROR, "IO error file reading file [{}]", fileFullpath);
		}
	}

	/**
	 * Files are processed in list order, and any exception from processFile is wrapped and
	 * rethrown, which stops the remaining files. Skipped files (ignored, or without codes) do not
	 * stop the loop.
	 */
	public void loadLegacyKDriveIntoReconDb(LegacyAttributionParams params) {
		LOGGER.info("processing dir: [{}]", params.getSrcBaseDir());
		List<File> files = fileDirUtil.getFilesFromBaseDirWithFilterPatterns(params.getSrcBaseDir(), params.getContainPatterns());
		if (files == null) {
			LOGGER.error("filtered files generated must not be null");
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "filtered files generated must not be null");
		}

		// Passed through to the range writer as the column count of each data row.
		int noOfCols = 19; 
		for (File file : files) {
			String srcFullpath = file.getAbsolutePath();
			String srcFilename = file.getName();
			// The returned index is not stored, so this call has no effect on the processing
			// below.
			getIndexOfPattern(params.getContainPatterns(), srcFilename);

			boolean doNotProcess = false;
			for (String ignoreSignature : params.getIgnoreList()) {
				// Only the full path is uppercased, so a signature matches only if it is written
				// in uppercase.
				if (srcFullpath.toUpperCase().contains(ignoreSignature)) {
					doNotProcess = true;
					break;
				}
			}
			if (doNotProcess) {
				LOGGER.info("IGNORING: [{}]", srcFullpath);
			} else {
				LOGGER.info("  processing file [{}]", srcFullpath);
				try {
					processFile(srcFullpath, file, noOfCols, params);
				} catch (Exception e) {
					LOGGER.error("failed while parsing file [{}]", srcFullpath, e);
					throw new CartException(CartExceptionType.PROCESSING_FAILED, "failed while parsing file [{}]", srcFullpath);
				}
			}
		}
	}

	/**
	 * The loop stops at the first pattern found past position 0; a match at position 0 does not
	 * stop it. Otherwise the result of the last pattern tried is returned, and an empty list gives
	 * -1. The filename is uppercased, so patterns must be uppercase to match.
	 */
	public int getIndexOfPattern(List<String> containPatterns, String srcFilename) {
		int indexOf = -1; 
		for (String postfixPattern : containPatterns) {
			indexOf = srcFilename.toUpperCase().indexOf(postfixPattern);
			if (indexOf > 0) {
				break;
			}	
		}
		return indexOf;
	}

	public void processFile(String srcFullpath, File file, int noOfCols, LegacyAttributionParams params) throws IOException, InvalidFormatException {
		// The workbook is closed by try-with-resources, including on the early return when codes
		// are missing.
		try (Workbook workbook = WorkbookFactory.create(file);) {
			Sheet sheet = workbook.getSheetAt(0);
			String indicatorString = params.getIndicatorString();
			// Scans rows 0 to 19 of the first column.
			int indicatorFoundOnRow = getIndicatorFoundOnRow(indicatorString, sheet);
			if (indicatorFoundOnRow < 0) {
				LOGGER.error("no indicator [{}] found on row 1..15", indicatorString);
				throw new CartException(CartExceptionType.UNSATISFIED_IMPLICIT_ASSUMPTION, "no indicator [{}] found on row 1..15", indicatorString);
			}
			int startingRowNum = getStartingRowNum(sheet, indicatorFoundOnRow);
			if (startingRowNum < 0) {
				LOGGER.error("no starting row found");
				throw new CartException(CartExceptionType.UNSATISFIED_IMPLICIT_ASSUMPTION, "no starting row found");
			}
			
			// Runs only when assertions are enabled; getIndicatorFoundOnRow already matched this
			// cell after trimming it.
			assert (excelFileSvc.verifyRowColEquals(sheet, indicatorFoundOnRow, 0, indicatorString));//sanity 			

			PerformanceAttributionKDriveHeader kdriveHeader = extractLegacyL3KDriveExcelFileHeader(sheet, params.isSecurityLevel());
			// Stays null, so the range writer receives no header list.
			List<String> headers = null;
			String portfolioCode = kdriveHeader.getPortfolioCode();
			String attributionModelCode = kdriveHeader.getAttributionModelCode();
			// Both codes must be found in the maps loaded by populateCodeToMap; otherwise the file
			// is logged and skipped rather than treated as an error.
			if (portfolioCode==null || attributionModelCode==null) {
				LOGGER.info("SKIPPING: [{}], portfolioCode=[{}], attributionModelCode=[{}]", srcFullpath, portfolioCode, attributionModelCode);
				return;
			}
			
			// The order here is the prefix column order: source path, portfolio code, model code,
			// portfolio name, attribution method, period end.
			List<String> prefixValues = Arrays.asList(srcFullpath, kdriveHeader.getPortfolioCode(),kdriveHeader.getAttributionModelCode(), 
					kdriveHeader.getPortfolioName(), kdriveHeader.getAttributionMethod(), kdriveHeader.getPeriodEnd()); 
			legacyExcelFileSvc.writeSheetRangeToNamedDbWithPrefix(headers, prefixValues,  sheet, startingRowNum/*startRow*/, noOfCols, params);
		}
	}

	/**
	 * The loop has no break, so the last matching row wins; if rows 3 and 9 both hold the
	 * indicator, 9 is returned. Cells are trimmed before the comparison, and -1 means there was no
	 * match.
	 */
	public int getIndicatorFoundOnRow(String indicatorString, Sheet sheet) {
		int indicatorFoundOnRow = -1;
		for (int i=0;i<20;i++) {
			String cellValue = excelFileSvc.getValueAtRowCol(sheet, i, 0);
			if (indicatorString.equals(cellValue!=null?cellValue.trim():null)) {
				indicatorFoundOnRow = i;
			}
		}
		return indicatorFoundOnRow;
	}

	public int getStartingRowNum(Sheet sheet, int indicatorFoundOnRow) {
		int startingRowNum = -1;
		// Only rows two to five below the indicator are checked; for an indicator on row 8 that is
		// rows 10 to 13. The row directly below is always skipped, and the first non-empty cell in
		// column A becomes the start row.
		for (int i=indicatorFoundOnRow+2;i<indicatorFoundOnRow+6;i++) {
			if (!Strings.isNullOrEmpty(excelFileSvc.getValueAtRowCol(sheet, i, 0))) {
				startingRowNum = i;
				break;
			}
		}
		return startingRowNum;
	}
}

package com.galmeno.tom.cart.core.svc;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Excel workbook services. Rows and columns count from 0.
 */
public class ExcelFileSvc {
	private final DataFormatter dataFormatter = new DataFormatter();

	public ExcelFileSvc() {
		// Formula cells give the value stored in the file when it was last computed; nothing is
		// recalculated here.
		dataFormatter.setUseCachedValuesForFormulaCells(true);
	}

	/**
	 * Gives the cell's text as Excel shows it (formulas by their last computed value), or null where
	 * the row or the cell is missing.
	 */
	public String getValueAtRowCol(Sheet sheet, int row, int col) {
		Row sheetRow = sheet.getRow(row);
		Cell cell = sheetRow != null ? sheetRow.getCell(col) : null;
		return cell != null ? dataFormatter.formatCellValue(cell) : null;
	}

	/**
	 * Gives the date of a date cell as yyyy-MM-dd, or null for a missing or blank cell.
	 */
	public String getCellValueAsDate(Cell cell) {
		// POI gives null for a blank cell, so blank and missing cells both yield null.
		LocalDateTime date = cell != null ? cell.getLocalDateTimeCellValue() : null;
		return date != null ? date.format(DateTimeFormatter.ISO_LOCAL_DATE) : null;
	}

	/**
	 * Tells whether the cell's text, trimmed, equals the value.
	 */
	public boolean verifyRowColEquals(Sheet sheet, int row, int col, String value) {
		String cellValue = getValueAtRowCol(sheet, row, col);
		// Only the cell text is trimmed, so value must come without surrounding spaces. A missing
		// cell never matches, not even a null value.
		return cellValue != null && cellValue.trim().equals(value);
	}
}

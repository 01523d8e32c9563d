package com.galmeno.tom.cart.core.svc;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Excel workbook services.
 */
public class ExcelFileSvc {
	public String getValueAtRowCol(Sheet sheet, int row, int col) {
		throw new UnsupportedOperationException("owned by the files issue");
	}

	public String getCellValueAsDate(Cell cell) {
		throw new UnsupportedOperationException("owned by the files issue");
	}

	public boolean verifyRowColEquals(Sheet sheet, int row, int col, String value) {
		throw new UnsupportedOperationException("owned by the files issue");
	}
}

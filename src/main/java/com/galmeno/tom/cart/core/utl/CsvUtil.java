package com.galmeno.tom.cart.core.utl;

import com.galmeno.tom.cart.core.mdl.CsvFileSpec;
import com.opencsv.CSVReader;

/**
 * CSV file utilities.
 */
public class CsvUtil {
	public CSVReader getCSVReader(CsvFileSpec fileSpec) {
		throw new UnsupportedOperationException("owned by the files issue");
	}
}

package com.galmeno.tom.cart.core.utl;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.mdl.CsvFileSpec;
import com.opencsv.CSVReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * CSV file utilities.
 */
public class CsvUtil {
	/**
	 * Opens the file of the spec as UTF-8; the caller closes the reader.
	 */
	public CSVReader getCSVReader(CsvFileSpec fileSpec) {
		try {
			// The charset is fixed to UTF-8 instead of the platform default. A missing file throws
			// FileNotFoundException, an IOException, so it is reported as IO_ERROR.
			return new CSVReader(new InputStreamReader(new FileInputStream(fileSpec.getFilename()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new CartException(CartExceptionType.IO_ERROR, "failed to open the CSV file [{}]", fileSpec.getFilename(), e);
		}
	}
}

package com.galmeno.tom.cart.core.utl;

import cucumber.api.DataTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cucumber data table utilities.
 */
public class DataTableUtil {
	/**
	 * The first cell of every row, in order.
	 */
	public List<String> getFirstColsAsList(DataTable dataTable) {
		List<String> result = new ArrayList<>();
		// raw() includes the header row, so its first cell is in the list too. A row with no cells
		// throws.
		for (List<String> row : dataTable.raw()) {
			result.add(row.get(0));
		}
		return result;
	}

	/**
	 * The first cell of every row to its second cell, in order.
	 */
	public Map<String, String> getTwoColumnAsMap(DataTable dataTable) {
		Map<String, String> result = new LinkedHashMap<>();
		for (List<String> row : dataTable.raw()) {
			// Every row needs at least two cells. For a repeated first cell, the later row's value
			// wins but the key keeps its first position.
			result.put(row.get(0), row.get(1));
		}
		return result;
	}
}

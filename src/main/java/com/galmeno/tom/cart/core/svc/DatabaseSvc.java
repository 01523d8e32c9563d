package com.galmeno.tom.cart.core.svc;

/**
 * Database services on the current named connection.
 */
public class DatabaseSvc {
	public void setDatabaseConnectionToConfig(String name) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void executeSqlQueryAssignResultsToVarsWithPrefix(String varPrefix, String sqlQuery) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void pollUntilMaxTimeVerifySqlResult(int maxSeconds, String expected, String sqlQuery) {
		throw new UnsupportedOperationException("owned by the database issue");
	}
}

package com.galmeno.tom.cart.core.steps;

import java.util.List;
import java.util.Map;

/**
 * Database steps on named JDBC connections.
 */
public class DatabaseSteps {

	public void verifyNamedOracleConnection(String connectionName) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void verifyNamedSQLServerConnection(String connectionName) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void setDatabaseConnectionToConfig(String dbConfigPrefix) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void pollUntilMaxTimeVerifySqlResult(int maxPollTime, String expected, String sqlQuery) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void invokeSqlStoredProcedure(String connName, String spName, List<String> params) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void iExpectValueOfColumnShouldMatch(String columnName, String expectedResult, String sqlQuery) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void iExpectValueOfColumnShouldMatch(String expectedResult, Map<String, String> columnQueryMap) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void expectRecordsInTableWithQuery(String sqlQuery) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void executeQueryAndExtractValues(String sqlQuery, List<String> columns) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void executeQuery(String sqlQuery) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void exportTableToCSVFile(String csvFilePath, String sqlQuery) {
		throw new UnsupportedOperationException("owned by the database issue");
	}
}

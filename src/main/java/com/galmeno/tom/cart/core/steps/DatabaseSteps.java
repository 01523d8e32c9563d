/*
 * Step methods for SQL databases that expand their text arguments through StateSvc and hand them
 * to DatabaseSvc or JdbcSvc. Connection checks and stored-procedure calls name their connection on
 * each call through JdbcSvc. Queries, updates, polling and CSV export go through DatabaseSvc,
 * which uses the name last given to setDatabaseConnectionToConfig, so that step is needed before
 * them. First-row results can be checked against an expected value or copied into variables.
 */
package com.galmeno.tom.cart.core.steps;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.svc.DatabaseSvc;
import com.galmeno.tom.cart.core.svc.JdbcSvc;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.utl.StringVerifyUtil;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Database steps on named JDBC connections. Steps without a connection name use the connection set
 * by setDatabaseConnectionToConfig.
 */
public class DatabaseSteps {
	private static final Logger LOGGER = LoggerFactory.getLogger(DatabaseSteps.class);

	@Autowired
	private DatabaseSvc databaseSvc;
	@Autowired
	private JdbcSvc jdbcSvc;
	@Autowired
	private StateSvc stateSvc;
	@Autowired
	private StringVerifyUtil stringVerifyUtil;

	public void verifyNamedOracleConnection(String connectionName) {
		// Oracle needs FROM DUAL to select a constant, unlike the SQL Server probe below.
		verifyNamedConnection(stateSvc.expandVar(connectionName), "SELECT 1 FROM DUAL");
	}

	public void verifyNamedSQLServerConnection(String connectionName) {
		verifyNamedConnection(stateSvc.expandVar(connectionName), "SELECT 1");
	}

	private void verifyNamedConnection(String name, String sql) {
		// Both resources close in reverse order even when the query fails, and reading one row
		// shows that the connection answers.
		try (PreparedStatement ps = jdbcSvc.getPreparedStatementOnNamedConnection(name, sql); ResultSet rs = ps.executeQuery()) {
			rs.next();
		} catch (SQLException | CartException e) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "cannot run [{}] on named connection [{}]", sql, name, e);
		}
		LOGGER.info("connected to named connection [{}]", name);
	}

	public void setDatabaseConnectionToConfig(String dbConfigPrefix) {
		databaseSvc.setDatabaseConnectionToConfig(stateSvc.expandVar(dbConfigPrefix));
	}

	public void pollUntilMaxTimeVerifySqlResult(int maxPollTime, String expected, String sqlQuery) {
		databaseSvc.pollUntilMaxTimeVerifySqlResult(maxPollTime, stateSvc.expandVar(expected), stateSvc.expandVar(sqlQuery));
	}

	/**
	 * Calls {call spName(?, ...)} with the params bound in order, then commits.
	 */
	public void invokeSqlStoredProcedure(String connName, String spName, List<String> params) {
		String name = stateSvc.expandVar(connName);
		// Builds one placeholder per parameter. For example spName "p_load" with three params
		// gives "{call p_load(?, ?, ?)}", and an empty list gives "{call p_load()}".
		String call = "{call " + stateSvc.expandVar(spName) + "(" + String.join(", ", Collections.nCopies(params.size(), "?")) + ")}";
		try (CallableStatement cs = jdbcSvc.getNamedConnection(name).prepareCall(call)) {
			for (int i = 0; i < params.size(); i++) {
				// JDBC parameter indexes start at 1, and every parameter is bound as a string
				// after expansion.
				cs.setString(i + 1, stateSvc.expandVar(params.get(i)));
			}
			cs.execute();
		} catch (SQLException e) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "failed to call [{}] on named connection [{}]", call, name, e);
		}
		// The commit runs only after the call succeeded and its statement was closed, because a
		// failure throws before this line.
		jdbcSvc.commitOnNamedConnection(name);
	}

	public void iExpectValueOfColumnShouldMatch(String columnName, String expectedResult, String sqlQuery) {
		// getFirstRow throws VERIFICATION_FAILED when the query returns no row. Its map matches
		// labels ignoring case, so the column name's case need not match.
		Map<String, String> row = databaseSvc.getFirstRow(stateSvc.expandVar(sqlQuery));
		// A column missing from the result gives null as the actual value.
		stringVerifyUtil.match(stateSvc.expandVar(expectedResult), row.get(stateSvc.expandVar(columnName)));
	}

	/**
	 * Checks the expected value against the given column of each query.
	 */
	public void iExpectValueOfColumnShouldMatch(String expectedResult, Map<String, String> columnQueryMap) {
		// Each entry maps a column name to its query, and all entries are checked against the same
		// expected value.
		for (Map.Entry<String, String> columnQuery : columnQueryMap.entrySet()) {
			iExpectValueOfColumnShouldMatch(columnQuery.getKey(), expectedResult, columnQuery.getValue());
		}
	}

	public void expectRecordsInTableWithQuery(String sqlQuery) {
		// The row is discarded, so the step passes when the query returns at least one row and
		// fails through getFirstRow otherwise.
		databaseSvc.getFirstRow(stateSvc.expandVar(sqlQuery));
	}

	/**
	 * Stores the first row's value of each column in the variable of the same name.
	 */
	public void executeQueryAndExtractValues(String sqlQuery, List<String> columns) {
		Map<String, String> row = databaseSvc.getFirstRow(stateSvc.expandVar(sqlQuery));
		for (String column : columns) {
			// The expanded name is both the column label looked up, ignoring case, and the
			// variable written. A column absent from the row passes null to setStringVar.
			String name = stateSvc.expandVar(column);
			stateSvc.setStringVar(name, row.get(name));
		}
	}

	public void executeQuery(String sqlQuery) {
		// Runs on DatabaseSvc's current connection and commits after the statement succeeds.
		databaseSvc.executeSql(stateSvc.expandVar(sqlQuery));
	}

	public void exportTableToCSVFile(String csvFilePath, String sqlQuery) {
		// A relative CSV path resolves against the working directory. DatabaseSvc creates the
		// parent folder and writes a header row before the data rows.
		databaseSvc.exportSqlResultsToCsvFile(stateSvc.expandVar(csvFilePath), stateSvc.expandVar(sqlQuery));
	}
}

package com.galmeno.tom.cart.core.svc;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.opencsv.CSVWriter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * Database services on the current named connection, the one set by setDatabaseConnectionToConfig.
 */
public class DatabaseSvc {
	private static final Logger LOGGER = LoggerFactory.getLogger(DatabaseSvc.class);

	@Autowired
	private JdbcSvc jdbcSvc;
	@Autowired
	private StateSvc stateSvc;

	/**
	 * Null until setDatabaseConnectionToConfig is called. It is one value for the whole singleton,
	 * so every caller runs on the connection set last.
	 */
	private String connectionName;

	public void setDatabaseConnectionToConfig(String name) {
		connectionName = name;
		LOGGER.info("database connection set to [{}]", name);
	}

	/**
	 * Stores each column of the first row in the variable varPrefix + column name.
	 */
	public void executeSqlQueryAssignResultsToVarsWithPrefix(String varPrefix, String sqlQuery) {
		// Keys are the column labels as the driver reports them, e.g. prefix "db_" and label ID
		// set db_ID.
		for (Map.Entry<String, String> column : getFirstRow(sqlQuery).entrySet()) {
			stateSvc.setStringVar(varPrefix + column.getKey(), column.getValue());
		}
	}

	/**
	 * Runs the query about once a second until the first column of its first row equals expected.
	 */
	public void pollUntilMaxTimeVerifySqlResult(int maxSeconds, String expected, String sqlQuery) {
		// Long arithmetic keeps a large maxSeconds from overflowing int.
		long deadline = System.currentTimeMillis() + maxSeconds * 1000L;
		while (true) {
			Map<String, String> row = queryFirstRow(sqlQuery);
			// No row gives null; otherwise the first column's value, since the row map keeps
			// column order.
			String actual = row == null ? null : row.values().iterator().next();
			// A null column value never equals expected, so polling goes on.
			if (expected.equals(actual)) {
				LOGGER.info("query result is [{}]", actual);
				return;
			}
			// Checked after the query, so the query runs at least once even when maxSeconds is 0;
			// with 5 it runs about six times.
			if (System.currentTimeMillis() >= deadline) {
				throw new CartException(CartExceptionType.VERIFICATION_FAILED, "expected [{}] within {} seconds but the last result was [{}] of query [{}]", expected, maxSeconds, actual, sqlQuery);
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// Restores the interrupt flag before turning the interruption into a
				// CartException.
				Thread.currentThread().interrupt();
				throw new CartException(CartExceptionType.PROCESSING_FAILED, "interrupted while polling query [{}]", sqlQuery, e);
			}
		}
	}

	/**
	 * The first row of the query, column label to value, with labels matched ignoring case.
	 */
	public Map<String, String> getFirstRow(String sqlQuery) {
		Map<String, String> row = queryFirstRow(sqlQuery);
		if (row == null) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "no row from query [{}] on [{}]", sqlQuery, connectionName);
		}
		return row;
	}

	/**
	 * Runs the statement and commits.
	 */
	public void executeSql(String sql) {
		try (PreparedStatement ps = jdbcSvc.getPreparedStatementOnNamedConnection(connectionName, sql)) {
			ps.execute();
		} catch (SQLException e) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "failed to run [{}] on [{}]", sql, connectionName, e);
		}
		// Reached only when the statement succeeded and is closed.
		jdbcSvc.commitOnNamedConnection(connectionName);
	}

	/**
	 * Writes a header row and every row of the query to the CSV file, creating its folder.
	 */
	public void exportSqlResultsToCsvFile(String csvFilePath, String sqlQuery) {
		Path path = Paths.get(csvFilePath).toAbsolutePath();
		try (PreparedStatement ps = jdbcSvc.getPreparedStatementOnNamedConnection(connectionName, sqlQuery);
				ResultSet rs = ps.executeQuery()) {
			// toAbsolutePath gives even a bare file name a parent folder to create.
			Files.createDirectories(path.getParent());
			try (CSVWriter csvWriter = new CSVWriter(Files.newBufferedWriter(path))) {
				// true writes the column labels as a header row before the data rows.
				csvWriter.writeAll(rs, true);
			}
		} catch (SQLException e) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "failed to run query [{}] on [{}]", sqlQuery, connectionName, e);
		} catch (IOException e) {
			throw new CartException(CartExceptionType.IO_ERROR, "failed to write CSV file [{}]", path, e);
		}
	}

	/**
	 * The first row of the query, or null when there is none.
	 */
	private Map<String, String> queryFirstRow(String sqlQuery) {
		try (PreparedStatement ps = jdbcSvc.getPreparedStatementOnNamedConnection(connectionName, sqlQuery);
				ResultSet rs = ps.executeQuery()) {
			if (!rs.next()) {
				return null;
			}
			ResultSetMetaData metaData = rs.getMetaData();
			// Keeps column order and matches labels ignoring case; a repeated label keeps the last
			// value.
			Map<String, String> row = new LinkedCaseInsensitiveMap<>();
			for (int i = 1; i <= metaData.getColumnCount(); i++) {
				// Labels rather than names, so SQL aliases become the keys; every value is read as
				// text.
				row.put(metaData.getColumnLabel(i), rs.getString(i));
			}
			return row;
		} catch (SQLException e) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "failed to run query [{}] on [{}]", sqlQuery, connectionName, e);
		}
	}
}

/*
 * Hands out JDBC connections per configuration name and caches each in a map, so later calls for
 * the same name reuse it. getNamedConnection is the one place connections are made. Preparing a
 * statement and committing both go through it, so either can open the connection on first use.
 * Auto-commit is off, so changes made through the prepared statements stay uncommitted until
 * commitOnNamedConnection is called for that name.
 */
package com.galmeno.tom.cart.core.svc;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * JDBC connections by named configuration: &lt;name&gt;.url, .user and .password from the variables.
 * Each is opened on first use, with auto-commit off, and kept.
 */
public class JdbcSvc {
	private static final Logger LOGGER = LoggerFactory.getLogger(JdbcSvc.class);

	@Autowired
	private StateSvc stateSvc;

	/**
	 * Maps each name to its open connection. An entry is added only after a successful connect, so
	 * a failed connect is tried again on the next call.
	 */
	private final Map<String, Connection> connections = new HashMap<>();

	public Connection getNamedConnection(String name) {
		Connection connection = connections.get(name);
		if (connection == null) {
			String url = stateSvc.getStringVar(name + ".url");
			if (url == null) {
				throw new CartException(CartExceptionType.UNSATISFIED_IMPLICIT_ASSUMPTION, "unknown named connection [{}]: no variable [{}.url]", name, name);
			}
			try {
				// Only the url is required. User and password may be unset and are then passed as
				// null.
				connection = DriverManager.getConnection(url, stateSvc.getStringVar(name + ".user"), stateSvc.getStringVar(name + ".password"));
				connection.setAutoCommit(false);
			} catch (SQLException e) {
				throw new CartException(CartExceptionType.PROCESSING_FAILED, "failed to connect named connection [{}] to [{}]", name, url, e);
			}
			LOGGER.info("connected named connection [{}] to [{}]", name, url);
			connections.put(name, connection);
		}
		return connection;
	}

	public PreparedStatement getPreparedStatementOnNamedConnection(String name, String sql) {
		try {
			return getNamedConnection(name).prepareStatement(sql);
		} catch (SQLException e) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "failed to prepare [{}] on named connection [{}]", sql, name, e);
		}
	}

	public void commitOnNamedConnection(String name) {
		try {
			getNamedConnection(name).commit();
		} catch (SQLException e) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "failed to commit on named connection [{}]", name, e);
		}
	}
}

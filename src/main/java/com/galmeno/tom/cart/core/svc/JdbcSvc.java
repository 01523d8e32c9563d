package com.galmeno.tom.cart.core.svc;

import java.sql.PreparedStatement;

/**
 * JDBC connections by named configuration.
 */
public class JdbcSvc {
	public PreparedStatement getPreparedStatementOnNamedConnection(String name, String sql) {
		throw new UnsupportedOperationException("owned by the database issue");
	}

	public void commitOnNamedConnection(String name) {
		throw new UnsupportedOperationException("owned by the database issue");
	}
}

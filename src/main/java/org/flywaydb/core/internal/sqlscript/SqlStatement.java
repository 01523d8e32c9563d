package org.flywaydb.core.internal.sqlscript;

import java.sql.SQLException;
import java.util.List;

import org.flywaydb.core.internal.util.jdbc.ContextImpl;
import org.flywaydb.core.internal.util.jdbc.JdbcTemplate;
import org.flywaydb.core.internal.util.jdbc.Result;

/**
 * A single statement inside a sql script.
 */
public interface SqlStatement {
    /**
     * The line number in the script at which the statement occurs.
     *
     * @return The line number.
     */
    int getLineNumber();

    /**
     * The sql of this statement.
     *
     * @return The sql.
     */
    String getSql();

    /**
     * Execute this sql statement through this jdbcTemplate.
     *
     * @param batchContext The context to execute in.
     * @param jdbcTemplate The jdbcTemplate to use for executing.
     * @return The results.
     * @throws SQLException when executing the statement fails.
     */
    List<Result> execute(ContextImpl batchContext, JdbcTemplate jdbcTemplate) throws SQLException;
}

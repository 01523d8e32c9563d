/*
 * Offers independent step methods with no shared mutable state. Each one first passes its text
 * inputs through stateSvc.expandVar, then logs a copy target, logs the values stored under a named
 * host prefix, runs a SQL query into prefixed variables, or matches two values.
 */
package com.galmeno.tom.cart.bdd;

import com.galmeno.tom.cart.core.svc.DatabaseSvc;
import com.galmeno.tom.cart.core.svc.JdbcSvc;
import com.galmeno.tom.cart.core.svc.RuntimeRemoteSvc;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.svc.WebTaskSvc;
import com.galmeno.tom.cart.core.utl.StringVerifyUtil;
import com.galmeno.tom.cart.core.utl.WorkspaceUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Temporary steps under evaluation.
 *
 *
 */
public class TemporarySteps {
	private static final Logger LOGGER = LoggerFactory.getLogger(TemporarySteps.class);

	@Autowired
	private DatabaseSvc databaseSvc;
	@Autowired
	private JdbcSvc jdbcSvc;
	@Autowired
	private RuntimeRemoteSvc runtimeRemoteSvc;
	@Autowired
	private StateSvc stateSvc;
	@Autowired
	private StringVerifyUtil stringVerifyUtil;
	@Autowired
	private WorkspaceUtil workspaceUtil;
	@Autowired
	private WebTaskSvc webTaskSvc;

	public TemporarySteps() {
	}

	public void copyFileToHostDir(String extractFile, String destHost, String destDir) {
		// Only the host and the folder are expanded; the file name is logged as given.
		String expandedDestHost = stateSvc.expandVar(destHost);
		String expandedDestDir = stateSvc.expandVar(destDir);
		LOGGER.info("copy file [{}] to [{}]@[{}]", extractFile, expandedDestHost, expandedDestDir);
	}

	public void sshVerifyFolderEmpty(String namedHost, String folder) {
		// Collects the state entries under the namedHost prefix and logs each key and value at
		// debug level.
		Map<String, String> valueMap = stateSvc.getValueMapFromPrefix(namedHost, false);
		LOGGER.debug("valueMap:");
		for (String key: valueMap.keySet()) {
			LOGGER.debug("  {}: {}",  key, valueMap.get(key));
		}
	}

	public void executeSqlQueryAssignResultsToVarsWithPrefix(String varPrefix, String sqlQuery) {
		// Both the prefix and the query are expanded before the call, so either one may contain
		// variable references.
		databaseSvc.executeSqlQueryAssignResultsToVarsWithPrefix(stateSvc.expandVar(varPrefix), stateSvc.expandVar(sqlQuery));
	}

	public void verifyValuesEqual(String value1, String value2) {
		// Both sides are expanded first, so a variable reference can be compared with a literal or
		// with another variable.
		stringVerifyUtil.match(stateSvc.expandVar(value1), stateSvc.expandVar(value2));
	}

}

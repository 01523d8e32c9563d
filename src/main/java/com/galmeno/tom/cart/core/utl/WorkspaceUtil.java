package com.galmeno.tom.cart.core.utl;

/**
 * Folders of the workspace, the folder the run starts in.
 */
public class WorkspaceUtil {
	/**
	 * Paths are relative to the working folder and end in "/", so callers append names directly,
	 * e.g. getTestEvidenceDir() + "out.xml".
	 */
	public static final String TEST_DATA_DIR = "tests/test-data/";
	public static final String TEST_EVIDENCE_DIR = "tests/test-evidence/";
	public static final String ENV_DIR = "tests/env/";

	public String getTestDataDir() {
		return TEST_DATA_DIR;
	}

	public String getTestEvidenceDir() {
		return TEST_EVIDENCE_DIR;
	}

	public String getEnvDir() {
		return ENV_DIR;
	}
}

package com.galmeno.tom.cart.core.steps;

/**
 * File and folder steps.
 */
public class FileDirSteps {

	public void verifyFileExists(String filename) {
		throw new UnsupportedOperationException("owned by the files issue");
	}

	public void verifyFileSizeNonZero(String filename) {
		throw new UnsupportedOperationException("owned by the files issue");
	}

	public void createFolderIfNotExist(String folder) {
		throw new UnsupportedOperationException("owned by the files issue");
	}

	public void verifyNoOfRecordsInFile(String filename, int expectedRows) {
		throw new UnsupportedOperationException("owned by the files issue");
	}

	public void renameFile(String srcFile, String dstFile) {
		throw new UnsupportedOperationException("owned by the files issue");
	}

	public void saveAs(String srcFile, String dstFile) {
		throw new UnsupportedOperationException("owned by the files issue");
	}
}

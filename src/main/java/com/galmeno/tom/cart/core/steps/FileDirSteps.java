/*
 * Step methods that check, create, count, rename and copy files and folders named by expanded path
 * arguments. Relative paths resolve against the process working directory through java.io.File and
 * java.nio. Failed checks, including a failed read of the file being counted, throw
 * VERIFICATION_FAILED, and failed file operations throw IO_ERROR.
 */
package com.galmeno.tom.cart.core.steps;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.svc.StateSvc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * File and folder steps. Paths are relative to the workspace, the folder the run starts in.
 */
public class FileDirSteps {
	private static final Logger LOGGER = LoggerFactory.getLogger(FileDirSteps.class);

	@Autowired
	private StateSvc stateSvc;

	public void verifyFileExists(String filename) {
		String file = stateSvc.expandVar(filename);
		// isFile is false for a folder as well as for a missing path.
		if (!new File(file).isFile()) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "the file [{}] does not exist", file);
		}
	}

	public void verifyFileSizeNonZero(String filename) {
		String file = stateSvc.expandVar(filename);
		// File.length returns 0 for a missing file too, so this one test covers both cases in the
		// message.
		if (new File(file).length() == 0) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "the file [{}] is empty or missing", file);
		}
	}

	public void createFolderIfNotExist(String folder) {
		File dir = new File(stateSvc.expandVar(folder));
		// mkdirs returns false when the folder already exists, so isDirectory separates that case
		// from a real failure. Missing parent folders are created as well.
		if (!dir.mkdirs() && !dir.isDirectory()) {
			throw new CartException(CartExceptionType.IO_ERROR, "failed to create the folder [{}]", dir.getPath());
		}
	}

	/**
	 * Records are the non-empty lines after the first (header) line.
	 */
	public void verifyNoOfRecordsInFile(String filename, int expectedRows) {
		String file = stateSvc.expandVar(filename);
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "failed to read the file [{}]", file, e);
		}
		// skip(1) drops the header, and blank or whitespace-only lines are not counted. For
		// example a header, two rows and a trailing blank line give 2, while an empty or
		// header-only file gives 0.
		long records = lines.stream().skip(1).filter(line -> !line.trim().isEmpty()).count();
		if (records != expectedRows) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "the file [{}] has {} records, expected {}", file, records, expectedRows);
		}
	}

	public void renameFile(String srcFile, String dstFile) {
		String src = stateSvc.expandVar(srcFile);
		String dst = stateSvc.expandVar(dstFile);
		try {
			// Files.move without options fails when dst already exists, unlike saveAs, which
			// replaces it.
			Files.move(Paths.get(src), Paths.get(dst));
		} catch (IOException e) {
			throw new CartException(CartExceptionType.IO_ERROR, "failed to rename [{}] as [{}]", src, dst, e);
		}
		LOGGER.info("renamed [{}] as [{}]", src, dst);
	}

	public void saveAs(String srcFile, String dstFile) {
		String src = stateSvc.expandVar(srcFile);
		String dst = stateSvc.expandVar(dstFile);
		try {
			// REPLACE_EXISTING overwrites a destination file that already exists instead of
			// failing.
			Files.copy(Paths.get(src), Paths.get(dst), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new CartException(CartExceptionType.IO_ERROR, "failed to save [{}] as [{}]", src, dst, e);
		}
		LOGGER.info("saved [{}] as [{}]", src, dst);
	}
}

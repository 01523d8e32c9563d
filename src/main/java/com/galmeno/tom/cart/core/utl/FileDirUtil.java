package com.galmeno.tom.cart.core.utl;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * File and folder utilities.
 */
public class FileDirUtil {
	/**
	 * Gives the files under baseDir, searched recursively, whose upper-cased name contains one of
	 * the patterns, in path order; null when baseDir is not a folder.
	 */
	public List<File> getFilesFromBaseDirWithFilterPatterns(String baseDir, List<String> patterns) {
		// Returns null, not an empty list, when baseDir is not a folder, so callers must check for
		// null.
		if (!new File(baseDir).isDirectory()) {
			return null;
		}
		try (Stream<Path> paths = Files.walk(Paths.get(baseDir))) {
			// Files.walk also yields baseDir and subfolders, which isRegularFile drops. Only the
			// file name is upper-cased, not the patterns, so "log" never matches while "LOG"
			// matches "app.log". The stream is closed by try-with-resources.
			return paths.filter(Files::isRegularFile)
					.filter(path -> patterns.stream().anyMatch(path.getFileName().toString().toUpperCase()::contains))
					.sorted().map(Path::toFile).collect(Collectors.toList());
		} catch (IOException e) {
			throw new CartException(CartExceptionType.IO_ERROR, "failed to list the folder [{}]", baseDir, e);
		}
	}
}

package com.galmeno.tom.cart.core.utl;

import java.io.File;
import java.util.List;

/**
 * File and folder utilities.
 */
public class FileDirUtil {
	public List<File> getFilesFromBaseDirWithFilterPatterns(String baseDir, List<String> patterns) {
		throw new UnsupportedOperationException("owned by the files issue");
	}
}

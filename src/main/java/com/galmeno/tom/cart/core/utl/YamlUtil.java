package com.galmeno.tom.cart.core.utl;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.Yaml;

/**
 * YAML file parser. File is in UTF-8 format.
 *
 */
public class YamlUtil {
	private static final Logger LOGGER = LoggerFactory.getLogger(YamlUtil.class);

	/**
	 * Parse the YAML text file.
	 * 
	 * The content is expected to be a List; otherwise an empty List is returned.
	 * 
	 * @param yamlFilename path to the YAML file
	 * 
	 * @return a List
	 */
	public List<String> parseFileAsList(String yamlFilename) {
		// The file is read whole as UTF-8; a read failure becomes an IO_ERROR naming the file.
		Yaml yaml = new Yaml();
		String yamlString = null;
		try {
			yamlString = FileUtils.readFileToString(new File(yamlFilename), "UTF-8");
		} catch (IOException e) {
			throw new CartException(CartExceptionType.IO_ERROR, "failed to read the yaml file [{}]", yamlFilename);
		}

		Object result = yaml.load(yamlString);
		List<String> resultList = new ArrayList<>();
		// A scalar, map or empty document yields an empty list rather than an error. Each element
		// is stored via toString, so numbers become strings; an empty or null element stays null.
		if (result instanceof List<?>) {
			List<?> objList = (List<?>) result;
			for (Object o : objList) {
				LOGGER.debug("  {} ({})", o, o == null ? null : o.getClass().getName());
				resultList.add(o == null ? null : o.toString());
			}
		}
		return resultList;
	}

}

/*
 * Tests YamlUtil list parsing on a file under target, and two JSON helper types. The same file is
 * overwritten between the YAML checks.
 */
package com.galmeno.tom.cart.core.utl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import com.brarevio.json.types.DefaultCollectionType;
import com.brarevio.json.validations.custom.PatternValidator;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class YamlAndJsonHelpersTest {

	@Test
	public void yamlAndJsonHelpers() throws Exception {
		File file = new File("target/yaml-test.yml");
		FileUtils.write(file, "- a\n- 2\n", UTF_8);
		// A top-level YAML sequence becomes a list whose items print in file order.
		assertEquals("[a, 2]", new YamlUtil().parseFileAsList(file.getPath()).toString());
		FileUtils.write(file, "k: v\n", UTF_8);
		// A top-level mapping gives an empty list rather than a failure.
		assertEquals("[]", new YamlUtil().parseFileAsList(file.getPath()).toString());

		assertFalse(new PatternValidator().validate("x", null));
		// Each call builds a new list type instead of returning a shared one.
		assertNotSame(new DefaultCollectionType().getListType(), new DefaultCollectionType().getListType());
	}
}

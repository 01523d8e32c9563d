package com.galmeno.tom.cart.core.utl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.brarevio.json.types.DefaultCollectionType;
import com.brarevio.json.validations.custom.PatternValidator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class YamlAndJsonHelpersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void yamlListFileGivesItsItemsAndOtherFileNone() throws Exception {
		File list = tmp.newFile("list.yml");
		File map = tmp.newFile("map.yml");
		FileUtils.write(list, "- a\n- 2\n", UTF_8);
		FileUtils.write(map, "k: v\n", UTF_8);
		YamlUtil yamlUtil = new YamlUtil();
		assertEquals(Arrays.asList("a", "2"), yamlUtil.parseFileAsList(list.getPath()));
		assertTrue(yamlUtil.parseFileAsList(map.getPath()).isEmpty());
	}

	@Test
	public void patternValidatorRejectsAndCollectionTypesAreFresh() {
		assertFalse(new PatternValidator().validate("x", Collections.emptyList()));
		DefaultCollectionType types = new DefaultCollectionType();
		assertNotSame(types.getListType(), types.getListType());
		assertTrue(types.getMapType().isEmpty());
	}
}

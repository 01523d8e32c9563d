/*
 * Reads one value from an XML file into a run variable. The XPath comes from a file, the XML is
 * parsed with the JDK DOM parser, and the chosen node's text is stored through
 * StateSvc.setStringVar. Read, parse and query failures become PROCESSING_FAILED, and too few
 * matches becomes VERIFICATION_FAILED.
 */
package com.galmeno.tom.cart.core.svc;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.utl.WorkspaceUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.w3c.dom.NodeList;

/**
 * XML file services.
 */
public class XmlSvc {
	private static final Logger LOGGER = LoggerFactory.getLogger(XmlSvc.class);

	@Autowired
	private StateSvc stateSvc;
	@Autowired
	private WorkspaceUtil workspaceUtil;

	/**
	 * Stores the text of the index-th node that the XPath held in xpathFile (workspace-relative)
	 * selects in xmlFile (under the test evidence folder).
	 */
	public void extractSingleValueFromXmlFileUsingXPathToVar(String xmlFile, String xpathFile, String varName, int index) {
		// Plain string concatenation, so xmlFile is appended directly to tests/test-evidence/;
		// out/a.xml gives tests/test-evidence/out/a.xml.
		String xmlPath = workspaceUtil.getTestEvidenceDir() + xmlFile;
		// Declared outside the try so the no-match message below can show it.
		String xpath = null;
		NodeList nodes;
		try {
			// Trimmed so a trailing newline in the XPath file does not reach the evaluator.
			xpath = new String(Files.readAllBytes(Paths.get(xpathFile)), StandardCharsets.UTF_8).trim();
			nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath,
					DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlPath)), XPathConstants.NODESET);
		} catch (Exception e) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "failed to query [{}] with the XPath of [{}]",
					xmlPath, xpathFile, e);
		}
		// index counts from 0, so with two matches, index 2 is reported as no match.
		if (index >= nodes.getLength()) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "XPath [{}] has no match {} in [{}]", xpath, index, xmlPath);
		}
		String value = nodes.item(index).getTextContent();
		stateSvc.setStringVar(varName, value);
		LOGGER.info("[{}] = [{}] from [{}]", varName, value, xmlPath);
	}
}

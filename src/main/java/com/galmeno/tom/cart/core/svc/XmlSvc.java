package com.galmeno.tom.cart.core.svc;

/**
 * XML file services.
 */
public class XmlSvc {
	public void extractSingleValueFromXmlFileUsingXPathToVar(String xmlFile, String xpathFile, String varName, int index) {
		throw new UnsupportedOperationException("owned by the hosts and workflow issue");
	}
}

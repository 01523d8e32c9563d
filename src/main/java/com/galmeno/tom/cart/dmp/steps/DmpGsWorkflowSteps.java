package com.galmeno.tom.cart.dmp.steps;

/**
 * Steps that drive GS workflows through their web service.
 */
public class DmpGsWorkflowSteps {

	public void setTemplateParam(String name, String value) {
		throw new UnsupportedOperationException("owned by the hosts and workflow issue");
	}

	public void setWebServiceConfigName(String webServiceConfigName) {
		throw new UnsupportedOperationException("owned by the hosts and workflow issue");
	}

	public void sendWebServiceRequestUsingTemplateFile(String templateFile, String responseFile) {
		throw new UnsupportedOperationException("owned by the hosts and workflow issue");
	}
}

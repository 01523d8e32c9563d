/*
 * Sends an XML request built from a template file to a configured web service and saves the reply
 * as test evidence. setTemplateParam and setWebServiceConfigName keep expanded values in instance
 * state that sendWebServiceRequestUsingTemplateFile reads later. The config name must therefore be
 * set before a send, because it forms the URL lookup. A send reads the template and substitutes
 * params first and state variables second. It then posts the result and writes the answer to disk,
 * and fails only after that if the status is not 2xx.
 */
package com.galmeno.tom.cart.dmp.steps;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.utl.WorkspaceUtil;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Steps that drive GS workflows through their web service.
 */
public class DmpGsWorkflowSteps {
	private static final Logger LOGGER = LoggerFactory.getLogger(DmpGsWorkflowSteps.class);

	@Autowired
	private StateSvc stateSvc;
	@Autowired
	private WorkspaceUtil workspaceUtil;

	/**
	 * Keyed by the expanded name, so setting the same name again replaces the value. Nothing
	 * clears the map, so params apply to every later send from this instance.
	 */
	private final Map<String, String> templateParams = new HashMap<String, String>();
	/**
	 * Prefix for the "<name>.url" variable; the send looks up "null.url" until the setter has run.
	 */
	private String webServiceConfigName = null;

	public void setTemplateParam(String name, String value) {
		templateParams.put(stateSvc.expandVar(name), stateSvc.expandVar(value));
	}

	public void setWebServiceConfigName(String webServiceConfigName) {
		this.webServiceConfigName = stateSvc.expandVar(webServiceConfigName);
	}

	/**
	 * Fills each ${NAME} of the workspace-relative template from the params, then from the
	 * variables, POSTs it as text/xml to &lt;config&gt;.url and writes the answer to responseFile
	 * under the test evidence folder.
	 */
	public void sendWebServiceRequestUsingTemplateFile(String templateFile, String responseFile) {
		String expandedTemplateFile = stateSvc.expandVar(templateFile);
		// The evidence directory and the expanded name are joined by plain string concatenation,
		// with no separator added between them.
		Path responsePath = Paths.get(workspaceUtil.getTestEvidenceDir() + stateSvc.expandVar(responseFile));
		String url = stateSvc.getStringVar(webServiceConfigName + ".url");
		HttpResponse<String> response;
		try {
			String request = new String(Files.readAllBytes(Paths.get(expandedTemplateFile)), StandardCharsets.UTF_8);
			for (Map.Entry<String, String> param : templateParams.entrySet()) {
				// Params replace literal "${key}" tokens before state expansion, so a param beats
				// a variable of the same name: with param id=7 and variable id=9, "${id}" becomes
				// "7".
				request = request.replace("${" + param.getKey() + "}", param.getValue());
			}
			// Placeholders left after the params are filled from state variables, and names
			// unknown to state stay as "${name}".
			request = stateSvc.expandVar(request);
			LOGGER.info("sending [{}] to [{}]", expandedTemplateFile, url);
			response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
					.header("Content-Type", "text/xml").POST(HttpRequest.BodyPublishers.ofString(request)).build(),
					HttpResponse.BodyHandlers.ofString());
			// The body is written before the status check, so a failing answer is still on disk
			// when the error below points to it.
			Files.createDirectories(responsePath.getParent());
			Files.write(responsePath, response.body().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			// Any failure while reading the template, sending, or writing the response is rethrown
			// with the template, config name and URL.
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "failed to send [{}] to web service [{}] at [{}]",
					expandedTemplateFile, webServiceConfigName, url, e);
		}
		// Integer division keeps only the status class: 204/100 is 2 and passes, 404/100 is 4 and
		// fails.
		if (response.statusCode() / 100 != 2) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "web service [{}] answered [{}], see [{}]",
					webServiceConfigName, response.statusCode(), responsePath);
		}
	}
}

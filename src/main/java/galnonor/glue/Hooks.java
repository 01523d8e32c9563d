/*
 * Runs after each Cucumber scenario and, only for a failed scenario tagged @web, takes a
 * screenshot and attaches the newest one to the report.
 */
package galnonor.glue;

import com.cucumber.listener.Reporter;
import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.svc.WebTaskSvc;

import cucumber.api.Scenario;
import cucumber.api.java.After;

import java.io.IOException;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Hooks {
	private static final Logger LOGGER = LoggerFactory.getLogger(Hooks.class);

	private WebTaskSvc webTaskSvc = CartBootstrap.getBean(WebTaskSvc.class);

	@After
	public void tearDown(Scenario scenario) {
		if ((scenario != null) && scenario.isFailed()) {
			Collection<String> tagNames = scenario.getSourceTagNames();
			if (tagNames.contains("@web")) {
				LOGGER.info("Screenshot captured while executing failed scenario [{}].", scenario.getName());
				webTaskSvc.takeScreenshotWithNamePrefix("OnFailure");
				try {
					// The latest path is read after the capture is taken, which ties the
					// attachment to this failure; an IOException while attaching is only logged
					// and does not fail the hook.
					Reporter.addScreenCaptureFromPath(webTaskSvc.getLatestScreenshotPath());
				} catch (IOException e) {
					LOGGER.error("Exception in tearDown():", e);
				}
			}

		}
	}

}

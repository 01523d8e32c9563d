/*
 * Registers high-level inbound workflow steps that each delegate to one HighLevelTemporarySteps
 * bean: set the evidence folder, set the inbound folder on a named host, run a workflow on a file
 * with a business feed, then check archiving and successful completion.
 */
package galnonor.glue;

import com.galmeno.tom.cart.bdd.HighLevelTemporarySteps;
import com.galmeno.tom.cart.core.CartBootstrap;

import cucumber.api.java8.En;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HighLevelTemporaryStepsDef implements En {

	private static final Logger LOGGER = LoggerFactory.getLogger(HighLevelTemporaryStepsDef.class);

	private HighLevelTemporarySteps hlSteps = CartBootstrap
			.getBean(HighLevelTemporarySteps.class);

	/**
	 * Registers the Cucumber step definitions.
	 */
	public HighLevelTemporaryStepsDef() {

		Given("^I set the evidence folder to \"([^\"]*)\"$", (String evidenceDir) -> {
			hlSteps.hlSetEvidenceDir(evidenceDir);
		});
		When("^I set the GS inbound folder to \"([^\"]*)\" at named host config \"([^\"]*)\"$",
				(String inboundDir, String namedHostConfig) -> {
					hlSteps.hlSetGsInboundDirAtHost(inboundDir, namedHostConfig);
				});

		When("^I perform inbound GS workflow \"([^\"]*)\" on file \"([^\"]*)\" with business feed \"([^\"]*)\"$",
				(String workflowName, String filename, String businessFeedName) -> {
					hlSteps.hlPerformInboundWorkflowOnFileWithBusinessFeed(workflowName, filename, businessFeedName);
				});

		// No text is captured by this phrase, so the bean call gets no file name, and any file it
		// checks must come from the bean itself.
		Then("^I expect the file to be archived after processing$", () -> {
			hlSteps.hlExpectFileToBeArchivedAfterProcessing();
		});

		Then("^I expect the workflow to end successfully$", () -> {
			hlSteps.hlExpectTheWorkflowToEndSuccessfully();
		});

	}

}

/*
 * Maps file and folder phrases in feature files onto a shared FileDirSteps bean, so each step only
 * forwards its captured names and counts.
 */
package galnonor.glue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.steps.FileDirSteps;

import cucumber.api.java8.En;

public class FileDirStepsDef implements En {

	private FileDirSteps fileDirSteps = CartBootstrap.getBean(FileDirSteps.class);

	/**
	 * Registers the Cucumber step definitions.
	 */
	public FileDirStepsDef() {

		Then("^I expect to see the file \"([^\"]*)\" exists$", (String filename) -> {
			fileDirSteps.verifyFileExists(filename);
		});

		Then("^I expect to see the size of the file \"([^\"]*)\" to be non-zero$", (String filename) -> {
			fileDirSteps.verifyFileSizeNonZero(filename);
		});

		Then("^I create the folder \"([^\"]*)\" if it does not exist$", (String folder) -> {
			fileDirSteps.createFolderIfNotExist(folder);
		});

		// Cucumber converts the (\\d+) capture into the Integer row count, so a negative or
		// non-digit count never matches this step.
		Then("^I expect file \"([^\"]*)\" should have (\\d+) records$", (String filename, Integer expectedRows) -> {
			fileDirSteps.verifyNoOfRecordsInFile(filename, expectedRows);
		});

		Given("^I rename file \"([^\"]*)\" as \"([^\"]*)\"$", (String srcFile, String dstFile) -> {
			fileDirSteps.renameFile(srcFile, dstFile);
		});

		// The non-capturing group lets "save" and "copy" share one step, so only the two file
		// names reach the lambda.
		Given("^I (?:save|copy) file \"([^\"]*)\" as \"([^\"]*)\"$", (String srcFile, String dstFile) -> {
			fileDirSteps.saveAs(srcFile, dstFile);
		});

	}

}

/*
 * Drives the Green Package web screen from Cucumber steps: menu clicks and group expansion go to
 * the web or page-specific step beans, while the two column checks first read one grid cell by
 * column title and portfolio, then compare it as text or as a number within a relative tolerance.
 * All three beans come from CartBootstrap when the class is instantiated.
 */
package galnonor.glue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.steps.VerificationSteps;
import com.galmeno.tom.cart.core.steps.WebSteps;
import com.galmeno.tom.cart.poms.steps.GreenPackageSteps;

import cucumber.api.java8.En;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GreenPackageStepsDef implements En {
	private static final Logger LOGGER = LoggerFactory.getLogger(GreenPackageStepsDef.class);

	private GreenPackageSteps gpSteps = CartBootstrap.getBean(GreenPackageSteps.class);
	private WebSteps webSteps = CartBootstrap.getBean(WebSteps.class);
	private VerificationSteps verificationSteps = CartBootstrap.getBean(VerificationSteps.class);

	/**
	 * Registers the Cucumber step definitions.
	 */
	public GreenPackageStepsDef() {

		// Uses a generic click-by-text on the web bean rather than the page bean, unlike the
		// select step below.
		Then("^I click on the Green Package left menu item with title \"([^\"]*)\"$", (String text) -> {
			webSteps.clickWhoseText(text);
		});
		Then("^I select the Green Package left menu item \"([^\"]*)\"$", (String menuItem) -> {
			gpSteps.selectGreenPackageLeftMenu(menuItem);
		});
		Then("^I expand the \"([^\"]*)\" portfolio group$", (String portfolioGroupName) -> {
			gpSteps.expandPortfolioGroup(portfolioGroupName);
		});
		Then(
				"^I expect to see the column with title \"([^\"]*)\" for portfolio \"([^\"]*)\" to exactly equals to \"([^\"]*)\"$",
				(String columnTitle, String portfolio, String containString) -> {
					String cellText = gpSteps.getGpGridColumnPortfolioCellText(columnTitle, portfolio);
					LOGGER.info("cellText: [{}]", cellText);
					// The expected value goes first and the cell text just logged goes second.
					gpSteps.verifyMatch(containString, cellText);
				});

		// I expect to see the column with title "MV" for portfolio "TLP_TH_IDF_EQ" to be numerically equals to
		// "47000000" with relative tolerance of "1.e-14"
		Then(
				"^I expect to see the column with title \"([^\"]*)\" for portfolio \"([^\"]*)\" to be numerically equals to \"([^\"]*)\" with relative tolerance of \"([^\"]*)\"$",
				(String columnTitle, String portfolio, String containString, String tolerance) -> {
					String cellText = gpSteps.getGpGridColumnPortfolioCellText(columnTitle, portfolio);
					// The expected value, the cell text and the tolerance all stay strings here,
					// so any parsing into numbers happens in the verification bean.
					verificationSteps.verifyNumericallyRelativeMatch(containString, cellText, tolerance);
				});

	}

}

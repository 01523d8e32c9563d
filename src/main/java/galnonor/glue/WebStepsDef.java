/*
 * Binds Gherkin step sentences to methods of one WebSteps bean taken from CartBootstrap, so
 * feature files can drive a web browser. Every lambda is registered in the constructor, so the
 * steps exist only once Cucumber builds this class. Each regex capture group becomes a lambda
 * argument, in the same order. All steps share the single webSteps field. Any state between steps,
 * such as the open browser, lives behind that bean.
 */
package galnonor.glue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.steps.WebSteps;

import cucumber.api.java8.En;

public class WebStepsDef implements En {
    /**
     * Fetched during construction, before the constructor body runs, so the bean is in place
     * before any step lambda can be invoked.
     */
    private WebSteps webSteps = CartBootstrap.getBean(WebSteps.class);

    /**
     * Cucumber matches on the sentence text, not on the Given/When/Then keyword, so each pattern
     * must match only one registered step.
     */
    public WebStepsDef() {
        Then("^I pause for (\\d+) seconds$", ( Integer seconds) -> {
            webSteps.pauseForSeconds(seconds);
        });
        Then("^I switch to the next browser tab$", () -> {
            webSteps.switchToNextBrowserTab();
        });
        // This is to save the file from browser download to the EvidnceFolder
        Then("^I move the downloaded file with name \"([^\"]*)\" to test evidence folder \"([^\"]*)\"$", ( String filename,  String destLocation) -> {
            webSteps.moveDownloadedFileToTestEvidenceDir(filename, destLocation);
        });
        // Ends with $, as the shorter xpath click pattern further down also does. That keeps
        // "click the web element with xpath "a" on browser window ..." from matching both steps.
        // Since [^"]* excludes quotes, neither XPath can contain a double quote.
        Then("^I click the web element with xpath \"([^\"]*)\" on browser window that has web element with xpath \"([^\"]*)\"$", ( String toClickWebElementXPath,  String windowSelectorXPath) -> {
            webSteps.clickXPathWhenOnWindowThatHasXPath(toClickWebElementXPath, windowSelectorXPath);
        });
        Then("^I perform selection of the visible value \"([^\"]*)\" on web element \"([^\"]*)\"$", ( String selectValue,  String webElementId) -> {
            webSteps.selectVisibleValue(selectValue, webElementId);
        });
        Then("^I take a screenshot$", () -> {
            webSteps.takeScreenshot();
        });
        Then("^I close all opened web browsers$", () -> {
            webSteps.closeAllOpenBrowsers();
        });
        Then("^I close web browsers instance$", () -> {
            webSteps.closeBrowserInstance();
        });
        Given("^I open a web session from URL \"([^\"]*)\"$", (String url) -> {
            webSteps.openWebUrl(url);
        });
        When("^I open a web session from web configuration \"([^\"]*)\"$", (String webConfigName) -> {
            webSteps.openSessionByWebConfigName(webConfigName);
        });
        Then("^I click on the named web element \"([^\"]*)\"$", (String propKey) -> {
            webSteps.clickByPropKey(propKey);
        });
        When("^I click the web element \"([^\"]*)\"$", (String webElement) -> {
            webSteps.clickOp(webElement, true);
        });
        When("^I right click the web element \"([^\"]*)\"$", (String webElement) -> {
            webSteps.rightClickOp(webElement, true);
        });
        When("^I enter the text \"([^\"]*)\" into web element with id \"([^\"]*)\"$", (String text, String webElementId) -> {
            webSteps.enterTextIntoById(text, webElementId);
        });
        When("^I enter the text \"([^\"]*)\" into web element \"([^\"]*)\" followed by \"([^\"]*)\" key$", (String text, String webElement,String followingKey) -> {
            webSteps.enterTextIntoGeneric(text, webElement,true,followingKey,30);
        });
        // The trailing $ stops this pattern from also matching the followed-by variant above. That
        // variant has extra words after the element name, so Cucumber sees no duplicate match. The
        // only difference from that step is the null following key; the true and 30 arguments are
        // the same.
        When("^I enter the text \"([^\"]*)\" into web element \"([^\"]*)\"$", (String text, String webElement) -> {
            webSteps.enterTextIntoGeneric(text, webElement,true,null,30);
        });
        When("^I click the web element with id \"([^\"]*)\"$", (String webElementId) -> {
            webSteps.clickById(webElementId);
        });
        When("^I submit the form of the web element with id \"([^\"]*)\"$", (String webElementId) -> {
            webSteps.submitById(webElementId);
        });
        When("^I click the web element with CSS class \"([^\"]*)\"$", (String cssClass) -> {
            webSteps.clickByCss(cssClass);
        });
        When("^I click using Javascript the web element with xpath \"([^\"]*)\"$", (String xpath) -> {
            webSteps.clickXPathUsingJavascript(xpath);
        });
        Then("^I click the web element with xpath \"([^\"]*)\"$", (String xpath) -> {
            webSteps.clickByXpath(xpath);
        });
        Then("^I expect to see the web element with xpath \"([^\"]*)\"$", (String xpath) -> {
            webSteps.webElementByXPathShown(xpath);
        });
        Then("^I expect to see the web element with id \"([^\"]*)\"$", (String webElementId) -> {
            webSteps.webElementByIdShown(webElementId);
        });
        Given("^I set the web configuration of \"([^\"]*)\" from properties with prefix \"([^\"]*)\"$", (String webConfigName, String propPrefix) -> {
            webSteps.setWebConfigToPropPrefix(webConfigName, propPrefix);
        });
        // Calls the same method as the "move the downloaded file" step, so both phrasings behave
        // the same.
        Then("^I save the downloaded file \"([^\"]*)\" to location \"([^\"]*)\"$", (String downloadedFileName, String destDir) -> {
            webSteps.moveDownloadedFileToTestEvidenceDir(downloadedFileName, destDir);
        });
        Then("^I assign current browser window handle name to variable \"([^\"]*)\"$", (String varName) -> {
            webSteps.assignCurrentBrowserWindowHandleNameToVar(varName);
        });
        Then("^I wait maximum (\\d+) seconds for the element \"([^\"]*)\" to appear$", (Integer maxTimeToWait, String webElement) -> {
            webSteps.waitMaxTimeForTheElementToAppear(maxTimeToWait,webElement,true);
        });
    }
}

package com.galmeno.tom.cart.core.steps;

/**
 * Browser steps.
 */
public class WebSteps {

	public void pauseForSeconds(int seconds) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void switchToNextBrowserTab() {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void moveDownloadedFileToTestEvidenceDir(String filename, String destLocation) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void clickXPathWhenOnWindowThatHasXPath(String toClickWebElementXPath, String windowSelectorXPath) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void selectVisibleValue(String selectValue, String webElementId) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void takeScreenshot() {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void closeAllOpenBrowsers() {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void closeBrowserInstance() {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void openWebUrl(String url) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void openSessionByWebConfigName(String webConfigName) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void setWebConfigToPropPrefix(String webConfigName, String propPrefix) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void clickByPropKey(String propKey) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void clickOp(String webElement, boolean waitVisible) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void rightClickOp(String webElement, boolean waitVisible) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void enterTextIntoById(String text, String webElementId) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void enterTextIntoGeneric(String text, String webElement, boolean waitVisible, String followingKey, int maxSecondsToWait) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void clickById(String webElementId) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void submitById(String webElementId) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void clickByCss(String cssClass) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void clickXPathUsingJavascript(String xpath) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void clickByXpath(String xpath) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void clickWhoseText(String text) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void webElementByXPathShown(String xpath) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void webElementByIdShown(String webElementId) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void assignCurrentBrowserWindowHandleNameToVar(String varName) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void waitMaxTimeForTheElementToAppear(int maxTimeToWait, String webElement, boolean waitVisible) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}
}

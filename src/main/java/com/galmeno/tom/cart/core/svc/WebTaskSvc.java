package com.galmeno.tom.cart.core.svc;

import java.util.List;

import org.openqa.selenium.WebElement;

/**
 * Browser tasks on the one web driver.
 */
public class WebTaskSvc {
	public void clickByXpath(String xpath) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public List<WebElement> findElementsByXPath(String xpath) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void setImplicitWaitSeconds(int seconds) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public boolean xpathResultsEmpty(String xpath) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public void takeScreenshotWithNamePrefix(String prefix) {
		throw new UnsupportedOperationException("owned by the browser issue");
	}

	public String getLatestScreenshotPath() {
		throw new UnsupportedOperationException("owned by the browser issue");
	}
}

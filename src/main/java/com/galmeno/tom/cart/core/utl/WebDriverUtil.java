/*
 * Lazily creates one Chrome WebDriver per caller-supplied map and caches it there under a fixed
 * key. Later calls with the same map reuse that driver until quit closes it. Both methods lock on
 * this util instance, so check-then-create and quit run one at a time for callers sharing it.
 */
package com.galmeno.tom.cart.core.utl;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Web driver utilities.  
 */
public class WebDriverUtil {
	private static final Logger LOGGER = LoggerFactory.getLogger(WebDriverUtil.class);

	public static final int DEFAULT_IMPLICIT_WAIT_SECONDS = 10;
	public static final String DEFAULT_WEBDRIVER_NAME = "webdriver.default";

	public synchronized WebDriver driver(Map<String, Object> globalObjects) {
		WebDriver defaultDriver = (WebDriver) globalObjects.get(DEFAULT_WEBDRIVER_NAME);
		if (defaultDriver == null) {
			ChromeOptions chromeOptions = new ChromeOptions();
			// Headless mode applies only when the property is exactly "true"; any other value, or
			// no value, opens a visible window.
			if ("true".equals(System.getProperty("webdriver.chrome.headless"))) {
				LOGGER.info("Running in headless mode");
				chromeOptions.addArguments("--headless");
				chromeOptions.addArguments("--verbose");
				chromeOptions.addArguments("--no-sandbox");
				chromeOptions.addArguments("--window-size=1920,1080");
			}
			chromeOptions.addArguments("--allow-running-insecure-content");
			chromeOptions.addArguments("--allow-insecure-localhost");
			chromeOptions.addArguments("--ignore-certificate-errors");
			chromeOptions.addArguments("--start-maximized");

			chromeOptions.setCapability("acceptInsecureCerts", true);
			chromeOptions.setCapability("acceptSslCerts", true);

			// Without this property, ChromeDriver finds its default Chrome binary.
			String chromeBinaryPath = System.getProperty("galnonor.web.chrome.path");
			if (chromeBinaryPath != null) {
				chromeOptions.setBinary(chromeBinaryPath);
			}

			defaultDriver = new ChromeDriver(chromeOptions);

			// This implicit wait applies to every element lookup on this driver until it is
			// changed.
			defaultDriver.manage().timeouts().implicitlyWait(DEFAULT_IMPLICIT_WAIT_SECONDS, TimeUnit.SECONDS);
			globalObjects.put(DEFAULT_WEBDRIVER_NAME, defaultDriver);
		}
		return defaultDriver;
	}

	public synchronized void quit(Map<String, Object> globalObjects) {
		WebDriver defaultDriver = (WebDriver) globalObjects.get(DEFAULT_WEBDRIVER_NAME);
		if (defaultDriver != null) {
			defaultDriver.quit();
			// Removing the key lets the next driver() call start a fresh browser.
			globalObjects.remove(DEFAULT_WEBDRIVER_NAME);
		}
	}
}

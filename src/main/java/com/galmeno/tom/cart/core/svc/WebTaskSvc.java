/*
 * Wraps the single web driver that WebDriverUtil keeps in globalObjects and offers XPath clicks
 * and lookups, explicit waits and screenshots. Every method goes through getDriver, so any call
 * can start the driver. implicitWaitSeconds mirrors the driver's implicit wait, because
 * waitForElement has to switch that wait off and then restore it. setImplicitWaitSeconds is the
 * setter that keeps driver and mirror in step.
 */
package com.galmeno.tom.cart.core.svc;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.utl.WebDriverUtil;
import com.galmeno.tom.cart.core.utl.WorkspaceUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Browser tasks on the one web driver.
 */
public class WebTaskSvc {
	private static final Logger LOGGER = LoggerFactory.getLogger(WebTaskSvc.class);

	public static final String SCREENSHOT_DIR = "screenshots/";

	@Autowired
	private WebDriverUtil webDriverUtil;
	@Autowired
	private WorkspaceUtil workspaceUtil;

	private final Map<String, Object> globalObjects = new HashMap<>();
	/**
	 * The absolute path of the last screenshot written, null until one succeeds.
	 */
	private String latestScreenshotPath;
	private int implicitWaitSeconds = WebDriverUtil.DEFAULT_IMPLICIT_WAIT_SECONDS;

	/**
	 * The one driver, started on first use.
	 */
	public WebDriver getDriver() {
		return webDriverUtil.driver(globalObjects);
	}

	public void quitDriver() {
		webDriverUtil.quit(globalObjects);
		// Resets the mirror to the default so it no longer carries a value set on the driver that
		// has just quit.
		implicitWaitSeconds = WebDriverUtil.DEFAULT_IMPLICIT_WAIT_SECONDS;
	}

	public void clickByXpath(String xpath) {
		getDriver().findElement(By.xpath(xpath)).click();
	}

	public List<WebElement> findElementsByXPath(String xpath) {
		return getDriver().findElements(By.xpath(xpath));
	}

	public void setImplicitWaitSeconds(int seconds) {
		// The driver is set first and the mirror second, so a failing driver call leaves the
		// mirror unchanged.
		getDriver().manage().timeouts().implicitlyWait(seconds, TimeUnit.SECONDS);
		implicitWaitSeconds = seconds;
	}

	public boolean xpathResultsEmpty(String xpath) {
		return findElementsByXPath(xpath).isEmpty();
	}

	/**
	 * Waits up to the given seconds for the element to be visible, or only present when
	 * waitVisible is false. The implicit wait is off meanwhile, so it cannot stretch the bound.
	 */
	public WebElement waitForElement(By by, boolean waitVisible, int seconds) {
		// The current wait is saved before zeroing so the finally block can restore it. Without
		// the restore, every later element lookup would run with no implicit wait.
		int implicitSeconds = implicitWaitSeconds;
		setImplicitWaitSeconds(0);
		try {
			// Polls the condition for up to the given seconds. A timeout becomes
			// EXPECTED_WEBELEMENT_DOESNT_EXIST, naming the locator and whether visibility or
			// presence was wanted.
			return new WebDriverWait(getDriver(), seconds).until(waitVisible
					? ExpectedConditions.visibilityOfElementLocated(by) : ExpectedConditions.presenceOfElementLocated(by));
		} catch (TimeoutException e) {
			throw new CartException(CartExceptionType.EXPECTED_WEBELEMENT_DOESNT_EXIST,
					"web element [{}] not {} within [{}] seconds", by, waitVisible ? "visible" : "present", seconds, e);
		} finally {
			setImplicitWaitSeconds(implicitSeconds);
		}
	}

	/**
	 * Saves a PNG of the current window in the screenshots folder of the test evidence, named from
	 * the prefix and the time.
	 */
	public void takeScreenshotWithNamePrefix(String prefix) {
		// The name joins the prefix, an underscore and a millisecond timestamp, so prefix login
		// gives tests/test-evidence/screenshots/login_<yyyyMMdd>_<HHmmss>_<SSS>.png. The
		// milliseconds keep two shots in the same second apart.
		Path path = Paths.get(workspaceUtil.getTestEvidenceDir(), SCREENSHOT_DIR,
				prefix + "_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss_SSS")) + ".png");
		try {
			// Creates the screenshots folder when it is missing, since Files.write does not create
			// parent folders.
			Files.createDirectories(path.getParent());
			Files.write(path, ((TakesScreenshot) getDriver()).getScreenshotAs(OutputType.BYTES));
		} catch (IOException e) {
			throw new CartException(CartExceptionType.IO_ERROR, "failed to save the screenshot [{}]", path, e);
		}
		// Set only after the file is written, so a failed save keeps the previous path.
		latestScreenshotPath = path.toAbsolutePath().toString();
		LOGGER.info("screenshot saved: [{}]", latestScreenshotPath);
	}

	public String getLatestScreenshotPath() {
		return latestScreenshotPath;
	}
}

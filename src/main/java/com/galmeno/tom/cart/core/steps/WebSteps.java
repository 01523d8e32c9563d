/*
 * Selenium step methods that act on the driver held by WebTaskSvc. They open URLs, click, type,
 * select, check visibility, switch and close windows, take screenshots and move downloaded files
 * into the test evidence folder. Elements are found by id, class name or xpath, or through
 * findGeneric, which reads a prefixed locator written inline or held in a variable. Web
 * configuration names map to property prefixes in webConfigs, so setWebConfigToPropPrefix must run
 * before openSessionByWebConfigName. As a singleton bean, that map lasts as long as the context.
 * Most text arguments are expanded through StateSvc first.
 */
package com.galmeno.tom.cart.core.steps;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.svc.WebTaskSvc;
import com.galmeno.tom.cart.core.utl.WebDriverUtil;
import com.galmeno.tom.cart.core.utl.WorkspaceUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Browser steps.
 */
public class WebSteps {
	private static final Logger LOGGER = LoggerFactory.getLogger(WebSteps.class);

	/**
	 * Group 1 is the strategy and group 2 the rest, which may contain = or line breaks because of
	 * DOTALL. For example "css=a[href='x']" gives "css" and "a[href='x']". The prefixes are
	 * case-sensitive.
	 */
	private static final Pattern LOCATOR = Pattern.compile("(id|name|css|xpath)=(.+)", Pattern.DOTALL);
	/**
	 * Upper bound on the download wait, checked against the clock every half second.
	 */
	public static final int DOWNLOAD_WAIT_SECONDS = 30;

	@Autowired
	private StateSvc stateSvc;
	@Autowired
	private WebTaskSvc webTaskSvc;
	@Autowired
	private WorkspaceUtil workspaceUtil;

	// web configuration name => property prefix
	private final Map<String, String> webConfigs = new HashMap<>();

	public void pauseForSeconds(int seconds) {
		// Multiplying by 1000L makes the product a long, so large second counts do not overflow
		// int.
		sleep(seconds * 1000L);
	}

	/**
	 * Switches to the window after the current one, in the driver's order of windows, wrapping
	 * round to the first.
	 */
	public void switchToNextBrowserTab() {
		WebDriver driver = webTaskSvc.getDriver();
		List<String> handles = new ArrayList<>(driver.getWindowHandles());
		// Handles follow the set's iteration order. With three windows and the current one at
		// index 2, (2 + 1) % 3 switches to index 0, and with one window the driver stays on it.
		int next = (handles.indexOf(driver.getWindowHandle()) + 1) % handles.size();
		driver.switchTo().window(handles.get(next));
	}

	/**
	 * Waits up to DOWNLOAD_WAIT_SECONDS for the file in the browser's download folder (Chrome's
	 * default ~/Downloads), then moves it into tests/test-evidence/&lt;destLocation&gt;/.
	 */
	public void moveDownloadedFileToTestEvidenceDir(String filename, String destLocation) {
		String name = stateSvc.expandVar(filename);
		// The download folder is fixed to Downloads under user.home and is not read from any
		// browser setting.
		Path source = Paths.get(System.getProperty("user.home"), "Downloads", name);
		Path destDir = Paths.get(workspaceUtil.getTestEvidenceDir(), stateSvc.expandVar(destLocation));
		// 1000L keeps the millisecond deadline a long.
		long deadline = System.currentTimeMillis() + DOWNLOAD_WAIT_SECONDS * 1000L;
		while (!Files.isRegularFile(source)) {
			if (System.currentTimeMillis() > deadline) {
				throw new CartException(CartExceptionType.PROCESSING_FAILED,
						"downloaded file [{}] not found within [{}] seconds", source, DOWNLOAD_WAIT_SECONDS);
			}
			sleep(500);
		}
		try {
			// createDirectories makes any missing parents and does nothing when the folder exists.
			// REPLACE_EXISTING overwrites an earlier file with the same name.
			Files.createDirectories(destDir);
			Files.move(source, destDir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new CartException(CartExceptionType.IO_ERROR, "failed to move [{}] to [{}]", source, destDir, e);
		}
		LOGGER.info("moved [{}] to [{}]", source, destDir);
	}

	/**
	 * Switches to the first window that shows the selector xpath, then clicks the element there.
	 */
	public void clickXPathWhenOnWindowThatHasXPath(String toClickWebElementXPath, String windowSelectorXPath) {
		String selector = stateSvc.expandVar(windowSelectorXPath);
		WebDriver driver = webTaskSvc.getDriver();
		// no waiting on the windows without the selector
		webTaskSvc.setImplicitWaitSeconds(0);
		try {
			// The first window in handle order with a non-empty xpath result wins, and the driver
			// stays switched to it. When none matches, the driver is left on the last window
			// checked.
			for (String handle : driver.getWindowHandles()) {
				driver.switchTo().window(handle);
				if (!webTaskSvc.xpathResultsEmpty(selector)) {
					LOGGER.info("window [{}] has [{}]", handle, selector);
					// clickByXpath is called while the implicit wait is still 0, because the
					// finally block resets it only after this call returns.
					webTaskSvc.clickByXpath(stateSvc.expandVar(toClickWebElementXPath));
					return;
				}
			}
		} finally {
			// The finally block restores the default wait on every exit, including the return and
			// any exception, and before the not-found exception below is thrown.
			webTaskSvc.setImplicitWaitSeconds(WebDriverUtil.DEFAULT_IMPLICIT_WAIT_SECONDS);
		}
		throw new CartException(CartExceptionType.EXPECTED_WEBELEMENT_DOESNT_EXIST, "no browser window has [{}]", selector);
	}

	public void selectVisibleValue(String selectValue, String webElementId) {
		// Select requires a select element, and the option is matched by its shown text after
		// expansion.
		new Select(findById(webElementId)).selectByVisibleText(stateSvc.expandVar(selectValue));
	}

	public void takeScreenshot() {
		webTaskSvc.takeScreenshotWithNamePrefix("Screenshot");
	}

	public void closeAllOpenBrowsers() {
		webTaskSvc.quitDriver();
	}

	/**
	 * Closes the current window and switches to another open one; closing the last window quits
	 * the browser.
	 */
	public void closeBrowserInstance() {
		WebDriver driver = webTaskSvc.getDriver();
		// With more than one window, the current one closes and the driver switches to whichever
		// handle the set yields first. With a single window, the whole driver is quit.
		if (driver.getWindowHandles().size() > 1) {
			driver.close();
			driver.switchTo().window(driver.getWindowHandles().iterator().next());
		} else {
			webTaskSvc.quitDriver();
		}
	}

	public void openWebUrl(String url) {
		String expandedUrl = stateSvc.expandVar(url);
		LOGGER.info("opening [{}]", expandedUrl);
		webTaskSvc.getDriver().get(expandedUrl);
	}

	public void openSessionByWebConfigName(String webConfigName) {
		String name = stateSvc.expandVar(webConfigName);
		// A name that was never set gives null and an UNSATISFIED_IMPLICIT_ASSUMPTION failure.
		// Otherwise the URL is read from the variable prefix + ".url", so prefix "app" reads
		// "app.url".
		String prefix = webConfigs.get(name);
		if (prefix == null) {
			throw new CartException(CartExceptionType.UNSATISFIED_IMPLICIT_ASSUMPTION, "web configuration [{}] is not set", name);
		}
		openWebUrl(propValue(prefix + ".url"));
	}

	public void setWebConfigToPropPrefix(String webConfigName, String propPrefix) {
		// Both the name and the prefix are expanded, and setting a name again replaces its earlier
		// prefix.
		webConfigs.put(stateSvc.expandVar(webConfigName), stateSvc.expandVar(propPrefix));
	}

	/**
	 * Clicks the element at the xpath held by the property.
	 */
	public void clickByPropKey(String propKey) {
		// The expanded key names a variable whose value is the xpath, and that value itself is not
		// expanded.
		webTaskSvc.clickByXpath(propValue(stateSvc.expandVar(propKey)));
	}

	public void clickOp(String webElement, boolean waitVisible) {
		// The wait is capped at WebDriverUtil's default implicit wait in seconds.
		findGeneric(webElement, waitVisible, WebDriverUtil.DEFAULT_IMPLICIT_WAIT_SECONDS).click();
	}

	public void rightClickOp(String webElement, boolean waitVisible) {
		WebElement element = findGeneric(webElement, waitVisible, WebDriverUtil.DEFAULT_IMPLICIT_WAIT_SECONDS);
		// Actions sends the context click through the same driver that found the element.
		new Actions(webTaskSvc.getDriver()).contextClick(element).perform();
	}

	public void enterTextIntoById(String text, String webElementId) {
		findById(webElementId).sendKeys(stateSvc.expandVar(text));
	}

	/**
	 * Clears the element, types the text, then presses the named Keys key (ENTER, TAB, ...) when
	 * one is given.
	 */
	public void enterTextIntoGeneric(String text, String webElement, boolean waitVisible, String followingKey, int maxSecondsToWait) {
		WebElement element = findGeneric(webElement, waitVisible, maxSecondsToWait);
		// Clearing first makes the text replace any existing value instead of being appended to
		// it.
		element.clear();
		element.sendKeys(stateSvc.expandVar(text));
		// After expansion, followingKey must be a Keys constant name such as ENTER or TAB, because
		// Keys.valueOf throws IllegalArgumentException for other names. A null skips the key.
		if (followingKey != null) {
			element.sendKeys(Keys.valueOf(stateSvc.expandVar(followingKey)));
		}
	}

	public void clickById(String webElementId) {
		findById(webElementId).click();
	}

	public void submitById(String webElementId) {
		findById(webElementId).submit();
	}

	public void clickByCss(String cssClass) {
		// Finds the first element with this class name, not by a CSS selector.
		webTaskSvc.getDriver().findElement(By.className(stateSvc.expandVar(cssClass))).click();
	}

	public void clickXPathUsingJavascript(String xpath) {
		WebDriver driver = webTaskSvc.getDriver();
		// arguments[0] in the script is the element passed to executeScript, so the click is
		// dispatched by page JavaScript rather than a native click.
		WebElement element = driver.findElement(By.xpath(stateSvc.expandVar(xpath)));
		((JavascriptExecutor) driver).executeScript("arguments[0].click();", element);
	}

	public void clickByXpath(String xpath) {
		webTaskSvc.clickByXpath(stateSvc.expandVar(xpath));
	}

	/**
	 * Clicks the first element in the page body that has a text node equal to the text.
	 */
	public void clickWhoseText(String text) {
		String expandedText = stateSvc.expandVar(text);
		// XPath 1.0 string literals have no escapes, so text containing a single quote is wrapped
		// in double quotes. For example it's becomes "it's".
		String literal = expandedText.contains("'") ? "\"" + expandedText + "\"" : "'" + expandedText + "'";
		// text()= compares against a direct text node, so an element whose text is split by child
		// elements or padded with spaces does not match.
		webTaskSvc.clickByXpath("//body//*[text()=" + literal + "]");
	}

	public void webElementByXPathShown(String xpath) {
		verifyShown(By.xpath(stateSvc.expandVar(xpath)));
	}

	public void webElementByIdShown(String webElementId) {
		verifyShown(By.id(stateSvc.expandVar(webElementId)));
	}

	public void assignCurrentBrowserWindowHandleNameToVar(String varName) {
		// varName is used as given and is not expanded.
		stateSvc.setStringVar(varName, webTaskSvc.getDriver().getWindowHandle());
	}

	public void waitMaxTimeForTheElementToAppear(int maxTimeToWait, String webElement, boolean waitVisible) {
		// The found element is discarded, so only the wait and its outcome matter.
		findGeneric(webElement, waitVisible, maxTimeToWait);
	}

	private WebElement findById(String webElementId) {
		// findElement uses the driver's implicit wait and throws NoSuchElementException when
		// nothing matches.
		return webTaskSvc.getDriver().findElement(By.id(stateSvc.expandVar(webElementId)));
	}

	private void verifyShown(By by) {
		// findElements returns an empty list instead of throwing, so a missing element and a
		// hidden one both fail here, while one displayed match is enough.
		if (webTaskSvc.getDriver().findElements(by).stream().noneMatch(WebElement::isDisplayed)) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "web element [{}] is absent or hidden", by);
		}
	}

	/**
	 * The element is a locator written id=..., name=..., css=... or xpath=..., or a property key
	 * whose value is one.
	 */
	private WebElement findGeneric(String webElement, boolean waitVisible, int maxSecondsToWait) {
		String text = stateSvc.expandVar(webElement);
		Matcher matcher = LOCATOR.matcher(text);
		// Text that is not itself a locator is tried as a variable name. An unset variable is
		// matched as an empty string so that it fails the pattern instead of passing null to the
		// matcher.
		if (!matcher.matches()) {
			String value = stateSvc.getStringVar(text);
			matcher = LOCATOR.matcher(value != null ? value : "");
			if (!matcher.matches()) {
				throw new CartException(CartExceptionType.PROCESSING_FAILED,
						"web element [{}] is neither a locator (id=, name=, css=, xpath=) nor a property key holding one", text);
			}
		}
		// Group 2 passes unchanged to the chosen By; for example "name=q" gives By.name("q").
		String value = matcher.group(2);
		By by;
		switch (matcher.group(1)) {
		case "id":
			by = By.id(value);
			break;
		case "name":
			by = By.name(value);
			break;
		case "css":
			by = By.cssSelector(value);
			break;
		// Only xpath reaches default, because the pattern allows just four prefixes.
		default:
			by = By.xpath(value);
		}
		return webTaskSvc.waitForElement(by, waitVisible, maxSecondsToWait);
	}

	private String propValue(String propKey) {
		// The key is read without expansion, so callers pass it already expanded.
		String value = stateSvc.getStringVar(propKey);
		if (value == null) {
			throw new CartException(CartExceptionType.UNSATISFIED_IMPLICIT_ASSUMPTION, "property [{}] is not set", propKey);
		}
		return value;
	}

	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Catching InterruptedException clears the interrupt flag, so it is set again before
			// the unchecked CartException is thrown, leaving the interrupt visible to callers.
			Thread.currentThread().interrupt();
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "interrupted while waiting", e);
		}
	}
}

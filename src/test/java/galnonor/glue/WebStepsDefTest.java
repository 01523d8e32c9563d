/*
 * Runs single scenarios of web.feature and greenpackage.feature, picked by line number, through
 * Cucumber, and also calls WebSteps directly. Exit status 0 marks a passing run and 1 a failing
 * one. Page URLs are set as file: URIs in state variables before any test, and the browser driver
 * is quit once after all tests.
 */
package galnonor.glue;

import static galnonor.glue.Failures.expectFailure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.steps.WebSteps;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.svc.WebTaskSvc;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebStepsDefTest {

	private static final String FEATURES = "src/test/resources/features/";
	/**
	 * Held statically so that quitBrowser can reach the same service after the last test.
	 */
	private static final WebTaskSvc WEB_TASK_SVC = CartBootstrap.getBean(WebTaskSvc.class);

	@BeforeClass
	public static void setPageUrls() {
		StateSvc stateSvc = CartBootstrap.getBean(StateSvc.class);
		stateSvc.setStringVar("pages.url", new File("src/test/resources/web/page.html").toURI().toString());
		stateSvc.setStringVar("gp.url", new File("stubs/web/greenpackage/index.html").toURI().toString());
	}

	@AfterClass
	public static void quitBrowser() {
		WEB_TASK_SVC.quitDriver();
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void browserStepsFeaturePasses() throws Throwable {
		String download = "tests/test-evidence/downloads/cart-dl.txt";
		// The download is deleted first, so reading "hi" afterwards proves this run wrote it.
		new File(download).delete();
		assertEquals(0, FeatureRunner.run(FEATURES + "web.feature:4"));
		assertEquals("hi", read(download));
		assertTrue(WEB_TASK_SVC.getLatestScreenshotPath().contains("Screenshot_"));
	}

	@Test
	public void failedWebScenarioPutsItsScreenshotInTheReport() throws Throwable {
		String report = "tests/test-evidence/report.html";
		assertEquals(1, FeatureRunner.run("--plugin", "com.cucumber.listener.ExtentCucumberFormatter:" + report, FEATURES + "web.feature:38"));
		File screenshot = new File(WEB_TASK_SVC.getLatestScreenshotPath());
		assertTrue(screenshot.isFile() && screenshot.getName().startsWith("OnFailure_"));
		assertTrue(read(report).contains(screenshot.getName()));
	}

	@Test
	public void greenPackageCellChecksPassAndFail() throws Throwable {
		assertEquals(0, FeatureRunner.run(FEATURES + "greenpackage.feature:10"));
		assertEquals(1, FeatureRunner.run(FEATURES + "greenpackage.feature:14"));
		assertEquals(1, FeatureRunner.run(FEATURES + "greenpackage.feature:17"));
	}

	@Test
	public void hiddenElementIsPresentButNotShown() {
		WebSteps webSteps = CartBootstrap.getBean(WebSteps.class);
		webSteps.openWebUrl("${pages.url}");
		// The element is in the page but not visible: the wait passes with false and fails with
		// true, so the flag decides whether the element must be shown.
		webSteps.waitMaxTimeForTheElementToAppear(1, "id=hid", false);
		expectFailure("EXPECTED_WEBELEMENT_DOESNT_EXIST", () -> webSteps.waitMaxTimeForTheElementToAppear(1, "id=hid", true));
		expectFailure("VERIFICATION_FAILED", () -> webSteps.webElementByIdShown("hid"));
	}
}

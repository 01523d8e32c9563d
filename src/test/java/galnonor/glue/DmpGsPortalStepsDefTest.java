package galnonor.glue;

import static galnonor.glue.Failures.expectFailure;
import static org.junit.Assert.assertEquals;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.steps.WebSteps;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.dmp.steps.DmpGsPortalSteps;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standins.StandIns;

public class DmpGsPortalStepsDefTest {
	private static HttpServer http;
	private DmpGsPortalSteps steps = CartBootstrap.getBean(DmpGsPortalSteps.class);

	@BeforeClass
	public static void startGsUi() throws Exception {
		// Port 0 takes any free port; the actual one is read when building the URL.
		http = StandIns.startHttp(0);
	}

	@AfterClass
	public static void stopGsUi() {
		// Browsers are closed before the server they point at stops.
		CartBootstrap.getBean(WebSteps.class).closeAllOpenBrowsers();
		http.stop(0);
	}

	// runs the feature in a new browser on this test's GS UI, leaving the browser open
	private static byte run(String feature) throws Throwable {
		// Each run starts with no browser left from an earlier test.
		CartBootstrap.getBean(WebSteps.class).closeAllOpenBrowsers();
		String url = "http://localhost:" + http.getAddress().getPort() + "/gs/index.html";
		Path copy = Files.createTempFile("gs", ".feature");
		// Dropping the close step keeps the browser open for the direct step calls that follow.
		// The URL is assigned after the environment step so it overrides the environment's value.
		// Both replaces do nothing if the feature's wording differs.
		Files.writeString(copy, Files.readString(Paths.get(feature)).replace("And I close all opened web browsers", "")
				.replace("environment \"local\"", "environment \"local\"\n    And I assign \"" + url + "\" to variable \"dmp.web.GS.url\""));
		return FeatureRunner.run(copy.toString());
	}

	@Test
	public void entitiesGoFromMakerToChecker() throws Throwable {
		assertEquals(0, run("tests/features/gs-portal-maker-checker.feature"));

		// the approved record is no longer pending in My WorkList; a wrong password fails
		steps.loginToGSWithUserRole("maker");
		expectFailure("VERIFICATION_FAILED", steps::iExpectBenchmarkInMyWorkList);
		// This overrides the checker password for the relogin below.
		CartBootstrap.getBean(StateSvc.class).setStringVar("dmp.web.GS.checker.password", "wrong");
		expectFailure("VERIFICATION_FAILED", () -> steps.reLoginToGSWithUserRole("checker"));
	}

	@Test
	public void familiesGoThroughMyWorkList() throws Throwable {
		assertEquals(0, run("tests/features/gs-portal-worklist.feature"));

		// the details that the feature deleted are gone
		expectFailure("VERIFICATION_FAILED", () -> steps.iExpectIndustryClassificationDetailsUpdated(Collections.singletonMap("Class Name", "Energy")));

		// a login after an unsaved section opens a new record form for the next section
		steps.loginToGSWithUserRole("maker");
		steps.iAddPortfolioDetailsForAccountMaster(Collections.singletonMap("Account Id", "AC-2"));
		// The second add for the same account must succeed, showing the login opened a new form.
		steps.loginToGSWithUserRole("maker");
		steps.iAddPortfolioDetailsForAccountMaster(Collections.singletonMap("Account Id", "AC-2"));
	}
}

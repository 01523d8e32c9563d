package galnonor.glue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.steps.WebSteps;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.dmp.steps.DmpGsPortalSteps;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standins.StandIns;

public class DmpGsPortalStepsDefTest {
	private static HttpServer http;
	private DmpGsPortalSteps steps = CartBootstrap.getBean(DmpGsPortalSteps.class);

	@BeforeClass
	public static void startGsUi() throws Exception {
		http = StandIns.startHttp(0);
	}

	@AfterClass
	public static void stopGsUi() {
		CartBootstrap.getBean(WebSteps.class).closeAllOpenBrowsers();
		http.stop(0);
	}

	/**
	 * Runs a feature of tests/features against this test's GS UI instead of the stand-in port.
	 */
	private static byte run(String feature) throws Throwable {
		String url = "http://localhost:" + http.getAddress().getPort() + "/gs/index.html";
		Path copy = Files.createTempFile("gs", ".feature");
		Files.write(copy, new String(Files.readAllBytes(Paths.get(feature))).replace("environment \"local\"",
				"environment \"local\"\n    And I assign \"" + url + "\" to variable \"dmp.web.GS.url\"").getBytes());
		return FeatureRunner.run(copy.toString());
	}

	private static void expectVerificationFailure(Runnable step) {
		try {
			step.run();
			fail("step passed");
		} catch (CartException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("VERIFICATION_FAILED"));
		}
	}

	@Test
	public void part1EntitiesGoFromMakerToChecker() throws Throwable {
		assertEquals(0, run("tests/features/gs-portal-part1.feature"));

		// a new browser has an empty GS UI: nothing in My WorkList; a wrong password fails
		steps.loginToGSWithUserRole("maker");
		expectVerificationFailure(steps::iExpectBenchmarkInMyWorkList);
		CartBootstrap.getBean(StateSvc.class).setStringVar("dmp.web.GS.checker.password", "wrong");
		expectVerificationFailure(() -> steps.reLoginToGSWithUserRole("checker"));
	}
}

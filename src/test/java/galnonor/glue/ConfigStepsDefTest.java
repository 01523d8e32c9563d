/*
 * Runs feature files through FeatureRunner and checks the exit status and the variables the
 * example feature leaves in the shared StateSvc.
 */
package galnonor.glue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.svc.StateSvc;

import java.time.LocalDate;

import org.junit.Test;

public class ConfigStepsDefTest {

	@Test
	public void exampleFeatureLeavesItsVariables() throws Throwable {
		// A status of 0 means every scenario passed.
		assertEquals(0, FeatureRunner.run("tests/features/example.feature"));

		StateSvc stateSvc = CartBootstrap.getBean(StateSvc.class);
		assertEquals("hello world", stateSvc.getStringVar("message"));
		assertEquals("hello world!", stateSvc.getStringVar("note"));
		// A date that the feature shifted, written in day/month/year form.
		assertEquals("01/12/2024", stateSvc.getStringVar("shifted"));
		assertEquals(LocalDate.now().toString(), stateSvc.getStringVar("today"));
		// runId must have UUID form: 8-4-4-4-12 lowercase hex groups.
		assertTrue(stateSvc.getStringVar("runId").matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
	}

	@Test
	public void failingComparisonFailsTheRun() throws Throwable {
		// A failed comparison makes the run return 1.
		assertEquals(1, FeatureRunner.run("src/test/resources/features/failing-comparison.feature"));
	}
}

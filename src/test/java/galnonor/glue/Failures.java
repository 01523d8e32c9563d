package galnonor.glue;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galmeno.tom.cart.core.CartException;

/**
 * Checks that a step or service call fails with a CartException.
 */
public final class Failures {

	private Failures() {
	}

	public static void expectFailure(String messagePart, Runnable step) {
		try {
			step.run();
			fail("expected a CartException");
		} catch (CartException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(messagePart));
		}
	}
}

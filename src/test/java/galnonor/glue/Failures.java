package galnonor.glue;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galmeno.tom.cart.core.CartException;

import org.junit.function.ThrowingRunnable;

/**
 * Checks that a step or service call fails with a CartException.
 */
public final class Failures {

	private Failures() {
	}

	public static void expectFailure(String messagePart, ThrowingRunnable call) {
		String message = assertThrows(CartException.class, call).getMessage();
		// The message doubles as the assertion text, so a mismatch shows the whole actual message.
		assertTrue(message, message.contains(messagePart));
	}
}

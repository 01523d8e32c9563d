package com.galmeno.tom.cart.core.svc;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;

public class VerificationSvc {
	/**
	 * Verifies whether the actual input is numerically matched with the expected within a tolerance.
	 * 
	 * This is relative difference check, taken against the smaller of the two magnitudes.
	 * 
	 * The tolerance input is a fraction.
	 * 
	 * Example. (expect_value=100, actual_value=104, tolerance=0.05) matched (i.e. <= 5%). <br/>
	 * Example. (expect_value=100, actual_value=106, tolerance=0.05) unmatched (i.e. > 5%).
	 * @param expect_value
	 * @param actual_value
	 * @param tolerance
	 */
	public void verifyNumericallyRelativeMatch(Double expect_value, Double actual_value, Double tolerance) {
		// The divisor is the smaller magnitude, so 100 vs 104 gives 4/100 = 0.04 either way round.
		// If either value is zero the quotient is infinite or NaN; a null argument fails on
		// unboxing.
		if (Math.abs(expect_value - actual_value)/Math.min(Math.abs(expect_value), Math.abs(actual_value)) > tolerance) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "numerical relative match failed");
		}
	}
}

/*
 * Parses the expected, actual and tolerance strings as doubles and hands them to VerificationSvc,
 * which does the comparison. None of the strings pass through expandVar.
 */
package com.galmeno.tom.cart.core.steps;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.svc.VerificationSvc;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Verification steps on values given as text.
 */
public class VerificationSteps {

	@Autowired
	private VerificationSvc verificationSvc;

	public void verifyNumericallyRelativeMatch(String expectValue, String actualValue, String tolerance) {
		Double expect;
		Double actual;
		Double relativeTolerance;
		// One catch covers all three parses. For example a tolerance of "5%" fails Double.valueOf,
		// and the step reports VERIFICATION_FAILED naming all three values.
		try {
			expect = Double.valueOf(expectValue);
			actual = Double.valueOf(actualValue);
			relativeTolerance = Double.valueOf(tolerance);
		} catch (NumberFormatException e) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED,
					"expected [{}], actual [{}] and tolerance [{}] must all be numbers", expectValue, actualValue, tolerance, e);
		}
		verificationSvc.verifyNumericallyRelativeMatch(expect, actual, relativeTolerance);
	}
}

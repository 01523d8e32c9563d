/*
 * Throws a VERIFICATION_FAILED CartException when two strings differ. Objects.equals lets two
 * nulls match, while null against text fails.
 */
package com.galmeno.tom.cart.core.utl;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;

import java.util.Objects;

/**
 * String verification utilities.
 */
public class StringVerifyUtil {
	public void match(String expected, String actual) {
		if (!Objects.equals(expected, actual)) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "expected [{}] but was [{}]", expected, actual);
		}
	}
}

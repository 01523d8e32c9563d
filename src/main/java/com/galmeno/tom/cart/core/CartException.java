package com.galmeno.tom.cart.core;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * Unchecked failure of a CART step or service, its message led by its type. The message takes
 * slf4j's {} placeholders; a trailing Throwable among the arguments becomes the cause.
 */
public class CartException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CartException(CartExceptionType type, String message, Object... args) {
		this(type, MessageFormatter.arrayFormat(message, args));
	}

	private CartException(CartExceptionType type, FormattingTuple tuple) {
		// The type leads the message, e.g. VERIFICATION_FAILED with "the file [{}] does not exist"
		// and "a.csv" gives "VERIFICATION_FAILED: the file [a.csv] does not exist".
		super(type + ": " + tuple.getMessage(), tuple.getThrowable());
	}
}

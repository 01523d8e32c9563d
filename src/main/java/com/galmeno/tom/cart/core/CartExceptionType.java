package com.galmeno.tom.cart.core;

/**
 * Kinds of failure reported through CartException.
 */
public enum CartExceptionType {
	/**
	 * The constant name leads every CartException message, so renaming one changes reported text.
	 */
	EXPECTED_WEBELEMENT_DOESNT_EXIST,
	IO_ERROR,
	PROCESSING_FAILED,
	UNSATISFIED_IMPLICIT_ASSUMPTION,
	VERIFICATION_FAILED
}

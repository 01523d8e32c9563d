package com.brarevio.json.validations.custom;

import java.util.List;

/**
 * Always returns false whatever the token or hierarchy, so no token ever passes.
 */
public class PatternValidator implements SpecialValidator {

	@Override
	public boolean validate(String token, List jsonHeirarchy) {

		// no pattern checks are performed; every token is rejected
		return false;
	}

}

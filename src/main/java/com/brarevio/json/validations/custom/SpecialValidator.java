/*
 * Contract that takes a token and a raw list and returns a boolean verdict.
 */
package com.brarevio.json.validations.custom;

import java.util.List;

public interface SpecialValidator {

  public boolean validate(String token, List jsonHeirarchy);
}

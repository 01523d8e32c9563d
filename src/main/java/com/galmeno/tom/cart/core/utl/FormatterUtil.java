package com.galmeno.tom.cart.core.utl;

import java.util.Formatter;
import java.util.Locale;

/**
 * Short for Formatter.format()
 *
 */
public class FormatterUtil {
  /**
   * Returns a formatted string given the template string
   * and arguments.
   *
   * @param templateString
   * @param args
   * @return the formatted string
   *
   */
  public String format(String templateString, Object ... args) {
    StringBuilder stringBuilder = new StringBuilder();
    // Locale.US keeps decimal separators fixed regardless of the host locale; try-with-resources
    // closes the formatter after the string is taken.
    try (Formatter formatter = new Formatter(stringBuilder, Locale.US)) {
      return formatter.format(templateString, args).toString();
    }
  }
}

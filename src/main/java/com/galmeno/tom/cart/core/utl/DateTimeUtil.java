package com.galmeno.tom.cart.core.utl;

/**
 * Date and time utilities.
 */
public class DateTimeUtil {
}

/*
 * Declares one method that returns a runtime directory path as a string.
 */
package com.galmeno.tom.cart.core.utl;

public interface IRuntimeUtil {
	public String getRuntimeDir();
}

/*
 * Returns a fixed Windows runtime directory path written with forward slashes.
 */
package com.galmeno.tom.cart.core.utl;

public class WindowsRuntimeUtil implements IRuntimeUtil {
	@Override
	public String getRuntimeDir() {
		return "c:/tomrt-win";
	}
}

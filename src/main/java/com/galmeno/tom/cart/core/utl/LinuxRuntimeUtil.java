/*
 * Implements the runtime interface with a fixed directory path; nothing is read from the
 * environment.
 */
package com.galmeno.tom.cart.core.utl;

public class LinuxRuntimeUtil implements IRuntimeUtil {
	@Override
	public String getRuntimeDir() {
		return "/opt/tomrt-linux";
	}
}

/*
 * Reads one environment variable through System.getenv, which returns null when it is unset.
 */
package com.galmeno.tom.cart.core.utl;

/**
 * System environment utilities.
 *
 */
public class SysEnvUtil {
	public String getEnv(String name) {
		return System.getenv(name);
	}
}

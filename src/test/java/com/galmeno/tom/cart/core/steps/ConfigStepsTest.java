/*
 * Tests date shifting with format conversion in ConfigSteps, and the failure for an unknown named
 * environment. The modify helper runs the step into variable "out" and reads it back through the
 * shared StateSvc bean.
 */
package com.galmeno.tom.cart.core.steps;

import static galnonor.glue.Failures.expectFailure;
import static org.junit.Assert.assertEquals;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.svc.StateSvc;

import org.junit.Test;

public class ConfigStepsTest {

	private final ConfigSteps configSteps = CartBootstrap.getBean(ConfigSteps.class);
	private final StateSvc stateSvc = CartBootstrap.getBean(StateSvc.class);

	private String modify(String date, String modifiers, String srcFormat, String destFormat) {
		configSteps.modifyDateAndConvertFormat(date, modifiers, srcFormat, destFormat, "out");
		return stateSvc.getStringVar("out");
	}

	@Test
	public void dateModifiersShiftInOrderAndKeepTheTime() {
		// March 31 minus one month lands on the last day of February, which is the 29th in leap
		// year 2024.
		assertEquals("2024-02-29", modify("2024-03-31", "-1M", "yyyy-MM-dd", "yyyy-MM-dd"));
		// February 29 minus one year clamps to the 28th of a non-leap year.
		assertEquals("2023-02-28", modify("2024-02-29", "-1y", "yyyy-MM-dd", "yyyy-MM-dd"));
		// The time of day survives a shift across a year boundary and a change of format.
		assertEquals("20241231 23:15", modify("01/01/2025 23:15", "-1d", "dd/MM/yyyy HH:mm", "yyyyMMdd HH:mm"));
		stateSvc.setStringVar("when", "2024-01-01");
		// The date argument is variable-expanded before parsing, and empty modifiers leave the
		// date as it is.
		assertEquals("2024-01-01", modify("${when}", "", "yyyy-MM-dd", "yyyy-MM-dd"));
	}

	@Test
	public void dateNotInSourceFormatOrBadModifierFails() {
		expectFailure("PROCESSING_FAILED", () -> modify("31/01/2024", "+1d", "yyyy-MM-dd", "yyyy-MM-dd"));
		// The unit "w" is rejected as a modifier.
		expectFailure("PROCESSING_FAILED", () -> modify("2024-01-31", "+1w", "yyyy-MM-dd", "yyyy-MM-dd"));
	}

	@Test
	public void missingNamedEnvironmentFailsNamingTheFile() {
		// The failure message names the looked-up file, tests/env/<name>.properties.
		expectFailure("tests/env/nowhere.properties", () -> configSteps.useNamedEnvironment("nowhere"));
	}
}

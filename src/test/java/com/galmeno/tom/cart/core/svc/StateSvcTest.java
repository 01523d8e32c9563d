/*
 * Tests StateSvc variable expansion and prefix lookup on a fresh instance that is not taken from
 * the Spring context.
 */
package com.galmeno.tom.cart.core.svc;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class StateSvcTest {

	private final StateSvc stateSvc = new StateSvc();

	@Test
	public void expandVarReplacesKnownNamesAndKeepsUnknownOnes() {
		stateSvc.setStringVar("a", "1");
		// Holds "$" and a backslash to show that expansion inserts values literally, with no
		// replacement-pattern escapes.
		stateSvc.setStringVar("price", "$5\\x");
		assertEquals("1 and 1, ${b}, $5\\x", stateSvc.expandVar("${a} and ${a}, ${b}, ${price}"));
	}

	@Test
	public void valueMapHoldsOnlyTheEntriesUnderThePrefix() {
		stateSvc.setStringVar("db.GC.url", "jdbc:h2:mem:gc");
		stateSvc.setStringVar("db.GC.user", "sa");
		stateSvc.setStringVar("db.GCX.url", "other");
		// Neither "db.GCX.url" nor the bare "db.GC" ends up in the map: a key must continue with a
		// dot after the prefix.
		stateSvc.setStringVar("db.GC", "bare");

		Map<String, String> expected = new HashMap<>();
		expected.put("url", "jdbc:h2:mem:gc");
		expected.put("user", "sa");
		assertEquals(expected, stateSvc.getValueMapFromPrefix("db.GC", false));
		// With true, the map keeps the full keys instead of the stripped suffixes.
		assertEquals("sa", stateSvc.getValueMapFromPrefix("db.GC", true).get("db.GC.user"));
	}
}

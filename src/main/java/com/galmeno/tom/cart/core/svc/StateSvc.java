package com.galmeno.tom.cart.core.svc;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the variables of a run: the properties of the named environment and the values that steps
 * store.
 */
public class StateSvc {
	/**
	 * Matches ${ followed by one or more characters other than }, then }. "${}" is not matched and
	 * stays as written.
	 */
	private static final Pattern VAR_REFERENCE = Pattern.compile("\\$\\{([^}]+)\\}");

	private final Map<String, String> vars = new HashMap<>();

	public String getStringVar(String name) {
		return vars.get(name);
	}

	public void setStringVar(String name, String value) {
		vars.put(name, value);
	}

	/**
	 * Replaces each ${name} with the value of that variable; a name without a value stays as
	 * written.
	 */
	public String expandVar(String text) {
		if (text == null) {
			return null;
		}
		Matcher matcher = VAR_REFERENCE.matcher(text);
		StringBuilder result = new StringBuilder();
		while (matcher.find()) {
			// A single pass: a value that itself holds ${x} is inserted as is. For example, with
			// a=1 and b unset, "${a}-${b}" gives "1-${b}".
			String value = vars.get(matcher.group(1));
			// quoteReplacement keeps $ and \ inside values literal instead of reading them as
			// group references.
			matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * Gives the variables whose names start with prefix and a dot, keyed by the rest of the name,
	 * or by the whole name when keepFullName is true.
	 */
	public Map<String, String> getValueMapFromPrefix(String prefix, boolean keepFullName) {
		// The dot keeps prefix "db" from matching "dbx.url". With prefix "db", "db.url" is keyed
		// "url", or "db.url" when keepFullName is true.
		String start = prefix + ".";
		Map<String, String> result = new HashMap<>();
		for (Map.Entry<String, String> entry : vars.entrySet()) {
			if (entry.getKey().startsWith(start)) {
				result.put(keepFullName ? entry.getKey() : entry.getKey().substring(start.length()), entry.getValue());
			}
		}
		return result;
	}
}

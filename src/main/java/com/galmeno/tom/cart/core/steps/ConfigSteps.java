/*
 * Step methods that fill and check the string variables held by StateSvc. They load an environment
 * properties file, store a random UUID, a copied or time-formatted value, or a shifted and
 * reformatted date, and compare a variable with an expected value. Dates, modifiers, environment
 * names and assigned or expected values pass through expandVar, while variable names and date-time
 * patterns are used as given. Read and parse failures become a CartException of type IO_ERROR or
 * PROCESSING_FAILED, with the original exception as cause.
 */
package com.galmeno.tom.cart.core.steps;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.utl.StringVerifyUtil;
import com.galmeno.tom.cart.core.utl.WorkspaceUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Configuration and variable steps.
 */
public class ConfigSteps {
	private static final Logger LOGGER = LoggerFactory.getLogger(ConfigSteps.class);

	/**
	 * Matches one modifier: a required sign, digits, then d, M or y. For example "-2M" gives group
	 * 1 "-2" and group 2 "M", while "1d" is rejected because it has no sign.
	 */
	private static final Pattern DATE_MODIFIER = Pattern.compile("([+-]\\d+)([dMy])");

	@Autowired
	private StateSvc stateSvc;
	@Autowired
	private StringVerifyUtil stringVerifyUtil;
	@Autowired
	private WorkspaceUtil workspaceUtil;

	/**
	 * Loads the properties of tests/env/&lt;name&gt;.properties into the variables.
	 */
	public void useNamedEnvironment(String envName) {
		// The expanded name is appended directly to getEnvDir() and no separator is added here, so
		// "qa" reads the file named qa.properties under that directory.
		String envFile = workspaceUtil.getEnvDir() + stateSvc.expandVar(envName) + ".properties";
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(envFile)) {
			properties.load(in);
		} catch (IOException e) {
			throw new CartException(CartExceptionType.IO_ERROR, "failed to read the named environment file [{}]", envFile, e);
		}
		// Each property becomes a variable of the same name, and its value is stored as read,
		// without going through expandVar.
		for (String name : properties.stringPropertyNames()) {
			stateSvc.setStringVar(name, properties.getProperty(name));
		}
		LOGGER.info("loaded {} properties from [{}]", properties.size(), envFile);
	}

	public void generateUuidAndStoreInVariable(String varName) {
		stateSvc.setStringVar(varName, UUID.randomUUID().toString());
	}

	public void assignValueToVar(String value, String varName) {
		stateSvc.setStringVar(varName, stateSvc.expandVar(value));
	}

	/**
	 * Stores the current date-time written with the java.time pattern.
	 */
	public void assignFormattedValueToVar(String format, String varName) {
		// The pattern is not expanded; for example "yyyyMMdd" stores the current local date as
		// eight digits.
		stateSvc.setStringVar(varName, LocalDateTime.now().format(DateTimeFormatter.ofPattern(format)));
	}

	/**
	 * Parses the date with srcFormat, shifts it by modifiers such as "+1d -2M +1y" (days, months,
	 * years) and stores it written with destFormat.
	 */
	public void modifyDateAndConvertFormat(String date, String modifiers, String srcFormat, String destFormat, String outputVar) {
		String expandedDate = stateSvc.expandVar(date);
		LocalDateTime dateTime;
		try {
			// parseBest tries a full date-time first and falls back to a date alone, so a pattern
			// without time fields such as "yyyy-MM-dd" still parses.
			TemporalAccessor parsed = DateTimeFormatter.ofPattern(srcFormat).parseBest(expandedDate, LocalDateTime::from, LocalDate::from);
			// A date-only result is taken at midnight, so the later plus calls and destFormat
			// always work on a LocalDateTime.
			dateTime = parsed instanceof LocalDate ? ((LocalDate) parsed).atStartOfDay() : (LocalDateTime) parsed;
		} catch (DateTimeParseException e) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "date [{}] is not in format [{}]", expandedDate, srcFormat, e);
		}
		// Modifiers apply left to right, each to the previous result. The order can matter because
		// plusMonths and plusYears clamp the day to the target month's length. A blank string
		// splits to one empty token, which the isEmpty check skips, so no shift is applied.
		for (String modifier : stateSvc.expandVar(modifiers).trim().split("\\s+")) {
			if (modifier.isEmpty()) {
				continue;
			}
			Matcher matcher = DATE_MODIFIER.matcher(modifier);
			if (!matcher.matches()) {
				throw new CartException(CartExceptionType.PROCESSING_FAILED, "date modifier [{}] is not like +1d, -2M or +1y", modifier);
			}
			// Long.parseLong accepts the leading sign, so "+3" gives 3 and "-2" gives -2.
			long amount = Long.parseLong(matcher.group(1));
			switch (matcher.group(2)) {
			case "d":
				dateTime = dateTime.plusDays(amount);
				break;
			case "M":
				dateTime = dateTime.plusMonths(amount);
				break;
			// Only y can reach here, because the pattern allows no other unit.
			default:
				dateTime = dateTime.plusYears(amount);
			}
		}
		stateSvc.setStringVar(outputVar, dateTime.format(DateTimeFormatter.ofPattern(destFormat)));
	}

	public void verifyValuesEqual(String varName, String expected) {
		// The expected text is expanded, but the stored variable is read as it is and passed
		// second to match.
		stringVerifyUtil.match(stateSvc.expandVar(expected), stateSvc.getStringVar(varName));
	}
}

/*
 * Tests DatabaseSteps against in-memory H2 databases. One feature writes, reads and exports a
 * table, and direct step calls check each verification failure and each unknown-connection
 * message.
 */
package galnonor.glue;

import static galnonor.glue.Failures.expectFailure;
import static org.junit.Assert.assertEquals;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.steps.DatabaseSteps;
import com.galmeno.tom.cart.core.svc.JdbcSvc;
import com.galmeno.tom.cart.core.svc.StateSvc;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Test;

public class DatabaseStepsDefTest {

	private final DatabaseSteps dbSteps = CartBootstrap.getBean(DatabaseSteps.class);
	private final StateSvc stateSvc = CartBootstrap.getBean(StateSvc.class);

	/**
	 * The stored procedure of the feature: inserts its two parameters as a row of T.
	 */
	public static void addRow(Connection connection, String id, String name) throws SQLException {
		// Public and static with a Connection as its first parameter, the shape H2 takes for a
		// Java method alias. The statement is closed after one insert.
		try (PreparedStatement ps = connection.prepareStatement("INSERT INTO T VALUES (?, ?)")) {
			ps.setString(1, id);
			ps.setString(2, name);
			ps.execute();
		}
	}

	@Test
	public void databaseFeatureWritesReadsAndExports() throws Throwable {
		assertEquals(0, FeatureRunner.run("src/test/resources/features/database.feature"));

		assertEquals("1", stateSvc.getStringVar("ID"));
		assertEquals("ann", stateSvc.getStringVar("NAME"));
		assertEquals("2", stateSvc.getStringVar("N"));
		// The export quotes every field, the header included, and writes rows in id order.
		assertEquals(Arrays.asList("\"ID\",\"NAME\"", "\"1\",\"ann\"", "\"2\",\"bob\""),
				Files.readAllLines(Paths.get("target/db-steps/t.csv")));
	}

	@Test
	public void missingRowWrongValueAndTimeoutFailVerification() {
		// DB_CLOSE_DELAY=-1 keeps this database alive between the step calls below.
		stateSvc.setStringVar("test.fail.url", "jdbc:h2:mem:fail;DB_CLOSE_DELAY=-1");
		dbSteps.setDatabaseConnectionToConfig("test.fail");
		expectFailure("VERIFICATION_FAILED", () -> dbSteps.expectRecordsInTableWithQuery("SELECT 1 WHERE 1 = 0"));
		expectFailure("VERIFICATION_FAILED", () -> dbSteps.iExpectValueOfColumnShouldMatch("X", "1", "SELECT 1 AS X WHERE 1 = 0"));
		// Extracting values from an empty result fails just as the two checks above do.
		expectFailure("VERIFICATION_FAILED", () -> dbSteps.executeQueryAndExtractValues("SELECT 1 AS X WHERE 1 = 0", Arrays.asList("X")));
		// The mismatch message shows the expected value, then the actual one.
		expectFailure("expected [2] but was [1]", () -> dbSteps.iExpectValueOfColumnShouldMatch("X", "2", "SELECT 1 AS X"));
		// A maximum time of 1 runs out while the query still returns BUSY, and the failure names
		// that last result.
		expectFailure("last result was [BUSY]", () -> dbSteps.pollUntilMaxTimeVerifySqlResult(1, "DONE", "SELECT 'BUSY'"));
	}

	@Test
	public void unknownConnectionNameFailsNamingIt() {
		expectFailure("[nowhere]", () -> CartBootstrap.getBean(JdbcSvc.class).commitOnNamedConnection("nowhere"));
		// The failure carries the test query it tried and the connection name.
		expectFailure("VERIFICATION_FAILED: cannot run [SELECT 1 FROM DUAL] on named connection [nowhere]", () -> dbSteps.verifyNamedOracleConnection("nowhere"));
	}
}

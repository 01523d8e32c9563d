// Stands in for the databases: an H2 TCP server on localhost with GC (Oracle mode) and RECON (SQL Server mode).
package standins;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.h2.tools.Server;

/**
 * Stands in for the databases: an H2 TCP server on localhost holding the GC database in Oracle mode
 * and the RECON database in SQL Server mode, with its [dbo] schema. Both live in memory until the
 * stand-in command stops.
 */
public class H2StandIn {
	public static final int PORT = 9092;
	public static final String USER = "sa";
	public static final String PASSWORD = "sa";

	public static Server start(int port) throws Exception {
		Server server = Server.createTcpServer("-tcpPort", String.valueOf(port)).start();
		DriverManager.getConnection("jdbc:h2:mem:GC;MODE=Oracle;DB_CLOSE_DELAY=-1", USER, PASSWORD).close();
		try (Connection recon = DriverManager.getConnection("jdbc:h2:mem:RECON;MODE=MSSQLServer;DB_CLOSE_DELAY=-1", USER, PASSWORD);
				Statement statement = recon.createStatement()) {
			statement.execute("CREATE SCHEMA IF NOT EXISTS [dbo]");
		}
		return server;
	}
}

// The stand-in command: starts every stand-in of stubs/ on localhost (pages of stubs/web/ over HTTP).
package standins;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in command: starts every stand-in of stubs/ on localhost and runs until stopped. Started
 * from the project root with mvn -q test-compile exec:java@stubs.
 */
public class StandIns {
	public static final int HTTP_PORT = 8088;
	public static final String WEB_DIR = "stubs/web";

	public static void main(String[] args) throws Exception {
		HttpServer http = startHttp(HTTP_PORT);
		H2StandIn.start(H2StandIn.PORT);
		SshStandIn.start(2222, Paths.get("target/standins/ssh"), "jbossadm", "jbossadm");
		GsWorkflowStandIn.register(http, Paths.get("target/standins/ssh"), "jdbc:h2:mem:GC;MODE=Oracle;DB_CLOSE_DELAY=-1", H2StandIn.USER, H2StandIn.PASSWORD);
		System.out.println("stand-ins started: pages on http://localhost:" + HTTP_PORT + "/");
		Thread.currentThread().join();
	}

	/**
	 * An HTTP server on localhost that serves the pages under stubs/web.
	 */
	public static HttpServer startHttp(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(WEB_DIR, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				String name = file.getName();
				exchange.getResponseHeaders().set("Content-Type", name.endsWith(".html") ? "text/html" : name.endsWith(".js") ? "application/javascript" : "text/plain");
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}

// Stands in for the GS workflow web service: takes the request, moves the files of its
// INPUT_DATA_DIR to its ARCHIVE_DIR in the SSH stand-in's folder, records a new DONE instance in
// FT_WF_WFRI of the GC database and answers with that id as the flow result id.
package standins;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class GsWorkflowStandIn {
	public static final String PATH = "/gswf";

	/**
	 * Serves the workflow web service on PATH of the HTTP server; remote folders of the request
	 * are taken under sshRoot.
	 */
	public static void register(HttpServer http, Path sshRoot, String gcUrl, String gcUser, String gcPassword) {
		http.createContext(PATH, exchange -> {
			int status = 200;
			String answer;
			try {
				Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
				XPath xpath = XPathFactory.newInstance().newXPath();
				Path input = Paths.get(sshRoot.toString(), xpath.evaluate("//param[@name='INPUT_DATA_DIR']", request));
				Path archive = Paths.get(sshRoot.toString(), xpath.evaluate("//param[@name='ARCHIVE_DIR']", request));
				Files.createDirectories(archive);
				try (DirectoryStream<Path> files = Files.newDirectoryStream(input)) {
					for (Path file : files) {
						Files.move(file, archive.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
					}
				}
				String id = UUID.randomUUID().toString();
				try (Connection connection = DriverManager.getConnection(gcUrl, gcUser, gcPassword)) {
					connection.createStatement().execute("CREATE TABLE IF NOT EXISTS FT_WF_WFRI (INSTANCE_ID VARCHAR(64), WF_RUNTIME_STAT_TYP VARCHAR(16))");
					PreparedStatement insert = connection.prepareStatement("INSERT INTO FT_WF_WFRI (INSTANCE_ID, WF_RUNTIME_STAT_TYP) VALUES (?, 'DONE')");
					insert.setString(1, id);
					insert.executeUpdate();
				}
				answer = "<workflowResponse><flowResultId>" + id + "</flowResultId></workflowResponse>";
			} catch (Exception e) {
				status = 500;
				answer = e.toString();
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml" : "text/plain");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
			exchange.close();
		});
	}
}

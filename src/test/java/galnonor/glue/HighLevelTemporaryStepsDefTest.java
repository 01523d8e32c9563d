/*
 * Starts an SSH server over a temp folder and an HTTP server with the GS workflow context, each on
 * a free port, once for the class. Before each test it points the dmp configuration variables at
 * those servers. It runs the inbound feature end to end, then calls the verification, workflow and
 * XML services directly and checks the failure code each one raises. The workflow context writes
 * its records into the in-memory H2 database named by GC_URL.
 */
package galnonor.glue;

import static galnonor.glue.Failures.expectFailure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.svc.EnvVerificationSvc;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.svc.XmlSvc;
import com.galmeno.tom.cart.dmp.steps.DmpGsWorkflowSteps;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.sshd.server.SshServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standins.GsWorkflowStandIn;
import standins.SshStandIn;
import standins.StandIns;

public class HighLevelTemporaryStepsDefTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so
	 * rows written by the workflow context stay readable by later connections in the same JVM.
	 */
	private static final String GC_URL = "jdbc:h2:mem:gswf;MODE=Oracle;DB_CLOSE_DELAY=-1";
	private static Path sshRoot;
	private static SshServer ssh;
	private static HttpServer http;

	private final StateSvc stateSvc = CartBootstrap.getBean(StateSvc.class);

	@BeforeClass
	public static void startStandIns() throws Exception {
		sshRoot = Files.createTempDirectory("sshroot");
		// Port 0 lets the system choose a free port, and the chosen port is read back through
		// getPort.
		ssh = SshStandIn.start(0, sshRoot, "jbossadm", "secret");
		http = StandIns.startHttp(0);
		GsWorkflowStandIn.register(http, sshRoot, GC_URL, "sa", "");
	}

	@AfterClass
	public static void stopStandIns() throws Exception {
		ssh.stop();
		http.stop(0);
	}

	/**
	 * This runs before every test, because closedOrBadPortAndBadPasswordFailVerification
	 * overwrites the password; without it, the tests would depend on the order they run in.
	 */
	@Before
	public void pointConfigurationsAtStandIns() {
		stateSvc.setStringVar("dmp.host.GS.host", "localhost");
		stateSvc.setStringVar("dmp.host.GS.port", String.valueOf(ssh.getPort()));
		stateSvc.setStringVar("dmp.host.GS.user", "jbossadm");
		stateSvc.setStringVar("dmp.host.GS.password", "secret");
		stateSvc.setStringVar("dmp.ws.WORKFLOW.url", "http://localhost:" + http.getAddress().getPort() + GsWorkflowStandIn.PATH);
		stateSvc.setStringVar("dmp.db.GC.url", GC_URL);
		stateSvc.setStringVar("dmp.db.GC.user", "sa");
		stateSvc.setStringVar("dmp.db.GC.password", "");
	}

	@Test
	public void inboundWorkflowArchivesTheFileAndEndsDone() throws Throwable {
		assertEquals(0, FeatureRunner.run("src/test/resources/features/gs-inbound.feature"));

		assertTrue(Files.exists(Paths.get("tests/test-evidence/gswf-test/archived/prices.csv")));
		// The workflow context moves the files of INPUT_DATA_DIR into ARCHIVE_DIR, so the inbound
		// copy must be gone.
		assertFalse(Files.exists(sshRoot.resolve("home/jbossadm/automatedtest/inbound/prices.csv")));
		// The id comes from UUID.randomUUID: 36 characters of lowercase hex digits and hyphens.
		assertTrue(stateSvc.getStringVar("flowResultId").matches("[0-9a-f-]{36}"));
	}

	@Test
	public void closedOrBadPortAndBadPasswordFailVerification() throws Exception {
		EnvVerificationSvc envVerificationSvc = CartBootstrap.getBean(EnvVerificationSvc.class);
		int closedPort;
		// The socket binds a free port and is closed at once, so nothing listens there when the
		// check runs.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		expectFailure("VERIFICATION_FAILED", () -> envVerificationSvc.verifyReachableTcpService("localhost", String.valueOf(closedPort)));
		expectFailure("VERIFICATION_FAILED", () -> envVerificationSvc.verifyReachableTcpService("localhost", "ssh"));
		stateSvc.setStringVar("dmp.host.GS.password", "wrong");
		expectFailure("VERIFICATION_FAILED", () -> envVerificationSvc.verifyNamedHostSshLogin("dmp.host.GS"));
	}

	@Test
	public void answerNotSuccessOrNoXPathMatchFails() throws Exception {
		DmpGsWorkflowSteps workflowSteps = CartBootstrap.getBean(DmpGsWorkflowSteps.class);
		// No file under stubs/web matches /nowhere, so the HTTP server answers 404 and the request
		// fails.
		stateSvc.setStringVar("nowhere.url", "http://localhost:" + http.getAddress().getPort() + "/nowhere");
		workflowSteps.setWebServiceConfigName("nowhere");
		expectFailure("PROCESSING_FAILED", () -> workflowSteps.sendWebServiceRequestUsingTemplateFile(
				"tests/test-data/intf-specs/gswf/template/BusinessFeedInbound/request.xmlt", "gswf-test/nowhere.xml"));

		Files.createDirectories(Paths.get("tests/test-evidence/gswf-test"));
		// This answer has no flowResultId element, so the XPath query finds nothing to extract.
		Files.write(Paths.get("tests/test-evidence/gswf-test/empty.xml"), "<workflowResponse/>".getBytes());
		expectFailure("VERIFICATION_FAILED", () -> CartBootstrap.getBean(XmlSvc.class).extractSingleValueFromXmlFileUsingXPathToVar(
				"gswf-test/empty.xml", "tests/test-data/intf-specs/gswf/template/BusinessFeedInbound/flowResultIdQuery.xpath", "id", 0));
	}
}

// Stands in for the SSH/SFTP host of the GS inbound folders: Apache MINA SSHD with password login
// and a virtual file system rooted in a local folder, so /home/<user>/automatedtest/... lands under it.
package standins;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class SshStandIn {

	/**
	 * Starts the server on localhost (port 0 takes a free one); the user's inbound and archive
	 * folders exist under root.
	 */
	public static SshServer start(int port, Path root, String user, String password) throws Exception {
		Files.createDirectories(root.resolve("home/" + user + "/automatedtest/inbound"));
		Files.createDirectories(root.resolve("home/" + user + "/automatedtest/archive"));
		SshServer server = SshServer.setUpDefaultServer();
		server.setHost("localhost");
		server.setPort(port);
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		server.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		server.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath()));
		server.start();
		return server;
	}
}

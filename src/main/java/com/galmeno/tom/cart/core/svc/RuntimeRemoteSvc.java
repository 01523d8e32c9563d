/*
 * Runs SSH logins and SFTP copies against hosts described by variables in StateSvc. openSshSession
 * builds a password-authenticated JSch session. Both copy methods funnel into transfer, which
 * opens one session and one SFTP channel for the whole file list and closes the session whether
 * the copy succeeds or fails. Every failure surfaces as a PROCESSING_FAILED CartException.
 */
package com.galmeno.tom.cart.core.svc;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Services on remote hosts.
 */
public class RuntimeRemoteSvc {
	private static final Logger LOGGER = LoggerFactory.getLogger(RuntimeRemoteSvc.class);

	@Autowired
	private StateSvc stateSvc;

	/**
	 * Logs in over SSH with the password of the named host configuration
	 * (&lt;name&gt;.host/.port/.user/.password).
	 */
	public Session openSshSession(String namedHost) {
		String host = stateSvc.getStringVar(namedHost + ".host");
		String port = stateSvc.getStringVar(namedHost + ".port");
		String user = stateSvc.getStringVar(namedHost + ".user");
		try {
			// The port is parsed inside the try, so an unset or non-numeric port variable is
			// reported as a failed login that names the port text.
			Session session = new JSch().getSession(user, host, Integer.parseInt(port));
			session.setPassword(stateSvc.getStringVar(namedHost + ".password"));
			session.setConfig("StrictHostKeyChecking", "no");
			// The connect timeout is 10000 ms, ten seconds. The returned session stays open, and
			// the caller has to disconnect it.
			session.connect(10000);
			return session;
		} catch (Exception e) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "SSH login to named host [{}] as [{}@{}:{}] failed",
					namedHost, user, host, port, e);
		}
	}

	/**
	 * Copies the files of localDir to remoteDir on the named host over SFTP.
	 */
	public void copyLocalFilesToRemote(String localDir, List<String> files, String namedHost, String remoteDir) {
		transfer(namedHost, files, true, localDir, remoteDir);
	}

	/**
	 * Copies the files of remoteDir on the named host to localDir over SFTP.
	 */
	public void copyRemoteFilesToLocal(String namedHost, String remoteDir, String localDir, List<String> files) {
		transfer(namedHost, files, false, localDir, remoteDir);
	}

	private void transfer(String namedHost, List<String> files, boolean put, String localDir, String remoteDir) {
		Session session = openSshSession(namedHost);
		// Holds the name being copied so the error message can tell which file failed. It stays
		// null when the failure comes before the first file, for example while opening the
		// channel.
		String file = null;
		try {
			ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
			sftp.connect();
			for (String name : files) {
				file = name;
				// Each name is joined to both folders with a slash, so localDir out and name a.csv
				// give out/a.csv.
				String local = localDir + "/" + name;
				String remote = remoteDir + "/" + name;
				LOGGER.info("sftp {} [{}] {} [{}]@[{}]", put ? "put" : "get", local, put ? "to" : "from", remote, namedHost);
				if (put) {
					sftp.put(local, remote);
				} else {
					sftp.get(remote, local);
				}
			}
			sftp.disconnect();
		} catch (Exception e) {
			throw new CartException(CartExceptionType.PROCESSING_FAILED, "SFTP copy of [{}] between [{}] and [{}]@[{}] failed",
					file, localDir, remoteDir, namedHost, e);
		} finally {
			session.disconnect();
		}
	}
}

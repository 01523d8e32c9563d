package com.galmeno.tom.cart.core.steps;

import java.util.List;

/**
 * Steps on named remote hosts.
 */
public class HostSteps {

	public void copyLocalFilesToRemote(String localDir, List<String> files, String namedHost, String remoteDir) {
		throw new UnsupportedOperationException("owned by the hosts and workflow issue");
	}

	public void copyRemoteFilesToLocal(String namedHost, String remoteDir, String localDir, List<String> files) {
		throw new UnsupportedOperationException("owned by the hosts and workflow issue");
	}
}

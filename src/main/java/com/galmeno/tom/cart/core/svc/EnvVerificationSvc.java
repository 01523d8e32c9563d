package com.galmeno.tom.cart.core.svc;

/**
 * Checks of the test environment.
 */
public class EnvVerificationSvc {
	public void verifyReachableTcpService(String host, String tcpPortStr) {
		throw new UnsupportedOperationException("owned by the hosts and workflow issue");
	}

	public void verifyNamedHostSshLogin(String namedHost) {
		throw new UnsupportedOperationException("owned by the hosts and workflow issue");
	}
}

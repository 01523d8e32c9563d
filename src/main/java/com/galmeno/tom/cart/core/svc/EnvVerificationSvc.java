/*
 * Checks that parts of the test environment answer: a TCP endpoint, or an SSH login to a named
 * host. Host, port and host name first go through StateSvc.expandVar, so each may hold ${name}
 * references. Unusable input and failed logins end in a VERIFICATION_FAILED CartException.
 */
package com.galmeno.tom.cart.core.svc;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.utl.TcpUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Checks of the test environment.
 */
public class EnvVerificationSvc {
	private static final Logger LOGGER = LoggerFactory.getLogger(EnvVerificationSvc.class);

	@Autowired
	private RuntimeRemoteSvc runtimeRemoteSvc;
	@Autowired
	private StateSvc stateSvc;
	@Autowired
	private TcpUtil tcpUtil;

	public void verifyReachableTcpService(String host, String tcpPortStr) {
		String expandedHost = stateSvc.expandVar(host);
		String expandedPort = stateSvc.expandVar(tcpPortStr);
		int tcpPort;
		try {
			// The port is trimmed before parsing, so an expanded " 8080 " gives 8080. A
			// non-number, such as an unset ${db.port} that stays as written, is reported with its
			// expanded text.
			tcpPort = Integer.parseInt(expandedPort.trim());
		} catch (NumberFormatException e) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "TCP port [{}] is not a number", expandedPort);
		}
		tcpUtil.openSocket(expandedHost, tcpPort);
		LOGGER.info("TCP endpoint [{}:{}] is reachable", expandedHost, tcpPort);
	}

	public void verifyNamedHostSshLogin(String namedHost) {
		String expandedNamedHost = stateSvc.expandVar(namedHost);
		try {
			// The session is opened only to prove the login and is closed at once. openSshSession
			// wraps each failure as a CartException, which is rethrown here as a verification
			// failure with its cause kept.
			runtimeRemoteSvc.openSshSession(expandedNamedHost).disconnect();
		} catch (CartException e) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "cannot login to named host [{}]", expandedNamedHost, e);
		}
		LOGGER.info("SSH login to named host [{}] succeeded", expandedNamedHost);
	}
}

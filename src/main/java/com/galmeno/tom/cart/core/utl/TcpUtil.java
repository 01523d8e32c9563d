/*
 * Checks that a TCP endpoint accepts a connection by opening a socket and closing it at once.
 */
package com.galmeno.tom.cart.core.utl;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;

import java.net.Socket;

public class TcpUtil {
	public void openSocket(String host, int tcpPort) {
		try (Socket so = new Socket(host, tcpPort)) {
		} catch (Exception e) {
			// Any failure, such as an unknown host or a refused connection, becomes a verification
			// failure.
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, 
					"TCP endpoint (host:port) [{}:{}] is not reachable",
					host, tcpPort);
		}
	}
}

package com.galmeno.tom.cart.core.svc;

/**
 * Services on remote hosts.
 */
public class RuntimeRemoteSvc {
}

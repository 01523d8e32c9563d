package com.galmeno.tom.cart.core.svc;

/**
 * Thread services.
 */
public class ThreadSvc {
}

package com.galmeno.tom.cart.core.svc;

/**
 * File and folder services.
 */
public class FileDirSvc {
}

package com.galmeno.tom.cart.core.svc;

/**
 * Reconciliation services.
 */
public class ReconciliationSvc {
}

package com.galmeno.tom.cart.dmp.svc;

/**
 * DMP workflow services.
 */
public class DmpWorkflowSvc {
}

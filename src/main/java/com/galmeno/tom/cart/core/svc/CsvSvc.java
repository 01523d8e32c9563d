package com.galmeno.tom.cart.core.svc;

/**
 * CSV file services.
 */
public class CsvSvc {
}

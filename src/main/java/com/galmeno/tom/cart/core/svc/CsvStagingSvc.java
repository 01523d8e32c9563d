package com.galmeno.tom.cart.core.svc;

/**
 * CSV staging services.
 */
public class CsvStagingSvc {
}

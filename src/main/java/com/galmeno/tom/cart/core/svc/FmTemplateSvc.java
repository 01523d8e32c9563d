package com.galmeno.tom.cart.core.svc;

/**
 * Template services.
 */
public class FmTemplateSvc {
}

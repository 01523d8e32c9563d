package com.galmeno.tom.cart.cfg;

/**
 * CART MOSP configs.
 * 
 */
public class CartMospConfig {
}

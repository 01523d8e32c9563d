package com.galmeno.tom.cart.dmp.pages;

import org.springframework.context.annotation.Configuration;

/**
 * Bean configuration for CART DMP pages
 */
@Configuration
public class CartDmpPagesConfig {
}

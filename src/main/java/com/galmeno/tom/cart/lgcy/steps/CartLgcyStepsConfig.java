package com.galmeno.tom.cart.lgcy.steps;

import org.springframework.context.annotation.Configuration;

/**
 * Bean configuration for CART legacy step commands/handlers
 */
@Configuration
public class CartLgcyStepsConfig {}

package com.galmeno.tom.cart.cfg;

import com.galmeno.tom.cart.lgcy.steps.CartLgcyStepsConfig;
import com.galmeno.tom.cart.lgcy.svc.CartLgcySvcConfig;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * CART LGCY (legacy) configs.
 * 
 */
@Configuration
@Import({ CartLgcyStepsConfig.class, CartLgcySvcConfig.class })
public class CartLgcyConfig {
}

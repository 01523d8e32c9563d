package com.galmeno.tom.cart.cfg;

import com.galmeno.tom.cart.poms.steps.CartPomsStepsConfig;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * CART POMS configs.
 * 
 */
@Configuration
@Import({ CartPomsStepsConfig.class })
public class CartPomsConfig {

}

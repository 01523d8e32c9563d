package com.galmeno.tom.cart.cfg;

import com.galmeno.tom.cart.bdd.CartBddConfig;
import com.galmeno.tom.cart.core.steps.CartCoreStepsConfig;
import com.galmeno.tom.cart.core.svc.CartCoreSvcConfig;
import com.galmeno.tom.cart.core.utl.CartCoreUtlConfig;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * CART core configs.
 * 
 */
@Configuration
@Import({ CartCoreStepsConfig.class, CartCoreSvcConfig.class, CartCoreUtlConfig.class, CartBddConfig.class })
public class CartCoreConfig {

}

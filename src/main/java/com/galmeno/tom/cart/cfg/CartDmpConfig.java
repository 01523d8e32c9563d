package com.galmeno.tom.cart.cfg;

import com.galmeno.tom.cart.dmp.pages.CartDmpPagesConfig;
import com.galmeno.tom.cart.dmp.steps.CartDmpStepsConfig;
import com.galmeno.tom.cart.dmp.svc.CartDmpSvcConfig;
import com.galmeno.tom.cart.dmp.utl.CartDmpUtlConfig;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * CART DMP configs.
 * 
 */
@Configuration
@Import({CartDmpStepsConfig.class, CartDmpSvcConfig.class, CartDmpUtlConfig.class, CartDmpPagesConfig.class })
public class CartDmpConfig {

}

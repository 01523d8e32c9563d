/*
 * Spring configuration that registers one DmpFileHandlingUtl bean, built with its no-argument
 * constructor, for injection.
 */
package com.galmeno.tom.cart.dmp.utl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bean configuration for CART DMP utilities
 */
@Configuration
public class CartDmpUtlConfig {

	@Bean
	public DmpFileHandlingUtl dmpFileHandlingUtl() {
		return new DmpFileHandlingUtl();
	}
}

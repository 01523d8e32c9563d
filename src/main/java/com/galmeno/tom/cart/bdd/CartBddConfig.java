/*
 * Registers the two temporary step classes as Spring beans, and CartCoreConfig imports this class
 * so they join the CART context.
 */
package com.galmeno.tom.cart.bdd;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bean configuration for CART temporary steps
 */
@Configuration
public class CartBddConfig {

	@Bean
	public HighLevelTemporarySteps highLevelTemporarySteps() {
		return new HighLevelTemporarySteps();
	}

	@Bean
	public TemporarySteps temporarySteps() {
		return new TemporarySteps();
	}
}

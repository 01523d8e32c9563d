/*
 * Spring configuration that registers one DmpWorkflowSvc bean, built with its no-argument
 * constructor.
 */
package com.galmeno.tom.cart.dmp.svc;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bean configuration for CART DMP services
 */
@Configuration
public class CartDmpSvcConfig {

	@Bean
	public DmpWorkflowSvc dmpWorkflowSvc() {
		return new DmpWorkflowSvc();
	}
}

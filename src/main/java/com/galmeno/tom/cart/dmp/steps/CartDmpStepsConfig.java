/*
 * Registers the two DMP GS step classes as Spring beans, so DmpGsPortalSteps gets its @Autowired
 * services injected.
 */
package com.galmeno.tom.cart.dmp.steps;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bean configuration for CART DMP steps
 */
@Configuration
public class CartDmpStepsConfig {

	@Bean
	public DmpGsPortalSteps dmpGsPortalSteps() {
		return new DmpGsPortalSteps();
	}

	@Bean
	public DmpGsWorkflowSteps dmpGsWorkflowSteps() {
		return new DmpGsWorkflowSteps();
	}
}

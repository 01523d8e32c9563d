/*
 * Registers the two legacy service beans with Spring, which then fills the autowired fields of
 * LegacyExcelFileSvc after its bean method returns the new instance.
 */
package com.galmeno.tom.cart.lgcy.svc;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bean configuration for CART legacy services
 */
@Configuration
public class CartLgcySvcConfig {
	
	@Bean
	public LegacyExcelFileSvc legacyExcelFileSvc() {
		return new LegacyExcelFileSvc();
	}	

	@Bean
	public PerformanceL3KDriveSvc performanceL3KDriveSvc() {
		return new PerformanceL3KDriveSvc();
	}
	
}

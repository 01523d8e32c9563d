/*
 * Registers the six step classes as Spring singletons. Each is built with new, and the container
 * then fills its @Autowired service fields. CartCoreConfig imports this class into the context
 * that CartBootstrap builds from the cfg package.
 */
package com.galmeno.tom.cart.core.steps;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bean configuration for CART core steps
 */
@Configuration
public class CartCoreStepsConfig {

	@Bean
	public ConfigSteps configSteps() {
		return new ConfigSteps();
	}

	@Bean
	public DatabaseSteps databaseSteps() {
		return new DatabaseSteps();
	}

	@Bean
	public FileDirSteps fileDirSteps() {
		return new FileDirSteps();
	}

	@Bean
	public HostSteps hostSteps() {
		return new HostSteps();
	}

	@Bean
	public VerificationSteps verificationSteps() {
		return new VerificationSteps();
	}

	@Bean
	public WebSteps webSteps() {
		return new WebSteps();
	}
}

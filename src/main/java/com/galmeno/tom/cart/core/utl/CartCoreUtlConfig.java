/*
 * Registers the core utility classes as Spring beans, each built with its no-argument constructor.
 * With Spring's default singleton scope, each is one shared instance that the services receive
 * through @Autowired fields, such as TcpUtil in EnvVerificationSvc and WorkspaceUtil in WebTaskSvc
 * and XmlSvc.
 */
package com.galmeno.tom.cart.core.utl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bean configuration for CART core utilities
 */
@Configuration
public class CartCoreUtlConfig {

	@Bean
	public CsvUtil csvUtil() {
		return new CsvUtil();
	}

	@Bean
	public DataTableUtil dataTableUtil() {
		return new DataTableUtil();
	}

	@Bean
	public DateTimeUtil dateTimeUtil() {
		return new DateTimeUtil();
	}

	@Bean
	public FileDirUtil fileDirUtil() {
		return new FileDirUtil();
	}

	@Bean
	public FormatterUtil formatterUtil() {
		return new FormatterUtil();
	}

	@Bean
	public StringVerifyUtil stringVerifyUtil() {
		return new StringVerifyUtil();
	}

	@Bean
	public TcpUtil tcpUtil() {
		return new TcpUtil();
	}

	@Bean
	public WebDriverUtil webDriverUtil() {
		return new WebDriverUtil();
	}

	@Bean
	public WorkspaceUtil workspaceUtil() {
		return new WorkspaceUtil();
	}
}

/*
 * Registers each service class as a Spring singleton, created with new so the container then fills
 * its @Autowired fields. Step classes receive these instances by type. Because each bean is one
 * instance per context, state such as DatabaseSvc's current connection name is shared by every
 * step that uses it.
 */
package com.galmeno.tom.cart.core.svc;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bean configuration for CART core services
 */
@Configuration
public class CartCoreSvcConfig {

	@Bean
	public CsvStagingSvc csvStagingSvc() {
		return new CsvStagingSvc();
	}

	@Bean
	public CsvSvc csvSvc() {
		return new CsvSvc();
	}

	@Bean
	public DatabaseSvc databaseSvc() {
		return new DatabaseSvc();
	}

	@Bean
	public EnvVerificationSvc envVerificationSvc() {
		return new EnvVerificationSvc();
	}

	@Bean
	public ExcelFileSvc excelFileSvc() {
		return new ExcelFileSvc();
	}

	@Bean
	public FileDirSvc fileDirSvc() {
		return new FileDirSvc();
	}

	@Bean
	public FmTemplateSvc fmTemplateSvc() {
		return new FmTemplateSvc();
	}

	@Bean
	public JdbcSvc jdbcSvc() {
		return new JdbcSvc();
	}

	@Bean
	public ReconciliationSvc reconciliationSvc() {
		return new ReconciliationSvc();
	}

	@Bean
	public RuntimeRemoteSvc runtimeRemoteSvc() {
		return new RuntimeRemoteSvc();
	}

	@Bean
	public StateSvc stateSvc() {
		return new StateSvc();
	}

	@Bean
	public ThreadSvc threadSvc() {
		return new ThreadSvc();
	}

	@Bean
	public VerificationSvc verificationSvc() {
		return new VerificationSvc();
	}

	@Bean
	public WebTaskSvc webTaskSvc() {
		return new WebTaskSvc();
	}

	@Bean
	public XmlSvc xmlSvc() {
		return new XmlSvc();
	}
}

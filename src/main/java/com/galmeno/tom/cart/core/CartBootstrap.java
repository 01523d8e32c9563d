package com.galmeno.tom.cart.core;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Holds the one Spring context of CART, built on first use from the configuration classes of
 * the cfg package.
 */
public class CartBootstrap {

	/**
	 * Built lazily on the first getBean and then kept for the life of the JVM; every caller shares
	 * this one context.
	 */
	private static ApplicationContext context;

	private CartBootstrap() {
	}

	/**
	 * Synchronized so that two threads calling first at the same time cannot each build a context.
	 */
	public static synchronized <T> T getBean(Class<T> beanClass) {
		if (context == null) {
			// Scans the cfg package, which finds CartCoreConfig, and its @Import brings in the
			// steps, services, utl and bdd configurations.
			context = new AnnotationConfigApplicationContext("com.galmeno.tom.cart.cfg");
		}
		// Throws when no bean, or more than one bean, of the type exists.
		return context.getBean(beanClass);
	}
}

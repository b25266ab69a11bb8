// Stand-in for the middleware server's annotation that marks a custom filter.
package com.konylabs.middleware.servlet.filters;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface IntegrationCustomFilter {
	int filterOrder();
	String[] servletNames();
}

// Stand-in for the middleware server's annotation that marks a custom filter.
package com.konylabs.middleware.servlet.filters;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IntegrationCustomFilter {
	int filterOrder();
	String[] servletNames();
}

// Stand-in: the server properties are the JVM's system properties.
package com.konylabs.middleware.api;

public class ConfigurableParametersHelper {
	public String getServerProperty(String name) {
		return System.getProperty(name);
	}
}

// Stand-in for the middleware server's services manager.
package com.konylabs.middleware.api;

public class ServicesManager {
	public ConfigurableParametersHelper getConfigurableParametersHelper() {
		return new ConfigurableParametersHelper();
	}
}

// Stand-in for the middleware server's API.
package com.konylabs.middleware.api;

import com.konylabs.middleware.exceptions.MiddlewareException;

import javax.servlet.http.HttpServletRequest;

public class ServicesManagerHelper {
	public static ServicesManager getServicesManager(HttpServletRequest request) throws MiddlewareException {
		return new ServicesManager();
	}
}

/*
 * Servlet filter on the middleware servlet that adds no-cache and browser security headers to each
 * response it handles. It then reads a server property listing URL fragments, and either passes
 * the request down the chain or answers 401 when the request URI matches one of them. A failure
 * while reading that property or inside the rest of the chain produces a 500.
 */
package com.wellato.utilities.integrationregulator;

import com.konylabs.middleware.api.ServicesManager;
import com.konylabs.middleware.api.ServicesManagerHelper;
import com.konylabs.middleware.exceptions.MiddlewareException;
import com.konylabs.middleware.servlet.filters.IntegrationCustomFilter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

@IntegrationCustomFilter(filterOrder=102, servletNames={"MWServlet"})  
public class IntegrationServiceInvocationRegulator implements Filter {
	private static final Logger LOG = Logger.getLogger(IntegrationServiceInvocationRegulator.class);


	public void init(FilterConfig filterConfig) throws ServletException { }
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) {
		HttpServletResponse httpResponse=((HttpServletResponse)response);
		// Headers are set before the try, so the 401 and 500 responses below carry them as well.
		httpResponse.setHeader("Cache-Control", "no-cache,no-store,must-revalidate");
		httpResponse.setHeader("Pragma", "no-cache");
		httpResponse.setHeader("X-Content-Type-Options", "nosniff");    
		httpResponse.setHeader("X-Frame-Options", "SAMEORIGIN");  
		httpResponse.setHeader("X-XSS-Protection", "1; mode=block");
		httpResponse.setHeader("Expires", "0");	
		httpResponse.setHeader("Strict-Transport-Security", "max-age=31536000; includeSubDomains");
		try {
			ServicesManager servicesManager = ServicesManagerHelper.getServicesManager((HttpServletRequest)request);
			// A missing or empty property makes isBlocked return false, so every request is let
			// through.
			String blockedUrls =  servicesManager.getConfigurableParametersHelper().getServerProperty("CUSTOM_FILTER_URLS");
			if(!isBlocked(((HttpServletRequest) request).getRequestURI(),blockedUrls))
				chain.doFilter(request, response);
			else {
				// A blocked request never reaches the rest of the chain.
				httpResponse.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Unauthorized Access");
			}

		} catch (IOException | ServletException | MiddlewareException e) {
			// Exceptions thrown further down the chain also end here; an IOException from sending
			// the error is only printed, so doFilter throws no checked exception.
			try {
				httpResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Internal Server Error Integration Regulator");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	}

	// A request is blocked when its decoded URI, without path parameters, contains any of the comma-separated, URL-encoded fragments configured.
	private boolean isBlocked(String requestURL,String blockedUrls) throws UnsupportedEncodingException {
		// Example: "/services/a;jsessionid=x/b%20c" loses ";jsessionid=x" and decodes to
		// "/services/a/b c".
		requestURL=URLDecoder.decode(requestURL.replaceAll(";[^/]*", ""), StandardCharsets.UTF_8.name());
		if(blockedUrls!=null && !blockedUrls.isEmpty()) {
			String[] listUrl = blockedUrls.split(",");
			for(int i=0;i<listUrl.length;i++) {
				// Matching is by substring, so a fragment "admin" also blocks "/x/administrator";
				// entries are not trimmed, so spaces after commas become part of the fragment.
				listUrl[i]= URLDecoder.decode(listUrl[i], StandardCharsets.UTF_8.name());
				if(requestURL.contains(listUrl[i]))
					return true;
			}
		}
		return false;

	}

	public void destroy() { }

}

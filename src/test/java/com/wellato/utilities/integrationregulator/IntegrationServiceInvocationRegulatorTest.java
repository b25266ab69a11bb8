/*
 * Checks IntegrationServiceInvocationRegulator end to end by starting one embedded Jetty server,
 * with the filter in front of a servlet that echoes the request URI, and sending plain GET
 * requests to it. Each test sets CUSTOM_FILTER_URLS after the server is already running and before
 * its own requests.
 */
package com.wellato.utilities.integrationregulator;

import static org.junit.Assert.assertEquals;

import com.konylabs.middleware.MiddlewareServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.ServerConnector;
import org.junit.BeforeClass;
import org.junit.Test;

public class IntegrationServiceInvocationRegulatorTest {
	/**
	 * Set once in start and read by get in every test.
	 */
	private static int port;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets Jetty pick a free port, and getLocalPort on the first connector gives the
		// one actually bound.
		port = ((ServerConnector) MiddlewareServer.start(0, IntegrationServiceInvocationRegulator.class).getConnectors()[0]).getLocalPort();
	}

	private static HttpURLConnection get(String path) throws Exception {
		// The request is only sent when getResponseCode or getInputStream is first called.
		return (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
	}

	@Test
	public void passesOtherRequestsToMWServletWithHeaders() throws Exception {
		System.setProperty("CUSTOM_FILTER_URLS", "/services/Admin");
		HttpURLConnection connection = get("/services/Orders");
		assertEquals(200, connection.getResponseCode());
		assertEquals("max-age=31536000; includeSubDomains", connection.getHeaderField("Strict-Transport-Security"));
		// The echoed line proves the request reached MWServlet with its URI unchanged.
		assertEquals("MWServlet: /services/Orders", new Scanner(connection.getInputStream()).nextLine());
	}

	@Test
	public void blocksConfiguredFragmentsInAnySpelling() throws Exception {
		// Each path spells a listed entry differently: one uses a percent-encoded character, one
		// has a ;jsessionid path parameter, and one is plain but must match the percent-encoded
		// second entry.
		System.setProperty("CUSTOM_FILTER_URLS", "/services/Admin,%2Fservices%2FSecret");
		// Passing the path as the assertion message names the path that got through.
		for (String path : new String[] {"/services/%41dmin", "/services;jsessionid=1/Admin", "/services/Secret"})
			assertEquals(path, 401, get(path).getResponseCode());
	}

	@Test
	public void emptyPropertyBlocksNothing() throws Exception {
		// Sets the property to an empty string, which is not the same as leaving it unset.
		System.setProperty("CUSTOM_FILTER_URLS", "");
		assertEquals(200, get("/services/Admin").getResponseCode());
	}
}

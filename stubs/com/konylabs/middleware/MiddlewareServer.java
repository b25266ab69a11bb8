// Stand-in for the middleware server, on embedded Jetty.
package com.konylabs.middleware;

import com.konylabs.middleware.servlet.filters.IntegrationCustomFilter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class MiddlewareServer {
	public static Server start(int port, Class<?>... filters) throws Exception {
		Server server = new Server(port);
		ServletContextHandler context = new ServletContextHandler(server, "/");
		context.addServlet(new ServletHolder("MWServlet", new HttpServlet() {
			protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
				response.getWriter().println("MWServlet: " + request.getRequestURI());
				response.flushBuffer();
			}
		}), "/*");
		Arrays.sort(filters, Comparator.comparingInt(filter -> filter.getAnnotation(IntegrationCustomFilter.class).filterOrder()));
		for (Class<?> filter : filters)
			context.getServletContext().addFilter(filter.getName(), filter.getName())
				.addMappingForServletNames(null, true, filter.getAnnotation(IntegrationCustomFilter.class).servletNames());
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Class<?>[] filters = new Class<?>[args.length - 1];
		for (int i = 1; i < args.length; i++)
			filters[i - 1] = Class.forName(args[i]);
		start(Integer.parseInt(args[0]), filters).join();
	}
}

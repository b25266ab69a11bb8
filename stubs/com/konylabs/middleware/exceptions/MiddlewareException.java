// Stand-in for the middleware server's checked exception.
package com.konylabs.middleware.exceptions;

public class MiddlewareException extends Exception {
}

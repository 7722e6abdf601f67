/*
 * Unchecked marker error that ResponseHandler reports as an expired login.
 */
package edu.ralriria.android.network.exception;

public class HttpAuthError extends RuntimeException {
}

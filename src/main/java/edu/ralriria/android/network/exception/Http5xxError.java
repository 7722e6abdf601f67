/*
 * Unchecked error carrying an HTTP 5xx status code as its message.
 */
package edu.ralriria.android.network.exception;

public class Http5xxError extends RuntimeException {
    public Http5xxError(int code) {
        super("" + code);
    }
}

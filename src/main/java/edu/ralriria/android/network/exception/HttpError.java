/*
 * Unchecked request error whose code tells a server-reported logic failure (CODE_LOGIC) apart from
 * any other failure (CODE_NET, the default).
 */
package edu.ralriria.android.network.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HttpError extends RuntimeException {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int CODE_NET = 0;
        int CODE_LOGIC = 1;
    }

    public int code = Type.CODE_NET;

    public HttpError(String message) {
        super(message);
    }

    public HttpError(String message, int code) {
        super(message);
        this.code = code;
    }

    /**
     * Leaves code at CODE_NET, so a wrapped failure is labelled CODE_NET.
     */
    public HttpError(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String toString() {
        return "[" + (code == Type.CODE_LOGIC ? "CODE_LOGIC" : "CODE_NET") + "]: " + getMessage();
    }
}

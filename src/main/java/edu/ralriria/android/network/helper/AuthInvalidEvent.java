/*
 * Holds at most one process-wide listener, which ResponseHandler notifies when a request fails
 * with HttpAuthError. Registering replaces the previous listener, and registering null silences
 * it.
 */
package edu.ralriria.android.network.helper;

public class AuthInvalidEvent {

    public interface Listener {
        void onInvalid();
    }

    private static final AuthInvalidEvent INSTANCE = new AuthInvalidEvent();
    private static AuthInvalidEvent getInstance() {
        return INSTANCE;
    }

    private AuthInvalidEvent() {
         listener = null;
    }

    private Listener listener;

    public static void register(Listener listener) {
        getInstance().listener = listener;
    }

    static void dispatch() {
        if (getInstance().listener != null)
            getInstance().listener.onInvalid();
    }
}

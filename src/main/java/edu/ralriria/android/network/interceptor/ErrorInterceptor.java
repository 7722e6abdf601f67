/*
 * Turns server errors into exceptions inside the OkHttp chain. The request proceeds, and any 5xx
 * response is closed and replaced by an Http5xxError. Every failure is then handed to
 * ResponseHandler for formatting.
 */
package edu.ralriria.android.network.interceptor;

import edu.ralriria.android.network.exception.Http5xxError;
import edu.ralriria.android.network.helper.ResponseHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ErrorInterceptor implements Interceptor {
    private static final String TAG = "ErrorInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Response response = chain.proceed(chain.request());
            // The status code is tested by its first digit, so 503 becomes "503" and is rejected,
            // while 404 passes through.
            if (String.valueOf(response.code()).startsWith("5")) {
                // The response goes no further, so its body is closed and its connection released.
                response.close();
                throw new Http5xxError(response.code());
            }
            return response;
        } catch (Throwable e) {
            ResponseHandler.formatFailureAndThrow(e);
        }
        return null;
    }
}

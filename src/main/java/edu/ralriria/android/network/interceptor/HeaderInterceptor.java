/*
 * Stamps each outgoing request with the access token current at send time, a terminal tag and a
 * Referer of the app host, then passes it on.
 */
package edu.ralriria.android.network.interceptor;

import edu.ralriria.android.constant.NetConst;
import edu.ralriria.android.manager.TokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        String token = TokenManager.get().getAccessToken();

        // header() replaces any existing value of the same name rather than adding a second one.
        builder.header("Authorization", token)
                .header("x-terminal", "Android")
                .header("Referer", NetConst.HOST);
        return chain.proceed(builder.build());
    }
}

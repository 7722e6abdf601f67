package edu.ralriria.android.network;

import android.text.TextUtils;

import edu.ralriria.android.constant.NetConst;
import edu.ralriria.android.network.api.CheckApi;
import edu.ralriria.android.network.api.CommonApi;
import edu.ralriria.android.network.converter.ConverterFactory;
import edu.ralriria.android.network.converter.FileConverterFactory;
import edu.ralriria.android.network.converter.RawConverterFactory;
import edu.ralriria.android.network.converter.StreamConverterFactory;
import edu.ralriria.android.network.interceptor.ErrorInterceptor;
import edu.ralriria.android.network.interceptor.Field2BodyInterceptor;
import edu.ralriria.android.network.interceptor.HeaderInterceptor;
import edu.ralriria.android.network.interceptor.TokenAuthenticator;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求入口：一个 OkHttpClient 和 Retrofit，服务接口按需创建一次
 */
public class ApiClient {

    /**
     * 20 * 1000 = 20000 ms, i.e. 20 s for each of connect, read and write.
     */
    private static final long DEFAULT_TIMEOUT = 20 * 1000L;
    // One authenticator for every client, so its lock serializes all token refreshes.
    private static final TokenAuthenticator AUTHENTICATOR = new TokenAuthenticator();

    private static Retrofit retrofit;
    private static CommonApi commonApi;
    private static CheckApi checkApi;

    /**
     * Synchronized lazy creation, so concurrent first calls still build only one Retrofit and one
     * OkHttpClient.
     */
    private static synchronized Retrofit get() {
        if (retrofit == null) {
            // The shared client has no extra interceptor or converter.
            retrofit = newClient(null, DEFAULT_TIMEOUT, null, null);
        }
        return retrofit;
    }

    public static synchronized CommonApi getCommonApi() {
        if (commonApi == null) {
            // The service proxy is created once and reused by every caller.
            commonApi = get().create(CommonApi.class);
        }
        return commonApi;
    }

    public static synchronized CheckApi getCheckApi() {
        if (checkApi == null) {
            checkApi = get().create(CheckApi.class);
        }
        return checkApi;
    }

    /**
     * @param baseUrl       null: NetConst.BASE_URL
     * @param timeoutMillis connect, read and write timeout
     * @param interceptor   an extra interceptor after the common ones, or null
     * @param factory       an extra converter factory tried before the common ones, or null
     */
    public static Retrofit newClient(String baseUrl, long timeoutMillis, Interceptor interceptor,
                                     Converter.Factory factory) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                // ErrorInterceptor is outermost, so failures from the other interceptors and the
                // authenticator reach it too.
                .addInterceptor(new ErrorInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new Field2BodyInterceptor())
                .authenticator(AUTHENTICATOR);
        if (interceptor != null) {
            // Application interceptors run in the order added, so this one sees the request after
            // the header and field-to-body changes.
            builder.addInterceptor(interceptor);
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? NetConst.BASE_URL : baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (factory != null) {
            // Retrofit tries converter factories in the order added, so this one gets the first
            // chance at every type.
            retrofitBuilder.addConverterFactory(factory);
        }
        // ConverterFactory claims every type, so the factories for special types go first.
        return retrofitBuilder
                .addConverterFactory(RawConverterFactory.create())
                .addConverterFactory(StreamConverterFactory.create())
                .addConverterFactory(FileConverterFactory.create())
                .addConverterFactory(ConverterFactory.create())
                .build();
    }
}

/*
 * Shared helpers for reading response bodies and for turning any request failure into an HttpError
 * with a user-facing Chinese message. formatFailureAndThrow classifies the failure in a fixed
 * order and checks connectivity first. It notifies AuthInvalidEvent for HttpAuthError and always
 * ends by throwing.
 */
package edu.ralriria.android.network.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;

import edu.ralriria.android.network.exception.Http5xxError;
import edu.ralriria.android.network.exception.HttpAuthError;
import edu.ralriria.android.network.exception.HttpError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import tech.ralvevan.log.android.Utils;

public class ResponseHandler {

    private static final String TAG = "ResponseHandler";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns the body of a resp as a String without throwing an exception.
     * If reading the body throws an exception, returns null.
     */
    public static String bodyAsStringSafely(ResponseBody body) {
        // Uses the charset from the Content-Type header when it names one, otherwise UTF-8.
        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        String bodyAsString = null;
        // Consumes the body, so it can be read only once; try-with-resources closes the source
        // after reading.
        try (BufferedSource source = Okio.buffer(body.source())) {
            // When readString throws, the source is still closed and null is returned.
            bodyAsString = source.readString(charset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bodyAsString;
    }

    public static void formatFailureAndThrow(final Throwable throwable) {

        throwable.printStackTrace();

        String message = null;

        // Connectivity is checked first, so while offline every failure, even a server-reported
        // HttpError, is reported as a network error.
        if (!isNetConnected()) {
            message = "网络错误，请检查您的网络设置";
        } else if (throwable instanceof UnknownHostException || throwable instanceof Http5xxError) {
            // Http5xxError carries its status as the message, so a 503 appends " 503" to the text.
            message = "服务器开小差，请稍后重试" + (throwable instanceof Http5xxError ? " " + throwable.getMessage() : "");
        } else if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException || throwable instanceof SocketException) {
            message = "网络连接超时，请检查您的网络状态";
        } else if (throwable instanceof NumberFormatException || throwable instanceof IllegalArgumentException || throwable instanceof JSONException) {
            message = "数据异常，请您稍后再试";
        } else if (throwable instanceof HttpError) {
            // HttpError passes through unchanged, keeping its code and the server's message.
            throw (HttpError) throwable;
        } else if (throwable instanceof HttpAuthError) {
            AuthInvalidEvent.dispatch();
            message = "登录过期，请重新登录";
        } else if (throwable instanceof IOException && TextUtils.equals(throwable.getMessage(), "Canceled")) {
            message = "";
        } else {
            message = "未知错误，请您稍后再试";
        }
        // Wraps the original failure as cause; the resulting HttpError keeps code CODE_NET.
        throw new HttpError(message, throwable);

    }


    /**
     * Returns true if any network reported by ConnectivityManager is connected. A missing service
     * or any exception counts as offline.
     */
    private static boolean isNetConnected() {
        boolean isConnected = false;

        ConnectivityManager cm = null;

        try {
            cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] infos = cm.getAllNetworkInfo();
                if (infos != null)
                    for (NetworkInfo ni : infos) {
                        if (ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                            break;
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isConnected;
    }
}

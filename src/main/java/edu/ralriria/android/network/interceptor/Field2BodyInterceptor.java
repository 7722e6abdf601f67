/*
 * Rewrites marked POST form requests as JSON. When a request carries a non-empty convert header
 * and a non-empty form body, the fields become one JSON object, the header is removed and the
 * rebuilt request proceeds; any other request goes on unchanged.
 */
package edu.ralriria.android.network.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Field2BodyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("POST".equalsIgnoreCase(request.method())) {
            if (!TextUtils.isEmpty(request.header("convert"))) {
                RequestBody requestBody = request.body();
                if (requestBody instanceof FormBody) {
                    FormBody formBody = (FormBody) requestBody;
                    if (formBody.size() > 0) {
                        // Field values stay strings, and a repeated name keeps only its last
                        // value, so a=1&a=2 sends {"a":"2"}.
                        Map<String, Object> map = new HashMap<>(formBody.size());
                        for (int i = 0; i < formBody.size(); i++) {
                            map.put(formBody.name(i), formBody.value(i));
                        }
                        MediaType mediaType = MediaType.parse("application/json");
                        requestBody = RequestBody.create(mediaType, JSON.toJSONString(map));
                        // Removing the marker keeps it off the wire; an empty form skips this
                        // branch, so its request still carries the header.
                        request = request.newBuilder().removeHeader("convert").post(requestBody).build();
                    }
                }
            }
        }
        return chain.proceed(request);
    }
}

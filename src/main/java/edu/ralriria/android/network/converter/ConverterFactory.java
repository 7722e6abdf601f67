/*
 * Turns Retrofit request bodies into fastjson-encoded JSON and response bodies into the payload of
 * a BaseResponse envelope. A response is read as text, parsed as BaseResponse with its data typed
 * as the call's declared return type, and only data is handed back. A missing or false success
 * flag is raised as a CODE_LOGIC HttpError. Every failure on the response side goes through
 * ResponseHandler.formatFailureAndThrow, which turns it into an HttpError.
 */
package edu.ralriria.android.network.converter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import edu.ralriria.android.entity.BaseResponse;
import edu.ralriria.android.network.exception.HttpError;
import edu.ralriria.android.network.helper.ResponseHandler;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义转换器工厂，requestBody支持直接传POJO，相应body支持pojo和List<pojo>字段的转换
 */
public final class ConverterFactory extends Converter.Factory {
    private static final String TAG = "ConverterFactory";

    public static ConverterFactory create() {
        return new ConverterFactory();
    }

    /**
     * Never returns null, so Retrofit uses it for any response type not claimed by a factory
     * registered ahead of it. RawString, stream and byte[] types reach their own factories only if
     * those come first.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new FastJsonResponseBodyConverter<>(type);
    }

    /**
     * Accepts every body parameter type, so a factory for File parameters is reached only if it is
     * registered before this one.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new FastJsonRequestBodyConverter<>();
    }

    public static class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        public FastJsonResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {

            String jsonStr = ResponseHandler.bodyAsStringSafely(value);

            try {
                // The anonymous TypeReference substitutes type for T, so data is built as the
                // declared type instead of a generic JSON object.
                BaseResponse<T> response = JSON.parseObject(jsonStr, new TypeReference<BaseResponse<T>>(type) {}.getType(), Feature.OrderedField);
                if (response.success != null && response.success == true) {
                    if (response.data != null) {
                        return response.data;
                    } else {
                        // no data in a successful response: hand back a default value of the expected type
                        return genObject(this.type);
                    }
                } else {
                    throw new HttpError(response.error_description, HttpError.Type.CODE_LOGIC);
                }
            } catch (Throwable e) {
                // Also catches the HttpError thrown above and any genObject failure.
                // formatFailureAndThrow always throws, so the return below only satisfies the
                // compiler.
                ResponseHandler.formatFailureAndThrow(e);
            }
            return null;
        }
    }

    public static class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public RequestBody convert(T value) throws IOException {
            return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
        }
    }

    /**
     * Builds the fallback for an empty success: a declared Integer gives 0 and Boolean gives TRUE,
     * while any other type needs an accessible no-argument constructor. A parameterised type such
     * as Foo<Bar> is reduced to Foo first.
     */
    private static <T> T genObject(Type type) throws Exception {
        Log.w(TAG, "genObject: type=" + type);
        Class<T> oriType = (Class<T>) getRawType(type);
        if (oriType == Boolean.class) {
            return (T) Boolean.TRUE;
        } else if (oriType == Integer.class) {
            return (T) Integer.valueOf(0);
        } else if (oriType == Byte.class) {
            return (T) Byte.valueOf((byte) 0);
        } else if (oriType == Short.class) {
            return (T) Short.valueOf((short) 0);
        } else if (oriType == Long.class) {
            return (T) Long.valueOf(0);
        } else if (oriType == Float.class) {
            return (T) Float.valueOf(0);
        } else if (oriType == Double.class) {
            return (T) Double.valueOf(0);
        } else {
            return oriType.newInstance();
        }
    }
}

/*
 * Returns a response body as unparsed text wrapped in RawString for calls declared to return
 * RawString. Any other type gets null, so another factory converts it.
 */
package edu.ralriria.android.network.converter;

import edu.ralriria.android.entity.RawString;
import edu.ralriria.android.network.helper.ResponseHandler;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * honor the raw String from response without any conversion
 */
public class RawConverterFactory extends Converter.Factory {

    public static RawConverterFactory create() {
        return new RawConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) == RawString.class) {
            return new RawResponseBodyConverter();
        }
        return null;
    }

    public static class RawResponseBodyConverter implements Converter<ResponseBody, RawString> {

        @Override
        public RawString convert(ResponseBody value) throws IOException {
            // Reading goes through bodyAsStringSafely, so a read failure yields a RawString built
            // from null instead of an exception.
            return new RawString(ResponseHandler.bodyAsStringSafely(value));
        }
    }
}

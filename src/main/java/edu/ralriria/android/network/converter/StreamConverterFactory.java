/*
 * Gives Retrofit calls declared as InputStream, byte[] or Reader direct access to the response
 * body, and declines every other type with null. The stream and reader variants leave the body
 * open for the caller to read and close. The byte[] variant reads the body fully.
 */
package edu.ralriria.android.network.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StreamConverterFactory extends Converter.Factory {
    public static StreamConverterFactory create() {
        return new StreamConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) == InputStream.class) {
            return new InputStreamResponseBodyConverter();
        } else if (getRawType(type) == byte[].class) {
            return new BytesResponseBodyConverter();
        } else if (getRawType(type) == Reader.class) {
            return new ReaderResponseBodyConverter();
        }
        return null;
    }

    static class InputStreamResponseBodyConverter implements Converter<ResponseBody, InputStream> {
        @Override
        public InputStream convert(ResponseBody value) throws IOException {
            // The returned stream is backed by the open body; closing it releases the connection.
            return value.byteStream();
        }
    }

    static class BytesResponseBodyConverter implements Converter<ResponseBody, byte[]> {
        @Override
        public byte[] convert(ResponseBody value) throws IOException {
            // Loads the whole body into memory, so it suits only bodies of bounded size.
            return value.bytes();
        }
    }

    static class ReaderResponseBodyConverter implements Converter<ResponseBody, Reader> {
        @Override
        public Reader convert(ResponseBody value) throws IOException {
            return value.charStream();
        }
    }

    static class SourceResponseBodyConverter implements Converter<ResponseBody, BufferedSource> {
        @Override
        public BufferedSource convert(ResponseBody value) throws IOException {
            // Returns the body's source unread and unclosed.
            return value.source();
        }
    }
}

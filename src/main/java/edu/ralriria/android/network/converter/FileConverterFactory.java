/*
 * Lets Retrofit send File and File[] parameters as a multipart/form-data body. Each file becomes
 * one part, named file0, file1 and so on in array order. Its content type is looked up from its
 * extension, and its file name is an MD5 digest of the current time and the original name, keeping
 * the original suffix.
 */
package edu.ralriria.android.network.converter;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.MessageDigest;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FileConverterFactory extends Converter.Factory {

    public static FileConverterFactory create() {
        return new FileConverterFactory();
    }

    /**
     * Returns null for any other type so later factories can handle it; a single File is wrapped
     * in a one-element array.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (getRawType(type) == File[].class){
            return new MultiFileRequestBodyConverter();
        }
        if (getRawType(type) == File.class){
            return new SingleFileRequestBodyConverter();
        }
        return null;
    }

    static class SingleFileRequestBodyConverter implements Converter<File, RequestBody> {
        @Override
        public RequestBody convert(File value) throws IOException {
            return createBody(new File[]{value});
        }
    }

    static class MultiFileRequestBodyConverter implements Converter<File[], RequestBody> {
        @Override
        public RequestBody convert(File[] value) throws IOException {
            return createBody(value);
        }
    }

    /**
     * 构建发送 multipart/form-data RequestBody
     */
    private static MultipartBody createBody(File[] files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (int i = 0; i < files.length; i++) {
            String fileType = getFileType(files[i]);
            // When Android knows no MIME type for the extension, the part body is created with a
            // null media type.
            RequestBody fileBody = RequestBody.create(fileType == null ? null : MediaType.parse(fileType), files[i]);
            builder.addFormDataPart("file" + i, md5FileName(files[i]), fileBody);
        }

        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

    private static String getFileType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }


    /**
     * 返回MD5文件名
     * 摘要算法：MD5
     * 摘要内容: 当前时间+原文件名
     * @param file
     * @return 文件名+文件后缀
     */
    private static String md5FileName(File file) {
        // 用来将字节转换成 16 进制表示的字符
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        byte[] strTemp;
        try {
            // The timestamp makes the name differ between uploads, even of the same file.
            String key = System.currentTimeMillis() + "_" + file.getName();
            strTemp = key.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();

            //转换成16进制
            char str[] = new char[md.length * 2];
            // 把摘要转换成十六进制的字符串形式
            int k = 0;
            for (int i = 0; i < md.length; i++) {
                byte byte0 = md[i];
                // byte0 is sign-extended to int, so the mask keeps only the high nibble: for 0xA7
                // this picks 'a' and the next line picks '7'. The 16 digest bytes give 32
                // characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
           String fileName = new String(str);
            //加上文件后缀名称
            if (file.getName().contains(".")){
                // Only the text after the last dot is kept, so photo.tar.gz ends as the hex name
                // plus .gz; a name without a dot gets no suffix.
                String suffix = file.getName().substring(file.getName().lastIndexOf('.') + 1);
                fileName += "."+suffix;
            }
            return fileName;
        } catch (Exception e) {
            // If the digest cannot be made, the part falls back to the plain file name.
            return file.getName();
        }

    }
}

package edu.ralriria.android.network.helper;

import edu.ralriria.android.network.ApiClient;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadHelper {

    public static long getBinaryLength(String url) throws IOException {
        Response<ResponseBody> response = ApiClient.getCommonApi().download(url).execute();
        ResponseBody body = response.body();
        // Returns -1 when the server sends no Content-Length.
        long contentLength = body.contentLength();

        //空探询，避免长链接长期占用
        body.close();
        return contentLength;
    }

    /**
     * 下载文件指定偏移
     * @param url 下载地址
     * @param start  文件偏移位置
     * @return 文件流
     * @throws IOException
     */
    public static InputStream getBinary(String url, long start) throws IOException {
        // Uses an open-ended Range starting at byte start. If the server ignores Range, the stream
        // begins at byte 0.
        Response<ResponseBody> response = ApiClient.getCommonApi().download(url, "bytes=" + start + "-").execute();
        ResponseBody body = response.body();
        // The caller owns the stream and must close it.
        return body.byteStream();
    }
}

package edu.ralriria.android.network.helper;

import edu.ralriria.android.network.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadHelper {

    public static long getBinaryLength(String url) throws IOException {
        Response<ResponseBody> response = ApiClient.getCommonApi().download(url).execute();
        checkSuccessful(response);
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
        // Uses an open-ended Range starting at byte start. A server that ignores Range answers 200
        // with the whole file, so the bytes before start are skipped.
        Response<ResponseBody> response = ApiClient.getCommonApi().download(url, "bytes=" + start + "-").execute();
        checkSuccessful(response);
        ResponseBody body = response.body();
        if (response.code() != HttpURLConnection.HTTP_PARTIAL) {
            body.source().skip(start);
        }
        // The caller owns the stream and must close it.
        return body.byteStream();
    }

    /**
     * An error status has no body: its error body is closed and the status thrown.
     */
    private static void checkSuccessful(Response<ResponseBody> response) throws IOException {
        if (!response.isSuccessful()) {
            response.errorBody().close();
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
    }
}

/*
 * Plugs an OkHttp-based fetcher into Fresco's network stage. For each image, fetch builds a GET
 * for the URI with a Referer header. It hooks Fresco's cancellation to Call.cancel and enqueues
 * the call. OkHttp's callback then hands either the body stream or an error back to Fresco's
 * callback. A cancelled call is reported as a cancellation rather than a failure.
 */
package edu.ralriria.android.fresco;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import edu.ralriria.android.constant.NetConst;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches network images with OkHttp and sends the same Referer as the API requests
 * (HeaderInterceptor), so image hosts that check it serve the app. Cancelling the request in
 * Fresco cancels the call.
 */
public class CustomDownloaderFetcher extends BaseNetworkFetcher<FetchState> {

    /**
     * One client is shared by every fetch made through this fetcher instance, so they share its
     * connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        // Only the consumer and context need to be kept, so the plain FetchState is enough.
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(FetchState fetchState, final NetworkFetcher.Callback callback) {
        final Call call = client.newCall(new Request.Builder()
                .url(fetchState.getUri().toString())
                .header("Referer", NetConst.HOST)
                .build());
        // The hook is registered before enqueue, so a cancellation requested at any point after
        // this also cancels the call.
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                call.cancel();
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp reports a cancelled call through onFailure, so isCanceled separates a
                // user cancellation from a real network error.
                if (call.isCanceled()) {
                    callback.onCancellation();
                } else {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed when this block ends, so the stream can be read only while
                // callback.onResponse runs.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body becomes an IOException. For example, a
                    // 404 is reported as "image request failed: 404".
                    if (!response.isSuccessful() || body == null) {
                        callback.onFailure(new IOException("image request failed: " + response.code()));
                        return;
                    }
                    // OkHttp returns -1 when the length is unknown, and that is passed on as 0.
                    long length = body.contentLength();
                    callback.onResponse(body.byteStream(), length < 0 ? 0 : (int) length);
                } catch (IOException e) {
                    // IOExceptions thrown while the body is being handed over or read are reported
                    // to Fresco as a failure.
                    callback.onFailure(e);
                }
            }
        });
    }
}

/*
 * Checks the rules the networking layer keeps, through ApiClient against the StubBackend rule's
 * server. A response envelope becomes data, a default value or an HttpError. Expired tokens are
 * refreshed, once even under concurrent calls, and a failed refresh signs the user out. Uploaded
 * attachments download whole or from a byte offset, and HTTP failures surface with their status.
 * Every test starts signed in by setUp, and because the backend is a rule field, JUnit gives each
 * test method its own instance.
 */
package edu.ralriria.android.network;

import com.alibaba.fastjson.JSON;

import edu.ralriria.android.StubBackend;
import edu.ralriria.android.constant.NetConst;
import edu.ralriria.android.entity.Attachment;
import edu.ralriria.android.entity.HomeData;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.manager.TokenManager;
import edu.ralriria.android.network.api.CommonApi;
import edu.ralriria.android.network.exception.HttpError;
import edu.ralriria.android.network.helper.AttachUploadHelper;
import edu.ralriria.android.network.helper.AuthInvalidEvent;
import edu.ralriria.android.network.helper.DownloadHelper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * The network rules every job rests on, through ApiClient against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /**
     * Tests reach the backend's server through backend.server, to expire tokens or to read how
     * many refreshes it has served.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Before
    public void setUp() {
        // The stand-in reads POST bodies as JSON only, so this login also proves Field2BodyInterceptor.
        StubBackend.signIn("13800000001");
    }

    @Test
    public void envelopeGivesDataDefaultOrServerError() {
        // A successful envelope unwraps to its data: the seeded home page holds three articles.
        HomeData home = ApiClient.getCommonApi().home().blockingGet();
        assertEquals(3, home.articles.size());
        // success without Data: a default value of the declared type
        assertNotNull(ApiClient.getCommonApi().readArticle(1).blockingGet());
        // A wrong password does not yield data: the call throws HttpError carrying the server's
        // own message, typed CODE_LOGIC.
        try {
            ApiClient.getCommonApi().loginByPhone("13800000001", "wrong").blockingGet();
            fail();
        } catch (HttpError e) {
            assertEquals("手机号或密码错误", e.getMessage());
            assertEquals(HttpError.Type.CODE_LOGIC, e.code);
        }
    }

    @Test
    public void concurrentExpiredRequestsRefreshTheTokenOnce() {
        // The token and the refresh count are read before the tokens expire, so the assertions
        // measure only what this test causes.
        String old = TokenManager.get().getAccessToken();
        int refreshes = backend.server.refreshes();
        // With false, the current tokens go stale but a refresh still succeeds; the next test
        // passes true so that the refresh itself fails.
        backend.server.expireTokens(false);
        List<Single<User>> calls = new ArrayList<>();
        // Each call is subscribed on the io scheduler, so the four run in parallel and meet the
        // expired token at about the same time.
        for (int i = 0; i < 4; i++) {
            calls.add(ApiClient.getCommonApi().userInfo().subscribeOn(Schedulers.io()));
        }
        // merge subscribes to all four calls at once, and toList waits for every result.
        List<User> users = Single.merge(calls).toList().blockingGet();
        // All four return user u1, so every call was retried with the new token rather than
        // failing.
        assertEquals(Collections.nCopies(4, "u1"), users.stream().map(u -> u.userId).collect(java.util.stream.Collectors.toList()));
        assertNotEquals(old, TokenManager.get().getAccessToken());
        // Four expired calls cause exactly one refresh: a count of 5 before the calls must be 6
        // after them.
        assertEquals(refreshes + 1, backend.server.refreshes());
    }

    @Test
    public void failedRefreshSignsOutAndReportsAuthInvalid() {
        backend.server.expireTokens(true);
        AtomicInteger invalid = new AtomicInteger();
        // The counter records each AuthInvalidEvent delivery, so a value of 1 shows the event
        // fired once for the failed refresh.
        AuthInvalidEvent.register(invalid::incrementAndGet);
        try {
            ApiClient.getCommonApi().userInfo().blockingGet();
            fail();
        } catch (HttpError e) {
            assertEquals("登录过期，请重新登录", e.getMessage());
        }
        assertEquals(1, invalid.get());
        // Signing out clears the stored access token.
        assertEquals("", TokenManager.get().getAccessToken());
    }

    @Test
    public void uploadedFileDownloadsWholeAndFromAnOffset() throws Exception {
        // The file holds 16 known bytes, so both the full length and the tail after offset 10
        // ("abcdef", 6 bytes) can be checked.
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        // upload returns one Attachment per file, and its url is what the download helpers take.
        List<Attachment> attachments = AttachUploadHelper.upload(Collections.singletonList(file), null).blockingGet();
        String url = attachments.get(0).url;

        assertEquals(16, DownloadHelper.getBinaryLength(url));
        // try-with-resources closes the stream after reading, which releases its connection.
        try (InputStream in = DownloadHelper.getBinary(url, 10)) {
            assertArrayEquals("abcdef".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
    }

    @Test
    public void fileOfNoKnownTypeUploadsAndAMissingFileFailsWithItsStatus() throws Exception {
        // An empty suffix gives the file no extension, so no type can be taken from its name; "no
        // type" is 7 bytes.
        File file = File.createTempFile("notes", "");
        Files.write(file.toPath(), "no type".getBytes(StandardCharsets.UTF_8));
        String url = AttachUploadHelper.upload(Collections.singletonList(file), null).blockingGet().get(0).url;
        assertEquals(7, DownloadHelper.getBinaryLength(url));

        // A path the backend does not serve.
        String missing = NetConst.BASE_URL + "files/missing.apk";
        // The length probe and the ranged stream both throw an IOException whose message carries
        // the status code and reason.
        try {
            DownloadHelper.getBinaryLength(missing);
            fail();
        } catch (IOException e) {
            assertEquals("HTTP 404 Not Found", e.getMessage());
        }
        try {
            DownloadHelper.getBinary(missing, 10);
            fail();
        } catch (IOException e) {
            assertEquals("HTTP 404 Not Found", e.getMessage());
        }
    }

    @Test
    public void serverErrorFailsAndReleasesItsConnection() {
        // The interceptor lets the real request through, then rewrites the response status to 503,
        // so the client sees a server error.
        Retrofit retrofit = ApiClient.newClient(null, 20_000L,
                chain -> chain.proceed(chain.request()).newBuilder().code(503).build(), null);
        try {
            retrofit.create(CommonApi.class).home().blockingGet();
            fail();
        } catch (HttpError e) {
            // A server error is reported as an HttpError with the status code appended to its
            // message.
            assertEquals("服务器开小差，请稍后重试 503", e.getMessage());
        }
        // Once the call has failed, every pooled connection must be idle. A 503 body left open
        // would keep its connection busy, and connectionCount would then exceed
        // idleConnectionCount.
        ConnectionPool pool = ((OkHttpClient) retrofit.callFactory()).connectionPool();
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }
}

/* Stand-in for the app's backend (not available here): the HTTP side. README: "The backend and the broker". */
package edu.ralriria.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend: a small HTTP server on the JDK's com.sun.net.httpserver that replaces the app's backend,
 * which can't be had here; its data and rules are in Store. It serves every CommonApi and CheckApi endpoint
 * in the BaseResponse envelope ({"Success":true,"Data":…} or {"Success":false,"error":…}; HTTP 401 for a
 * missing, bad or expired token), the stored files under /files/ (with Range), and publishes each message
 * the store creates for a user to the RabbitMQ broker (topic exchange e2e.topic, routing key user.&lt;id&gt;).
 * <p>
 * Start it standalone with {@code mvn -q test-compile exec:java} (port 80; another port as the argument),
 * or in a test with {@code new StubServer(80)} … {@link #stop()}. The public methods below are the test's
 * own calls: the latest SMS and picture codes, marking a payment paid (nothing else does), expiring tokens,
 * more news for a university.
 */
public final class StubServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        new StubServer(port);
        System.out.println("[stub] backend listening on port " + port);
    }

    /** One request: path variables, and the query joined with the JSON body. */
    static final class Req {
        final HttpExchange ex;
        final Map<String, String> vars;
        final JSONObject p = new JSONObject();
        final byte[] body;
        final String remote;

        Req(HttpExchange ex, Map<String, String> vars) throws IOException {
            this.ex = ex;
            this.vars = vars;
            this.body = ex.getRequestBody().readAllBytes();
            this.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String type = String.valueOf(header("Content-Type"));
            if (body.length > 0 && type.startsWith("application/json")) {
                p.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            } else if (body.length > 0 && !type.startsWith("multipart/form-data")) {
                throw new UnsupportedOperationException();
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String path(String name) {
            return vars.get(name);
        }

        String s(String key) {
            return p.getString(key);
        }

        int i(String key, int def) {
            return Store.empty(s(key)) ? def : Integer.parseInt(s(key));
        }

        long l(String key, long def) {
            return Store.empty(s(key)) ? def : Long.parseLong(s(key));
        }
    }

    private interface Action {
        Object run(Req r) throws Exception;
    }

    private final List<Object[]> routes = new ArrayList<>();     // {method, Pattern, variable names, Action}
    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private Connection mq;
    private Channel mqChannel;

    /** Binds the port and serves at once, on a fresh store seeded from seed.json. */
    public StubServer(int port) throws IOException {
        store = new Store(Files.createTempDirectory("stub-files"));
        store.publisher = this::publish;
        routes();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            if (mq != null) {
                mq.close();
            }
        } catch (Exception ignored) {
        }
    }

    // ------------------------------------------------------------------ the test's own calls

    /** The latest SMS code sent to the phone, as the SMS stand-in logged it. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The code drawn in the picture with this key. */
    public String pictureCode(String key) {
        synchronized (store) {
            return store.pictureCodes.get(key);
        }
    }

    /** The billing side reports the payment paid; the store then charges the order, bills and messages the user. */
    public void markPaid(String paymentId) {
        synchronized (store) {
            store.paid(paymentId);
        }
    }

    /** Every access token issued so far expires now (and every refresh token too, if asked). */
    public void expireTokens(boolean refreshToo) {
        synchronized (store) {
            store.expireTokens(refreshToo);
        }
    }

    /** How many token refreshes the server has granted. */
    public int refreshes() {
        synchronized (store) {
            return store.refreshes;
        }
    }

    /** The feedback users have sent (content, attachment URLs), as JSON. */
    public String feedback() {
        synchronized (store) {
            return store.rows("feedback").toJSONString();
        }
    }

    /** The university gets count more news items, older than its others, so its news runs past one page. */
    public void addNews(long universityId, int count) {
        synchronized (store) {
            store.addNews(universityId, count);
        }
    }

    // ------------------------------------------------------------------ routes

    private void on(String method, String path, Action action) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) {
            names.add(m.group(1));
        }
        routes.add(new Object[]{method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), names, action});
    }

    private void routes() {
        Store s = store;
        on("POST", "auth/login", s::login);
        on("POST", "auth/login/open", s::loginOpen);
        on("POST", "auth/register", s::register);
        on("POST", "auth/open/bind_exist", s::bindExist);
        on("POST", "auth/open/bind_new", s::bindNew);
        on("POST", "auth/refresh", s::refresh);
        on("GET", "auth/registered", s::isRegistered);
        on("GET", "auth/open/bound", s::isBound);
        on("POST", "auth/password/reset", s::resetPassword);
        on("POST", "account/password", s::modifyPassword);
        on("POST", "account/phone", s::rebindPhone);
        on("GET", "account/open", s::openList);
        on("POST", "account/open/bind", s::bindOpen);
        on("POST", "account/open/unbind", s::unbindOpen);
        on("GET", "account", s::userInfo);
        on("PUT", "account", s::modifyUser);
        on("GET", "code/limit", s::codeLimit);
        on("GET", "code/picture", s::pictureCode);
        on("POST", "code/sms", s::sendSms);
        on("GET", "code/sms/check", s::checkSms);

        on("GET", "home", s::home);
        on("GET", "majors", r -> s.rows("majors"));
        on("GET", "articles", s::articles);
        on("POST", "articles/{id}/read", s::readArticle);
        on("GET", "articles/{id}/liked", s::articleLiked);
        on("POST", "favorites", s::doFavorite);
        on("GET", "favorites/agencies", s::favAgencies);
        on("GET", "favorites/universities", s::favUniversities);
        on("GET", "favorites/articles", s::favArticles);
        on("POST", "files", this::upload);
        on("GET", "version", r -> s.db.getJSONObject("release"));
        on("GET", "middle_schools", r -> s.rows("midSchools"));

        on("GET", "agencies/directions", s::directions);
        on("POST", "agencies/query", s::agencyQuery);
        on("GET", "agencies/search", s::agencySearch);
        on("GET", "agencies/{id}", s::agencyDetail);
        on("GET", "agencies/{id}/teachers", s::teachers);
        on("GET", "agencies/{id}/students", s::students);
        on("GET", "agencies/{id}/images", s::images);
        on("GET", "agencies/{id}/compacts", s::compacts);
        on("GET", "agencies/{id}/labels", s::labels);
        on("GET", "agencies/{id}/score", s::score);
        on("GET", "agencies/{id}/comments/essence", s::essence);
        on("GET", "agencies/{id}/comments", s::agencyComments);
        on("GET", "labels", s::recommendLabels);
        on("POST", "comments", s::createComment);
        on("DELETE", "comments/{id}", s::deleteComment);

        on("GET", "universities/groups", s::groups);
        on("GET", "universities/hot", s::hotUniversities);
        on("GET", "universities/search", s::searchUniversities);
        on("GET", "universities", s::universities);
        on("GET", "universities/{id}", s::university);
        on("GET", "universities/{id}/news", s::news);

        on("POST", "feedback", s::feedback);
        on("GET", "messages", s::messageList);
        on("GET", "messages/unread", s::unread);
        on("POST", "messages/read", s::markRead);

        on("GET", "orders/applicable", s::applicable);
        on("GET", "orders/can_apply", s::canApply);
        on("GET", "orders/progress", s::progressList);
        on("POST", "orders", s::applyOrder);
        on("GET", "orders", s::orders);
        on("GET", "orders/{id}", s::order);
        on("GET", "orders/{id}/progress", s::orderProgress);
        on("GET", "pay/channels", s::payChannels);
        on("POST", "pay", s::createPay);
        on("GET", "pay/{id}", s::payResult);
        on("POST", "refunds", s::refundApply);
        on("GET", "bills", s::bills);
        on("GET", "bills/{id}", s::billDetail);
        on("GET", "attendances", s::attendances);

        on("GET", "manage/agencies", s::manageAgencies);
        on("GET", "manage/orders/progress", s::manageProgress);
        on("GET", "manage/orders", s::manageQuery);
        on("POST", "manage/orders/state", s::manageState);
        on("GET", "manage/refunds", s::manageRefunds);
        on("GET", "manage/refunds/{id}", s::manageRefund);
        on("POST", "manage/refunds/agree", s::agreeRefund);
        on("POST", "manage/refunds/refuse", s::refuseRefund);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                download(ex, path.substring(6));
                return;
            }
            for (Object[] route : routes) {
                Matcher m = ((Pattern) route[1]).matcher(path);
                if (route[0].equals(ex.getRequestMethod()) && m.matches()) {
                    Map<String, String> vars = new HashMap<>();
                    List<?> names = (List<?>) route[2];
                    for (int i = 0; i < names.size(); i++) {
                        vars.put((String) names.get(i), m.group(i + 1));
                    }
                    reply(ex, 200, true, call((Action) route[3], new Req(ex, vars)));
                    return;
                }
            }
            reply(ex, 404, false, "Not Found");
        } catch (Store.Fail e) {
            reply(ex, 200, false, e.getMessage());
        } catch (Store.Unauthorized e) {
            reply(ex, 401, false, "登录已过期，请重新登录");
        } catch (NumberFormatException e) {
            reply(ex, 200, false, "参数错误");
        } catch (UnsupportedOperationException e) {
            reply(ex, 415, false, "请求体须为 JSON");
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, false, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private Object call(Action action, Req r) throws Exception {
        synchronized (store) {
            return action.run(r);
        }
    }

    private void reply(HttpExchange ex, int status, boolean success, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("Success", success);
        envelope.put(success ? "Data" : "error", data);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] out = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect)
                .replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
    }

    // ------------------------------------------------------------------ files

    /** multipart/form-data: each part is stored under its file name; the URLs come back in part order. */
    private Object upload(Req r) throws IOException {
        store.user(r);
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.header("Content-Type")));
        Store.require(b.find(), "请求格式错误");
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = new byte[r.body.length + 2];
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(r.body, 0, body, 2, r.body.length);
        List<String> urls = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                String file = name.group(1).replaceAll("[^\\w.-]", "_");
                if (Files.exists(store.files.resolve(file))) {
                    file = store.nextId("f") + "_" + file;
                }
                Files.write(store.files.resolve(file), Arrays.copyOfRange(body, headersEnd + 4, next));
                urls.add("{base}/files/" + file);
            }
            at = next;
        }
        Store.require(!urls.isEmpty(), "没有收到文件");
        return urls;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** GET /files/name; "Range: bytes=N-" or "bytes=N-M" gives 206 with that part. */
    private void download(HttpExchange ex, String name) throws IOException {
        Path file = store.files.resolve(name.replaceAll("[^\\w.-]", "_"));
        if (!Files.isRegularFile(file)) {
            reply(ex, 404, false, "Not Found");
            return;
        }
        long length = Files.size(file);
        long start = 0;
        long end = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(range));
        boolean partial = m.matches();
        if (partial) {
            start = Long.parseLong(m.group(1));
            end = m.group(2).isEmpty() ? end : Math.min(end, Long.parseLong(m.group(2)));
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=UTF-8" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(partial ? 206 : 200, end - start + 1);
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            for (long left = end - start + 1; left > 0; ) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                out.write(buffer, 0, n);
                left -= n;
            }
        }
    }

    // ------------------------------------------------------------------ broker

    /** The message as the app's Message entity reads it, to user.&lt;userId&gt; on e2e.topic; a broker that is down only costs a log line. */
    private void publish(JSONObject message) {
        try {
            if (mqChannel == null || !mqChannel.isOpen()) {
                ConnectionFactory factory = new ConnectionFactory();
                factory.setHost(System.getProperty("stub.mq.host", "localhost"));
                factory.setConnectionTimeout(3000);
                mq = factory.newConnection();
                mqChannel = mq.createChannel();
                mqChannel.exchangeDeclare("e2e.topic", "topic", true);
            }
            JSONObject body = (JSONObject) message.clone();
            body.remove("userId");
            mqChannel.basicPublish("e2e.topic", "user." + message.getString("userId"), null,
                    body.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println("[stub mq] message " + message.getString("id") + " not published: " + e);
        }
    }
}

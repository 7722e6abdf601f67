/* Stand-in for the app's backend (not available here): its store and rules, seeded from seed.json. */
package edu.ralriria.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The store behind StubServer. It is seeded from seed.json and does the
 * work of every CommonApi / CheckApi endpoint on its rows: accounts and tokens, SMS and picture codes,
 * agencies, comments, universities, articles, favourites, orders, payments (unpaid until a test calls
 * StubServer.markPaid), refunds, bills, messages and the manage endpoints. Calls are serialized by
 * StubServer.
 */
final class Store {

    /** A refused request: answered as {"Success":false,"error":message}. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** Missing, unknown or expired access token: answered with HTTP 401. */
    static final class Unauthorized extends RuntimeException {
    }

    static final int PAGE_SIZE = 10;
    static final int SMS_LIMIT = 3;                 // SMS codes per caller in SMS_WINDOW before a picture code is asked
    static final long SMS_WINDOW = 10 * 60_000L;
    static final long CODE_TTL = 5 * 60_000L;

    final JSONObject db;
    final Path files;
    Consumer<JSONObject> publisher = m -> { };
    long accessTtl = 2 * 3600_000L;
    long refreshTtl = 30 * 24 * 3600_000L;

    private final Random random = new Random();
    private final Map<String, String[]> accessTokens = new HashMap<>();    // token -> {userId, expiry}
    private final Map<String, String[]> refreshTokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();                  // phone -> latest code
    private final Map<String, Long> smsExpiry = new HashMap<>();
    private final Map<String, List<Long>> smsSends = new HashMap<>();      // caller address -> send times
    final Map<String, String> pictureCodes = new HashMap<>();              // key -> code
    private long seq = 5000;
    int refreshes;

    Store(Path files) throws IOException {
        this.files = files;
        String seed = new String(Store.class.getResourceAsStream("seed.json").readAllBytes(), StandardCharsets.UTF_8);
        db = JSON.parseObject(seed);
        JSONObject named = db.getJSONObject("files");
        for (String name : named.keySet()) {
            Files.write(files.resolve(name), named.getString(name).getBytes(StandardCharsets.UTF_8));
        }
        Matcher m = Pattern.compile("\\{base}/files/([\\w.-]+)").matcher(seed);
        while (m.find()) {
            Path file = files.resolve(m.group(1));
            if (!Files.exists(file)) {
                Files.write(file, m.group(1).endsWith(".html")
                        ? ("<html><body>" + m.group(1) + "</body></html>").getBytes(StandardCharsets.UTF_8)
                        : placeholder(m.group(1).hashCode()));
            }
        }
        JSONObject release = db.getJSONObject("release");
        byte[] apk = Files.readAllBytes(files.resolve("app-release.apk"));
        release.put("size", apk.length);
        release.put("md5", md5(apk));
    }

    // ------------------------------------------------------------------ rows

    JSONArray rows(String table) {
        return db.getJSONArray(table);
    }

    List<JSONObject> where(String table, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows(table).size(); i++) {
            JSONObject row = rows(table).getJSONObject(i);
            if (filter.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    JSONObject find(String table, String key, Object value) {
        List<JSONObject> list = where(table, r -> String.valueOf(r.get(key)).equals(String.valueOf(value)));
        return list.isEmpty() ? null : list.get(0);
    }

    JSONObject get(String table, String key, Object value, String missing) {
        JSONObject row = find(table, key, value);
        if (row == null) {
            throw new Fail(missing);
        }
        return row;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (String key : keys) {
            String[] k = key.split("=");   // "outName=rowName"
            o.put(k[0], row.get(k[k.length - 1]));
        }
        return o;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] placeholder(int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (seed & 0xbfbfbf)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void require(boolean ok, String message) {
        if (!ok) {
            throw new Fail(message);
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ------------------------------------------------------------------ tokens and codes

    JSONObject issueToken(String userId) {
        String access = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        String refresh = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        long now = System.currentTimeMillis();
        accessTokens.put(access, new String[]{userId, String.valueOf(now + accessTtl)});
        refreshTokens.put(refresh, new String[]{userId, String.valueOf(now + refreshTtl)});
        JSONObject t = new JSONObject(new LinkedHashMap<>());
        t.put("accessToken", access);
        t.put("expiresIn", String.valueOf(accessTtl / 1000));
        t.put("tokenType", "Bearer");
        t.put("refreshToken", refresh);
        return t;
    }

    void expireTokens(boolean refreshToo) {
        accessTokens.values().forEach(v -> v[1] = "0");
        if (refreshToo) {
            refreshTokens.values().forEach(v -> v[1] = "0");
        }
    }

    /** The signed-in user, or null when the request has no token; a bad or expired token is a 401. */
    JSONObject userOrNull(StubServer.Req r) {
        String auth = r.header("Authorization");
        if (empty(auth) || empty(auth.replaceFirst("^Bearer", "").trim())) {
            return null;
        }
        String[] t = accessTokens.get(auth.replaceFirst("^Bearer", "").trim());
        if (t == null || Long.parseLong(t[1]) < System.currentTimeMillis()) {
            throw new Unauthorized();
        }
        return find("users", "id", t[0]);
    }

    JSONObject user(StubServer.Req r) {
        JSONObject u = userOrNull(r);
        if (u == null) {
            throw new Unauthorized();
        }
        return u;
    }

    Object refresh(StubServer.Req r) {
        String[] t = refreshTokens.remove(r.s("refreshToken"));
        require(t != null && Long.parseLong(t[1]) >= System.currentTimeMillis(), "登录已过期，请重新登录");
        refreshes++;
        return issueToken(t[0]);
    }

    Object codeLimit(StubServer.Req r) {
        return recentSends(r.remote).size() >= SMS_LIMIT;
    }

    private List<Long> recentSends(String caller) {
        List<Long> sends = smsSends.computeIfAbsent(caller, k -> new ArrayList<>());
        sends.removeIf(t -> t < System.currentTimeMillis() - SMS_WINDOW);
        return sends;
    }

    Object pictureCode(StubServer.Req r) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        String key = nextId("g");
        pictureCodes.put(key, code);
        // digits drawn as seven segments, so no font is needed
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] rects = {{2, 0, 12, 2}, {14, 2, 2, 12}, {14, 16, 2, 12}, {2, 28, 12, 2}, {0, 16, 2, 12}, {0, 2, 2, 12}, {2, 14, 12, 2}};
        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 40);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < 4; i++) {
            int bits = segments[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) == 1) {
                    g.fillRect(8 + i * 22 + rects[s][0], 5 + rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        Map<String, String> result = new LinkedHashMap<>();
        result.put("key", key);
        result.put("base64Img", Base64.getEncoder().encodeToString(out.toByteArray()));
        return result;
    }

    Object sendSms(StubServer.Req r) {
        String phone = r.s("phone");
        require(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
        List<Long> sends = recentSends(r.remote);
        if (sends.size() >= SMS_LIMIT) {
            String expected = pictureCodes.remove(String.valueOf(r.s("graphKey")));
            require(expected != null && expected.equalsIgnoreCase(r.s("imgCode")), "图形验证码错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        smsExpiry.put(phone, System.currentTimeMillis() + CODE_TTL);
        sends.add(System.currentTimeMillis());
        // The code is only printed to standard output and kept in smsCodes; nothing is delivered
        // to the phone, as a real SMS endpoint's code would be.
        System.out.println("[stub sms] to " + phone + ": " + code);
        return null;
    }

    boolean codeMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone)) && smsExpiry.get(phone) >= System.currentTimeMillis();
    }

    Object checkSms(StubServer.Req r) {
        return codeMatches(r.s("phone"), r.s("vCode"));
    }

    /** A matching code is used up. */
    private void useCode(String phone, String code) {
        require(codeMatches(phone, code), "验证码错误或已过期");
        smsCodes.remove(phone);
    }

    // ------------------------------------------------------------------ accounts

    Object login(StubServer.Req r) {
        JSONObject u = find("users", "phone", r.s("phone"));
        require(u != null && u.getString("password").equalsIgnoreCase(String.valueOf(r.s("password"))), "手机号或密码错误");
        return issueToken(u.getString("id"));
    }

    private JSONObject boundUser(String source, String openId) {
        for (JSONObject u : where("users", x -> true)) {
            for (JSONObject o : u.getJSONArray("open").toJavaList(JSONObject.class)) {
                if (o.getString("source").equals(source) && o.getString("openId").equals(openId)) {
                    return u;
                }
            }
        }
        return null;
    }

    Object loginOpen(StubServer.Req r) {
        JSONObject u = boundUser(r.s("source"), r.s("openId"));
        require(u != null, "该账号未绑定手机号");
        return issueToken(u.getString("id"));
    }

    Object isBound(StubServer.Req r) {
        return boundUser(r.s("source"), r.s("openId")) != null;
    }

    Object isRegistered(StubServer.Req r) {
        return find("users", "phone", r.s("phone")) != null;
    }

    private JSONObject newUser(String phone, String password, String vCode) {
        require(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
        require(!empty(password), "请输入密码");
        require(find("users", "phone", phone) == null, "该手机号已注册");
        useCode(phone, vCode);
        JSONObject u = new JSONObject(new LinkedHashMap<>());
        u.put("id", nextId("u"));
        u.put("phone", phone);
        u.put("password", password);
        u.put("nickName", "用户" + phone.substring(7));
        u.put("gender", "UnKnown");
        u.put("createTime", System.currentTimeMillis());
        u.put("open", new JSONArray());
        rows("users").add(u);
        return u;
    }

    Object register(StubServer.Req r) {
        return issueToken(newUser(r.s("phone"), r.s("password"), r.s("vCode")).getString("id"));
    }

    private void bind(JSONObject u, StubServer.Req r) {
        require(!empty(r.s("source")) && !empty(r.s("openId")), "授权信息缺失");
        JSONObject other = boundUser(r.s("source"), r.s("openId"));
        require(other == null || other == u, "该账号已绑定其他手机号");
        JSONArray open = u.getJSONArray("open");
        open.removeIf(o -> ((JSONObject) o).getString("source").equals(r.s("source")));
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("source", r.s("source"));
        o.put("openId", r.s("openId"));
        o.put("nickName", r.s("nickname"));
        o.put("avatar", r.s("avatar"));
        open.add(o);
    }

    Object bindExist(StubServer.Req r) {
        login(r);
        JSONObject u = find("users", "phone", r.s("phone"));
        bind(u, r);
        return issueToken(u.getString("id"));
    }

    Object bindNew(StubServer.Req r) {
        require(boundUser(r.s("source"), r.s("openId")) == null, "该账号已绑定其他手机号");
        JSONObject u = newUser(r.s("phone"), r.s("password"), r.s("vCode"));
        u.put("nickName", empty(r.s("nickname")) ? u.getString("nickName") : r.s("nickname"));
        u.put("gender", r.s("gender"));
        u.put("avatar", r.s("avatar"));
        bind(u, r);
        return issueToken(u.getString("id"));
    }

    Object resetPassword(StubServer.Req r) {
        JSONObject u = get("users", "phone", r.s("phone"), "该手机号未注册");
        require(!empty(r.s("newPassword")), "请输入新密码");
        useCode(r.s("phone"), r.s("vCode"));
        u.put("password", r.s("newPassword"));
        return null;
    }

    Object modifyPassword(StubServer.Req r) {
        JSONObject u = user(r);
        require(u.getString("password").equalsIgnoreCase(String.valueOf(r.s("oldPassword"))), "原密码错误");
        require(!empty(r.s("newPassword")), "请输入新密码");
        u.put("password", r.s("newPassword"));
        return null;
    }

    Object rebindPhone(StubServer.Req r) {
        JSONObject u = user(r);
        require(find("users", "phone", r.s("phone")) == null, "该手机号已注册");
        useCode(r.s("phone"), r.s("vCode"));
        u.put("phone", r.s("phone"));
        return null;
    }

    Object openList(StubServer.Req r) {
        return user(r).getJSONArray("open");
    }

    Object bindOpen(StubServer.Req r) {
        bind(user(r), r);
        return null;
    }

    Object unbindOpen(StubServer.Req r) {
        JSONArray open = user(r).getJSONArray("open");
        require(open.removeIf(o -> ((JSONObject) o).getString("source").equals(r.s("source"))
                && ((JSONObject) o).getString("openId").equals(r.s("openId"))), "未绑定该账号");
        return null;
    }

    Object userInfo(StubServer.Req r) {
        return pick(user(r), "id", "phone", "nickName", "avatar", "name", "gender", "birthDate", "idNum", "schoolId", "grade", "class", "createTime");
    }

    Object modifyUser(StubServer.Req r) {
        JSONObject u = user(r);
        for (String key : new String[]{"avatar", "nickName", "name", "gender", "birthDate", "idNum"}) {
            if (r.p.containsKey(key)) {
                u.put(key, r.s(key));
            }
        }
        for (String key : new String[]{"schoolId", "grade", "class"}) {
            if (!empty(r.s(key))) {
                u.put(key, Long.parseLong(r.s(key)));
            }
        }
        if (r.p.containsKey("schoolId")) {
            get("midSchools", "id", u.get("schoolId"), "学校不存在");
        }
        return null;
    }

    // ------------------------------------------------------------------ home, articles, favourites

    Object home(StubServer.Req r) {
        JSONObject u = userOrNull(r);
        JSONObject home = new JSONObject(new LinkedHashMap<>());
        home.put("banners", rows("banners"));
        home.put("orgs", where("agencies", a -> true).stream()
                .sorted(Comparator.comparing(a -> -a.getIntValue("studentCount"))).limit(4)
                .map(a -> {
                    JSONObject o = pick(a, "banner", "id", "name", "verified");
                    o.put("generalStar", Math.round(star(a.getString("id"))));
                    return o;
                }).collect(Collectors.toList()));
        home.put("articles", page(where("articles", a -> true), 1, 3).stream().map(a -> article(a, u)).collect(Collectors.toList()));
        home.put("notices", rows("notices"));
        return home;
    }

    JSONObject article(JSONObject a, JSONObject u) {
        JSONObject o = pick(a, "id", "title", "banner", "contentUrl", "browse");
        o.put("favoriteCount", where("favorites", f -> f.getString("type").equals("Article") && f.getString("id").equals(a.getString("id"))).size());
        o.put("favorite", u != null && favorite(u, "Article", a.getString("id")) != null);
        return o;
    }

    Object articles(StubServer.Req r) {
        JSONObject u = userOrNull(r);
        return page(where("articles", a -> true), r.i("page", 1), PAGE_SIZE).stream().map(a -> article(a, u)).collect(Collectors.toList());
    }

    Object readArticle(StubServer.Req r) {
        JSONObject a = get("articles", "id", r.path("id"), "文章不存在");
        a.put("browse", a.getIntValue("browse") + 1);
        return null;
    }

    Object articleLiked(StubServer.Req r) {
        return favorite(user(r), "Article", r.path("id")) != null;
    }

    JSONObject favorite(JSONObject u, String type, String id) {
        List<JSONObject> f = where("favorites", x -> x.getString("userId").equals(u.getString("id"))
                && x.getString("type").equals(type) && x.getString("id").equals(id));
        return f.isEmpty() ? null : f.get(0);
    }

    Object doFavorite(StubServer.Req r) {
        JSONObject u = user(r);
        String type = r.s("type");
        String id = r.s("id");
        String table = "Article".equals(type) ? "articles" : "Org".equals(type) ? "agencies" : "School".equals(type) ? "universities" : null;
        require(table != null, "收藏类型错误");
        get(table, "id", id, "收藏对象不存在");
        JSONObject f = favorite(u, type, id);
        if (f != null) {
            rows("favorites").remove(f);
            return "UnFavorite";
        }
        f = new JSONObject(new LinkedHashMap<>());
        f.put("userId", u.getString("id"));
        f.put("type", type);
        f.put("id", id);
        f.put("time", System.currentTimeMillis());
        rows("favorites").add(f);
        return "Favorite";
    }

    private List<JSONObject> favorites(StubServer.Req r, String type, String table) {
        JSONObject u = user(r);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : where("favorites", x -> x.getString("userId").equals(u.getString("id")) && x.getString("type").equals(type))) {
            JSONObject row = find(table, "id", f.getString("id"));
            if (row != null) {
                JSONObject o = (JSONObject) row.clone();
                o.put("favouriteTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(f.getLongValue("time")));
                list.add(0, o);
            }
        }
        return list;
    }

    Object favAgencies(StubServer.Req r) {
        return favorites(r, "Org", "agencies").stream().map(a -> pick(a, "id", "logo", "name", "favouriteTime", "studentCount")).collect(Collectors.toList());
    }

    Object favUniversities(StubServer.Req r) {
        return favorites(r, "School", "universities").stream().map(a -> pick(a, "id", "name", "logo", "tags")).collect(Collectors.toList());
    }

    Object favArticles(StubServer.Req r) {
        return favorites(r, "Article", "articles").stream().map(a -> {
            JSONObject o = pick(a, "id", "contentUrl", "browse", "title", "banner", "favouriteTime");
            o.put("favourite", article(a, null).get("favoriteCount"));
            return o;
        }).collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ agencies and comments

    JSONObject direct(long id) {
        for (JSONObject d : rows("directions").toJavaList(JSONObject.class)) {
            for (JSONObject x : d.getJSONArray("directs").toJavaList(JSONObject.class)) {
                if (x.getLongValue("id") == id) {
                    JSONObject o = pick(d, "type", "typeName");
                    o.put("id", id);
                    o.put("name", x.getString("name"));
                    return o;
                }
            }
        }
        throw new Fail("报名方向不存在");
    }

    List<JSONObject> majors(JSONObject agency) {
        return agency.getJSONArray("majors").toJavaList(JSONObject.class).stream().map(m -> {
            JSONObject o = direct(m.getLongValue("id"));
            o.put("fee", m.getIntValue("fee"));
            o.put("imprest", m.getIntValue("imprest"));
            return o;
        }).collect(Collectors.toList());
    }

    List<JSONObject> comments(String agencyId) {
        List<JSONObject> list = where("comments", c -> c.getString("orgId").equals(agencyId));
        list.sort(Comparator.comparing(c -> -c.getLongValue("dateTime")));
        return list;
    }

    double star(String agencyId) {
        return comments(agencyId).stream().mapToInt(c -> c.getIntValue("general")).average().orElse(0);
    }

    JSONObject agency(JSONObject a) {
        JSONObject o = pick(a, "id", "name", "verified", "logo", "banner", "abstract", "studentCount");
        o.put("commentCount", comments(a.getString("id")).size());
        o.put("generalStar", Math.round(star(a.getString("id"))));
        o.put("types", majors(a).stream().map(m -> m.getString("type")).distinct().collect(Collectors.toList()));
        return o;
    }

    Object directions(StubServer.Req r) {
        return rows("directions");
    }

    Object agencyQuery(StubServer.Req r) {
        JSONObject direct = r.p.getJSONObject("direct");
        String type = direct == null ? null : direct.getString("type");
        List<Long> ids = direct == null || direct.getJSONArray("directIds") == null ? new ArrayList<>()
                : direct.getJSONArray("directIds").toJavaList(Long.class);
        List<JSONObject> list = where("agencies", a -> majors(a).stream().anyMatch(m ->
                (empty(type) || m.getString("type").equals(type)) && (ids.isEmpty() || ids.contains(m.getLongValue("id")))))
                .stream().map(this::agency).collect(Collectors.toList());
        String sort = String.valueOf(r.p.getString("sortType"));
        list.sort(Comparator.comparing(a -> "Comment".equals(sort) ? -a.getIntValue("commentCount")
                : "Student".equals(sort) ? -a.getIntValue("studentCount")
                : -(a.getIntValue("generalStar") * 100000 + a.getIntValue("studentCount"))));
        return list;
    }

    Object agencySearch(StubServer.Req r) {
        String key = String.valueOf(r.s("key")).trim();
        return where("agencies", a -> !key.isEmpty() && a.getString("name").contains(key)).stream().map(this::agency).collect(Collectors.toList());
    }

    JSONObject agencyRow(StubServer.Req r) {
        return get("agencies", "id", r.path("id"), "机构不存在");
    }

    Object agencyDetail(StubServer.Req r) {
        JSONObject u = userOrNull(r);
        JSONObject a = agencyRow(r);
        JSONObject o = pick(a, "name", "banner", "logo", "studentCount", "introduction", "feeDescription", "certifications", "teachingResult");
        o.put("generalStar", star(a.getString("id")));
        o.put("commentCount", comments(a.getString("id")).size());
        o.put("imageCount", a.getJSONArray("images").size());
        o.put("favorite", u != null && favorite(u, "Org", a.getString("id")) != null);
        o.put("applied", u != null && !where("orders", x -> x.getString("userId").equals(u.getString("id"))
                && x.getString("orgId").equals(a.getString("id")) && !"Canceled".equals(x.getString("orderState"))).isEmpty());
        o.put("DirectionOptions", majors(a).stream().map(m -> pick(m, "typeName", "name")).collect(Collectors.toList()));
        return o;
    }

    Object teachers(StubServer.Req r) {
        return page(agencyRow(r).getJSONArray("teachers"), r.i("page", 1), PAGE_SIZE);
    }

    Object students(StubServer.Req r) {
        return page(agencyRow(r).getJSONArray("students"), r.i("page", 1), PAGE_SIZE);
    }

    Object images(StubServer.Req r) {
        return agencyRow(r).getJSONArray("images");
    }

    Object compacts(StubServer.Req r) {
        return agencyRow(r).getJSONArray("compacts");
    }

    JSONObject comment(JSONObject c) {
        JSONObject o = pick(c, "id", "creatorId", "dateTime", "content", "general", "attachments");
        JSONObject u = find("users", "id", c.getString("creatorId"));
        o.put("creator", u == null ? "" : u.getString("nickName"));
        o.put("creatorAvatar", u == null ? "" : u.getString("avatar"));
        return o;
    }

    Object labels(StubServer.Req r) {
        String id = agencyRow(r).getString("id");
        List<JSONObject> comments = comments(id);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject label : rows("labels").toJavaList(JSONObject.class)) {
            long count = comments.stream().filter(c -> c.getJSONArray("tagIds").contains(label.getIntValue("id"))).count();
            if (count > 0) {
                JSONObject o = pick(label, "id", "name");
                o.put("count", count);
                list.add(o);
            }
        }
        list.sort(Comparator.comparing(l -> -l.getIntValue("count")));
        JSONObject all = new JSONObject(new LinkedHashMap<>());
        all.put("id", 0);
        all.put("name", "全部");
        all.put("count", comments.size());
        list.add(0, all);
        return list;
    }

    Object recommendLabels(StubServer.Req r) {
        return rows("labels").toJavaList(JSONObject.class).stream().map(l -> {
            JSONObject o = pick(l, "id", "name");
            o.put("count", where("comments", c -> c.getJSONArray("tagIds").contains(l.getIntValue("id"))).size());
            return o;
        }).collect(Collectors.toList());
    }

    Object score(StubServer.Req r) {
        List<JSONObject> comments = comments(agencyRow(r).getString("id"));
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (String key : new String[]{"diet", "environment", "teacher", "teaching"}) {
            o.put(key, (float) comments.stream().mapToInt(c -> c.getIntValue(key)).average().orElse(0));
        }
        return o;
    }

    Object essence(StubServer.Req r) {
        return comments(agencyRow(r).getString("id")).stream().filter(c -> c.getBooleanValue("essence")).map(this::comment).collect(Collectors.toList());
    }

    Object agencyComments(StubServer.Req r) {
        long tag = r.l("tagId", 0);
        List<JSONObject> list = comments(agencyRow(r).getString("id")).stream()
                .filter(c -> tag <= 0 || c.getJSONArray("tagIds").toJavaList(Long.class).contains(tag)).collect(Collectors.toList());
        return page(list, r.i("page", 1), PAGE_SIZE).stream().map(this::comment).collect(Collectors.toList());
    }

    Object createComment(StubServer.Req r) {
        JSONObject u = user(r);
        get("agencies", "id", r.s("orgId"), "机构不存在");
        require(!empty(r.s("content")), "请填写评价内容");
        // scores are half stars doubled, 1..10, as the app sends them
        require(r.i("general", 0) >= 1 && r.i("general", 0) <= 10, "请为机构打分");
        JSONObject c = pick(r.p, "orgId", "content", "general", "teaching", "environment", "diet", "teacher");
        c.put("id", seq++);
        c.put("creatorId", u.getString("id"));
        c.put("dateTime", System.currentTimeMillis());
        c.put("tagIds", r.p.getJSONArray("tagIds") == null ? new JSONArray() : r.p.getJSONArray("tagIds"));
        c.put("attachments", r.p.getJSONArray("attachments") == null ? new JSONArray() : r.p.getJSONArray("attachments"));
        rows("comments").add(c);
        return c.get("id");
    }

    Object deleteComment(StubServer.Req r) {
        JSONObject u = user(r);
        JSONObject c = get("comments", "id", r.path("id"), "评价不存在");
        require(c.getString("creatorId").equals(u.getString("id")), "只能删除自己的评价");
        rows("comments").remove(c);
        return null;
    }

    // ------------------------------------------------------------------ universities, majors, schools

    JSONObject universityItem(JSONObject u) {
        return pick(u, "id", "name", "logo", "tags");
    }

    Object groups(StubServer.Req r) {
        return rows("groups");
    }

    Object universities(StubServer.Req r) {
        long group = r.l("groupId", 0);
        List<JSONObject> list = where("universities", u -> u.getJSONArray("groups").toJavaList(Long.class).contains(group));
        return page(list, r.i("page", 1), r.i("pageSize", PAGE_SIZE)).stream().map(this::universityItem).collect(Collectors.toList());
    }

    Object hotUniversities(StubServer.Req r) {
        return where("universities", u -> u.getBooleanValue("hot")).stream().map(this::universityItem).collect(Collectors.toList());
    }

    Object searchUniversities(StubServer.Req r) {
        String key = String.valueOf(r.s("keyword")).trim();
        return where("universities", u -> !key.isEmpty() && u.getString("name").contains(key)).stream().map(this::universityItem).collect(Collectors.toList());
    }

    Object university(StubServer.Req r) {
        JSONObject user = userOrNull(r);
        JSONObject u = (JSONObject) get("universities", "id", r.path("id"), "学校不存在").clone();
        u.remove("news");
        u.remove("groups");
        u.remove("hot");
        u.put("favorite", user != null && favorite(user, "School", r.path("id")) != null);
        return u;
    }

    Object news(StubServer.Req r) {
        List<JSONObject> list = get("universities", "id", r.path("id"), "学校不存在").getJSONArray("news").toJavaList(JSONObject.class);
        list.sort(Comparator.comparing(n -> -n.getLongValue("modifyTime")));
        return page(list, r.i("page", 1), r.i("pageSize", PAGE_SIZE));
    }

    void addNews(long universityId, int count) {
        JSONArray news = get("universities", "id", universityId, "学校不存在").getJSONArray("news");
        for (int i = 0; i < count; i++) {
            JSONObject n = new JSONObject(new LinkedHashMap<>());
            n.put("title", "新闻 " + (news.size() + 1));
            n.put("author", "招生办");
            n.put("modifyTime", 1600000000000L - news.size() * 60_000L);
            news.add(n);
        }
    }

    // ------------------------------------------------------------------ messages, feedback

    /** Stores a message for the user and hands it to the broker publisher. */
    void message(String userId, String type, String subType, String title, String content, String targetId) {
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        m.put("id", nextId("m"));
        m.put("userId", userId);
        m.put("type", type);
        m.put("subType", subType);
        m.put("title", title);
        m.put("content", content);
        m.put("targetId", targetId);
        m.put("isRead", false);
        m.put("createTime", System.currentTimeMillis());
        rows("messages").add(m);
        publisher.accept(m);
    }

    private List<JSONObject> messages(JSONObject u, String type) {
        List<JSONObject> list = where("messages", m -> m.getString("userId").equals(u.getString("id")) && m.getString("type").equals(type));
        list.sort(Comparator.comparing(m -> -m.getLongValue("createTime")));
        return list;
    }

    Object messageList(StubServer.Req r) {
        return page(messages(user(r), r.s("type")), r.i("page", 1), PAGE_SIZE);
    }

    Object unread(StubServer.Req r) {
        JSONObject u = user(r);
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (String type : new String[]{"Attendance", "Trade", "Apply"}) {
            List<JSONObject> list = messages(u, type);
            JSONObject c = new JSONObject(new LinkedHashMap<>());
            c.put("unReadCount", list.stream().filter(m -> !m.getBooleanValue("isRead")).count());
            c.put("firstMessage", list.isEmpty() ? null : list.get(0));
            o.put(type.toLowerCase(), c);
        }
        return o;
    }

    Object markRead(StubServer.Req r) {
        messages(user(r), r.s("type")).forEach(m -> m.put("isRead", true));
        return true;
    }

    Object feedback(StubServer.Req r) {
        JSONObject u = user(r);
        require(!empty(r.s("content")), "请填写反馈内容");
        JSONObject f = pick(r.p, "content", "attachment");
        f.put("userId", u.getString("id"));
        f.put("time", System.currentTimeMillis());
        rows("feedback").add(f);
        return null;
    }

    // ------------------------------------------------------------------ orders, payments, bills

    JSONObject orderRow(JSONObject u, Object id) {
        JSONObject o = get("orders", "id", id, "订单不存在");
        require(o.getString("userId").equals(u.getString("id")), "订单不存在");
        return o;
    }

    void progress(JSONObject order) {
        JSONObject p = pick(order, "orderState", "paymentState");
        p.put("operateTime", System.currentTimeMillis());
        order.getJSONArray("progress").add(p);
    }

    /** The order with its user's, agency's and direction's fields, as every order view reads them. */
    JSONObject orderView(JSONObject order) {
        JSONObject o = (JSONObject) order.clone();
        JSONObject u = find("users", "id", order.getString("userId"));
        JSONObject a = find("agencies", "id", order.getString("orgId"));
        JSONObject school = find("midSchools", "id", u.get("schoolId"));
        o.put("orderId", order.get("id"));
        o.put("userRealName", u.getString("name"));
        o.put("idNum", u.getString("idNum"));
        o.put("gender", u.getString("gender"));
        o.put("phone", u.getString("phone"));
        o.put("grade", u.getIntValue("grade"));
        o.put("class", u.getIntValue("class"));
        o.put("school", school == null ? null : school.getString("name"));
        o.put("adCode", school == null ? 0 : school.getIntValue("adCode"));
        o.put("midSchoolId", u.get("schoolId"));
        o.put("orgName", a.getString("name"));
        o.put("logo", a.getString("logo"));
        o.put("orgVerified", a.getBooleanValue("verified"));
        o.put("orgDirection", direct(order.getLongValue("majorId")).getString("name"));
        return o;
    }

    /** Amounts are kept in fen; messages show yuan. */
    static String yuan(int fen) {
        return String.format(java.util.Locale.US, "%.2f", fen / 100.0);
    }

    /** Trial fees paid (and not refunded) at this agency, taken off a regular order's price. */
    int deducted(JSONObject u, String orgId) {
        return where("orders", o -> o.getString("userId").equals(u.getString("id")) && o.getString("orgId").equals(orgId)
                && "Preview".equals(o.getString("applyType"))).stream()
                .mapToInt(o -> o.getIntValue("realAmount") - o.getIntValue("refundAmount")).sum();
    }

    Object applicable(StubServer.Req r) {
        JSONObject u = user(r);
        JSONObject a = get("agencies", "id", r.s("orgId"), "机构不存在");
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("preview", a.getIntValue("preview"));
        o.put("deducted", deducted(u, a.getString("id")));
        o.put("majors", majors(a));
        return o;
    }

    boolean profileComplete(JSONObject u) {
        for (String key : new String[]{"name", "gender", "idNum", "schoolId", "grade", "class"}) {
            if (empty(u.getString(key))) {
                return false;
            }
        }
        return true;
    }

    Object canApply(StubServer.Req r) {
        return profileComplete(user(r));
    }

    Object applyOrder(StubServer.Req r) {
        JSONObject u = user(r);
        require(profileComplete(u), "请先完善个人资料");
        JSONObject a = get("agencies", "id", r.s("orgId"), "机构不存在");
        long majorId = r.l("majorId", 0);
        JSONObject major = majors(a).stream().filter(m -> m.getLongValue("id") == majorId).findFirst().orElseThrow(() -> new Fail("请选择报名方向"));
        boolean preview = "Preview".equals(r.s("applyType"));
        require(preview || "Regular".equals(r.s("applyType")), "报名类型错误");
        require("Advance".equals(r.s("paymentType")) || "Full".equals(r.s("paymentType")), "付款方式错误");
        require(where("orders", o -> o.getString("userId").equals(u.getString("id")) && o.getString("orgId").equals(a.getString("id"))
                && o.getString("applyType").equals(r.s("applyType")) && "Created".equals(o.getString("orderState"))).isEmpty(), "已有未支付的报名订单");
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("id", seq++);
        o.put("userId", u.getString("id"));
        o.put("orgId", a.getString("id"));
        o.put("majorId", majorId);
        o.put("applyType", r.s("applyType"));
        o.put("paymentType", preview ? "Full" : r.s("paymentType"));
        o.put("orderState", "Created");
        o.put("paymentState", "UnCharged");
        o.put("totalAmount", preview ? a.getIntValue("preview") : Math.max(0, major.getIntValue("fee") - deducted(u, a.getString("id"))));
        o.put("realAmount", 0);
        o.put("refundAmount", 0);
        o.put("createTime", System.currentTimeMillis());
        o.put("progress", new JSONArray());
        progress(o);
        rows("orders").add(o);
        message(u.getString("id"), "Apply", "Created", "报名通知", "您已报名" + a.getString("name") + "，请尽快支付", o.getString("id"));
        return orderView(o);
    }

    Object orders(StubServer.Req r) {
        JSONObject u = user(r);
        List<JSONObject> list = where("orders", o -> o.getString("userId").equals(u.getString("id")));
        list.sort(Comparator.comparing(o -> -o.getLongValue("createTime")));
        return page(list, r.i("page", 1), PAGE_SIZE).stream().map(this::orderView).collect(Collectors.toList());
    }

    Object order(StubServer.Req r) {
        return orderView(orderRow(user(r), r.path("id")));
    }

    Object progressList(StubServer.Req r) {
        JSONObject u = user(r);
        List<JSONObject> list = where("orders", o -> o.getString("userId").equals(u.getString("id")));
        list.sort(Comparator.comparing(o -> -o.getLongValue("createTime")));
        return list.stream().map(this::orderView).collect(Collectors.toList());
    }

    Object orderProgress(StubServer.Req r) {
        return new Object[]{orderView(orderRow(user(r), r.path("id")))};
    }

    Object payChannels(StubServer.Req r) {
        return rows("payChannels");
    }

    /** Amount still due: the imprest first on an Advance order, then the rest. */
    int due(JSONObject order) {
        int left = order.getIntValue("totalAmount") - order.getIntValue("realAmount");
        if ("Advance".equals(order.getString("paymentType")) && order.getIntValue("realAmount") == 0) {
            JSONObject a = find("agencies", "id", order.getString("orgId"));
            int imprest = majors(a).stream().filter(m -> m.getLongValue("id") == order.getLongValue("majorId"))
                    .mapToInt(m -> m.getIntValue("imprest")).findFirst().orElse(left);
            return Math.min(imprest, left);
        }
        return left;
    }

    Object createPay(StubServer.Req r) {
        JSONObject u = user(r);
        JSONObject order = orderRow(u, r.s("orderId"));
        JSONObject channel = find("payChannels", "channel", r.s("channel"));
        require(channel != null, "不支持的支付方式");
        require(!"Canceled".equals(order.getString("orderState")) && !"Refunding".equals(order.getString("paymentState")), "订单当前不能支付");
        int amount = due(order);
        require(amount > 0, "订单已支付");
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        p.put("id", nextId("p"));
        p.put("orderId", order.get("id"));
        p.put("amount", amount);
        p.put("channel", channel.getString("channel"));
        p.put("paid", false);
        rows("payments").add(p);
        JSONObject provide = new JSONObject(new LinkedHashMap<>());
        provide.put("paymentId", p.getString("id"));
        provide.put("autoComplete", false);
        if ("WeChat".equals(channel.getString("providerId"))) {
            Map<String, String> param = new LinkedHashMap<>();
            // These parameters are fixed or made up (the sign is just the MD5 of payment id and
            // amount), so a real payment provider would not accept them.
            param.put("appid", "stub-app");
            param.put("partnerid", "stub-partner");
            param.put("prepayid", p.getString("id"));
            param.put("noncestr", Long.toHexString(random.nextLong()));
            param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            param.put("sign", md5((p.getString("id") + amount).getBytes(StandardCharsets.UTF_8)));
            provide.put("param", param);
        } else {
            provide.put("data", "out_trade_no=" + p.getString("id") + "&total_amount=" + amount);
        }
        return provide;
    }

    Object payResult(StubServer.Req r) {
        JSONObject u = user(r);
        JSONObject p = get("payments", "id", r.path("id"), "支付单不存在");
        orderRow(u, p.get("orderId"));
        return p.getBooleanValue("paid");
    }

    /** The billing side's notice that a payment went through; only a test's own call brings it. */
    void paid(String paymentId) {
        JSONObject p = get("payments", "id", paymentId, "支付单不存在");
        if (p.getBooleanValue("paid")) {
            return;
        }
        p.put("paid", true);
        JSONObject order = find("orders", "id", p.get("orderId"));
        order.put("realAmount", order.getIntValue("realAmount") + p.getIntValue("amount"));
        order.put("paymentState", order.getIntValue("realAmount") >= order.getIntValue("totalAmount") ? "Charged" : "PartialCharged");
        if ("Created".equals(order.getString("orderState"))) {
            order.put("orderState", "Charged");
        }
        progress(order);
        JSONObject view = orderView(order);
        JSONObject bill = bill(order, "Pay", p.getIntValue("amount"), p.getString("channel"),
                view.getString("orgName") + " " + view.getString("orgDirection"));
        message(order.getString("userId"), "Trade", "Pay", "交易信息", "您已支付 " + yuan(p.getIntValue("amount")) + " 元", bill.getString("id"));
    }

    JSONObject bill(JSONObject order, String type, int amount, String channel, String description) {
        JSONObject b = new JSONObject(new LinkedHashMap<>());
        b.put("id", nextId("b"));
        b.put("userId", order.getString("userId"));
        b.put("orderId", order.get("id"));
        b.put("billType", type);
        b.put("amount", amount);
        b.put("channel", channel);
        b.put("description", description);
        b.put("operateTime", System.currentTimeMillis());
        rows("bills").add(b);
        return b;
    }

    JSONObject billView(JSONObject b) {
        JSONObject o = pick(b, "id", "billType", "amount", "description", "operateTime");
        JSONObject order = orderView(find("orders", "id", b.get("orderId")));
        JSONObject channel = find("payChannels", "channel", b.getString("channel"));
        o.put("orderId", b.getString("orderId"));
        o.put("logo", order.getString("logo"));
        o.put("orgName", order.getString("orgName"));
        o.put("applyType", order.getString("applyType"));
        o.put("providerId", channel == null ? null : channel.getString("providerId"));
        o.put("channelName", channel == null ? null : channel.getString("name"));
        return o;
    }

    Object bills(StubServer.Req r) {
        JSONObject u = user(r);
        String type = r.s("billType");
        List<JSONObject> list = where("bills", b -> b.getString("userId").equals(u.getString("id")) && (empty(type) || type.equals(b.getString("billType"))));
        list.sort(Comparator.comparing(b -> -b.getLongValue("operateTime")));
        return page(list, r.i("page", 1), PAGE_SIZE).stream().map(this::billView).collect(Collectors.toList());
    }

    Object billDetail(StubServer.Req r) {
        JSONObject b = get("bills", "id", r.path("id"), "账单不存在");
        require(b.getString("userId").equals(user(r).getString("id")), "账单不存在");
        return billView(b);
    }

    Object attendances(StubServer.Req r) {
        String id = user(r).getString("id");
        return where("attendances", a -> a.getString("userId").equals(id));
    }

    Object refundApply(StubServer.Req r) {
        JSONObject order = orderRow(user(r), r.s("orderId"));
        require(!empty(r.s("cause")), "请选择退款原因");
        require(order.getIntValue("realAmount") > order.getIntValue("refundAmount"), "订单没有可退的金额");
        require(!"Refunding".equals(order.getString("paymentState")), "退款申请正在处理中");
        JSONObject f = pick(r.p, "cause", "description", "attachments");
        f.put("id", nextId("r"));
        f.put("orderId", order.get("id"));
        f.put("amount", order.getIntValue("realAmount") - order.getIntValue("refundAmount"));
        f.put("createTime", System.currentTimeMillis());
        f.put("handled", false);
        rows("refunds").add(f);
        order.put("paymentState", "Refunding");
        progress(order);
        message(order.getString("userId"), "Apply", "Refund", "报名通知", "退款申请已提交，请等待机构处理", order.getString("id"));
        return true;
    }

    // ------------------------------------------------------------------ manage

    List<String> managed(StubServer.Req r) {
        JSONArray orgs = user(r).getJSONArray("manages");
        require(orgs != null && !orgs.isEmpty(), "没有管理权限");
        return orgs.toJavaList(String.class);
    }

    JSONObject managedOrder(List<String> orgs, Object id) {
        JSONObject o = get("orders", "id", id, "订单不存在");
        require(orgs.contains(o.getString("orgId")), "订单不存在");
        return o;
    }

    Object manageAgencies(StubServer.Req r) {
        List<String> orgs = managed(r);
        return where("agencies", a -> orgs.contains(a.getString("id"))).stream().map(a -> pick(a, "id", "name")).collect(Collectors.toList());
    }

    private static final String[] CHECK_ORDER = {"id", "userRealName", "idNum", "paymentType", "gender", "school", "class", "grade",
            "orgName", "orgDirection", "phone", "createTime", "orderState", "applyType"};

    Object manageProgress(StubServer.Req r) {
        List<String> orgs = managed(r);
        String org = r.s("OrgId");
        List<JSONObject> list = where("orders", o -> orgs.contains(o.getString("orgId")) && (empty(org) || org.equals(o.getString("orgId")))
                && o.getString("orderState").equals(r.s("OrderState")) && (empty(r.s("ApplyType")) || r.s("ApplyType").equals(o.getString("applyType")))
                && !"Refunding".equals(o.getString("paymentState")) && !"Refunded".equals(o.getString("paymentState")));
        list.sort(Comparator.comparing(o -> -o.getLongValue("createTime")));
        return page(list, r.i("PageIndex", 1), 20).stream().map(o -> pick(orderView(o), CHECK_ORDER)).collect(Collectors.toList());
    }

    Object manageQuery(StubServer.Req r) {
        List<String> orgs = managed(r);
        List<JSONObject> list = where("orders", o -> orgs.contains(o.getString("orgId"))).stream().map(this::orderView).filter(o ->
                (empty(r.s("orgId")) || r.s("orgId").equals(o.getString("orgId")))
                        && (empty(r.s("adCode")) || String.valueOf(o.get("adCode")).startsWith(r.s("adCode").replaceAll("0+$", "")))
                        && (r.l("midSchoolId", 0) == 0 || r.l("midSchoolId", 0) == o.getLongValue("midSchoolId"))
                        && (r.i("grade", 0) == 0 || r.i("grade", 0) == o.getIntValue("grade"))
                        && (r.i("class", 0) == 0 || r.i("class", 0) == o.getIntValue("class"))
                        && (empty(r.s("applyType")) || r.s("applyType").equals(o.getString("applyType")))
                        && (empty(r.s("userRealName")) || String.valueOf(o.getString("userRealName")).contains(r.s("userRealName"))))
                .sorted(Comparator.comparing(o -> -o.getLongValue("createTime"))).collect(Collectors.toList());
        JSONObject w = new JSONObject(new LinkedHashMap<>());
        w.put("advance", list.stream().filter(o -> "Advance".equals(o.getString("paymentType"))).count());
        w.put("full", list.stream().filter(o -> "Full".equals(o.getString("paymentType"))).count());
        w.put("refunded", list.stream().filter(o -> "Refunding".equals(o.getString("paymentState"))).count());
        w.put("orders", page(list, r.i("pageIndex", 1), 20).stream().map(o -> pick(o, CHECK_ORDER)).collect(Collectors.toList()));
        return w;
    }

    /** Charged goes on to Arranged (trial) or Signed (regular), see manageState. */
    static final Map<String, String> NEXT_STATE = Map.of("Signed", "Arranged", "Arranged", "Entered");
    static final Map<String, String> STATE_NAME = Map.of("Signed", "已签约", "Arranged", "已安排", "Entered", "已入学");

    Object manageState(StubServer.Req r) {
        List<String> orgs = managed(r);
        String state = r.s("state");
        JSONArray ids = r.p.getJSONArray("orderIds");
        require(ids != null && !ids.isEmpty(), "请选择订单");
        List<JSONObject> orders = new ArrayList<>();
        for (Object id : ids) {
            JSONObject o = managedOrder(orgs, id);
            String next = NEXT_STATE.getOrDefault(o.getString("orderState"), "");
            boolean preview = "Preview".equals(o.getString("applyType"));
            require(!"Refunding".equals(o.getString("paymentState")) && ("Charged".equals(o.getString("orderState"))
                    ? state.equals(preview ? "Arranged" : "Signed") : next.equals(state)), "订单 " + id + " 不能改为该状态");
            orders.add(o);
        }
        for (JSONObject o : orders) {
            o.put("orderState", state);
            progress(o);
            message(o.getString("userId"), "Apply", state, "报名通知", "您的报名订单" + STATE_NAME.get(state), o.getString("id"));
        }
        return true;
    }

    List<JSONObject> pendingRefunds(Object orderId) {
        return where("refunds", f -> f.getString("orderId").equals(String.valueOf(orderId)) && !f.getBooleanValue("handled"));
    }

    Object manageRefunds(StubServer.Req r) {
        List<String> orgs = managed(r);
        List<JSONObject> list = where("refunds", f -> orgs.contains(find("orders", "id", f.get("orderId")).getString("orgId")));
        list.sort(Comparator.comparing(f -> (f.getBooleanValue("handled") ? 1L << 50 : 0) - f.getLongValue("createTime")));
        return page(list, r.i("page", 1), PAGE_SIZE).stream().map(f -> {
            JSONObject o = pick(f, "attachments", "cause", "createTime", "description", "handled");
            o.put("orderId", f.getString("orderId"));
            return o;
        }).collect(Collectors.toList());
    }

    Object manageRefund(StubServer.Req r) {
        JSONObject o = pick(orderView(managedOrder(managed(r), r.path("id"))), "orderId=id", "userRealName", "idNum", "applyType",
                "paymentType", "realAmount", "gender", "school", "class", "grade", "orgName", "orgDirection", "phone", "createTime", "orderState");
        o.put("details", pendingRefunds(r.path("id")).stream().map(f -> pick(f, "refundId=id", "amount")).collect(Collectors.toList()));
        return o;
    }

    /** After the refunds of an order are settled, its payment state follows what is left paid. */
    void settle(JSONObject order) {
        if (pendingRefunds(order.get("id")).isEmpty()) {
            int left = order.getIntValue("realAmount") - order.getIntValue("refundAmount");
            order.put("paymentState", order.getIntValue("refundAmount") > 0 ? "Refunded"
                    : left >= order.getIntValue("totalAmount") ? "Charged" : "PartialCharged");
            if (left <= 0) {
                order.put("orderState", "Canceled");
            }
            progress(order);
        }
    }

    Object agreeRefund(StubServer.Req r) {
        JSONObject manager = user(r);
        JSONObject order = managedOrder(managed(r), r.s("orderId"));
        useCode(manager.getString("phone"), r.s("vCode"));
        JSONArray refunds = r.p.getJSONArray("refunds");
        require(refunds != null && !refunds.isEmpty(), "请选择退款单");
        for (JSONObject item : refunds.toJavaList(JSONObject.class)) {
            JSONObject f = get("refunds", "id", item.getString("refundId"), "退款单不存在");
            require(f.getString("orderId").equals(order.getString("id")) && !f.getBooleanValue("handled"), "退款单已处理");
            int amount = item.getIntValue("amount");
            require(amount > 0 && amount <= f.getIntValue("amount")
                    && amount <= order.getIntValue("realAmount") - order.getIntValue("refundAmount"), "退款金额错误");
            f.put("handled", true);
            f.put("agreed", amount);
            order.put("refundAmount", order.getIntValue("refundAmount") + amount);
            JSONObject view = orderView(order);
            JSONObject bill = bill(order, "Refund", amount, find("bills", "orderId", order.get("id")) == null ? null
                    : find("bills", "orderId", order.get("id")).getString("channel"), view.getString("orgName") + " 退款");
            message(order.getString("userId"), "Trade", "Refund", "交易信息", "退款 " + yuan(amount) + " 元已原路退回", bill.getString("id"));
        }
        settle(order);
        return true;
    }

    Object refuseRefund(StubServer.Req r) {
        JSONObject order = managedOrder(managed(r), r.s("orderId"));
        require(!empty(r.s("reason")), "请填写拒绝原因");
        List<JSONObject> pending = pendingRefunds(order.get("id"));
        require(!pending.isEmpty(), "没有待处理的退款");
        pending.forEach(f -> {
            f.put("handled", true);
            f.put("refused", r.s("reason"));
        });
        settle(order);
        message(order.getString("userId"), "Apply", "Refund", "报名通知", "退款申请未通过：" + r.s("reason"), order.getString("id"));
        return true;
    }
}

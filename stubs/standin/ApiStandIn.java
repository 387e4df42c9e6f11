package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

/**
 * Stands in for the app's own API server: the host behind
 * com.example.lefee.ireader.model.remote.RemoteRepository (default https://api.novelapp.example/),
 * which cannot be reached from here.
 * <p>
 * One small program on the JDK's com.sun.net.httpserver + Gson. Data lives in memory, seeded from
 * /standin/seed.json (beside this file): books with chapters and text (some VIP chapters with a price),
 * categories, rankings, the 精选 page, fonts, VIP / recharge / withdrawal offers, welfare tasks and
 * two sample readers with reviews. Each endpoint does the work on that data: guest and phone accounts,
 * SMS codes it issues (the code goes to {@link #smsSent(String)} and the console, a wrong code is
 * refused), login / bind / unbind, shelves, search by title or author, paged lists, reviews, replies,
 * likes, sign-in days, reading time and rewards, 乐豆 balances. Payment orders are created but never
 * marked paid. Chapter text is RSA-encrypted with this server's own private key; its public key is
 * {@link #publicKey()} (system property ireader.rsa.pubkey after {@link #pointAppAt()}).
 * <p>
 * Start: {@code java -cp <classpath with gson and stubs/> standin.ApiStandIn 8080}; tests:
 * {@code ApiStandIn.start(0).pointAppAt()}. Other stand-ins add handlers on the same server with
 * {@link #route(String, HttpHandler)}.
 */
public class ApiStandIn {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** An endpoint: request JSON in, JSON (or an HTML string) out. */
    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A refusal: answered as {"ok":false,"msg":...}. */
    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    static class User {
        String userId, phone, pwd, wx, finger, youngPwd, name, image = "", sex = "1", readLabel = "", inviteCode,
                invitedBy, alyname = "", alycode = "", anid = "";
        boolean guest = true, profileDone;
        int leMoney, leIntegral, cancel, pageModel = -1, textSize = -1, checkShelf = 1, jumpInvite, smdev = 1, promos;
        long vipUntil, noAdUntil;
        final List<String> shelf = new ArrayList<>();
        final Set<String> circles = new LinkedHashSet<>(), bought = new HashSet<>(), claimed = new HashSet<>(),
                blocked = new HashSet<>(), reportedBy = new HashSet<>(), doubled = new HashSet<>();
        /** per day (yyyy-MM-dd): sign-in reward, reading seconds, ad minutes, videos, draws, shares */
        final Map<String, Integer> signs = new HashMap<>(), readSec = new HashMap<>(), adMin = new HashMap<>(),
                videos = new HashMap<>(), draws = new HashMap<>(), shares = new HashMap<>();
        final Map<String, String> progress = new HashMap<>();
        final List<JsonObject> ledger = new ArrayList<>(), cashouts = new ArrayList<>(), vipBuys = new ArrayList<>(),
                invites = new ArrayList<>(), notices = new ArrayList<>(), myDraws = new ArrayList<>();
    }

    /** A review (parent == null) or a reply to one. */
    static class Post {
        String id, bookId, parent, userId, content, created;
        int rating;
        final Set<String> likes = new HashSet<>(), yes = new HashSet<>(), no = new HashSet<>();
    }

    /** One request: its JSON body merged with the query parameters. */
    final class Req {
        final JsonObject j;
        final String base;

        Req(JsonObject j, String base) {
            this.j = j;
            this.base = base;
        }

        String s(String k) {
            return str(j, k);
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        User user() {
            String id = s("userId").isEmpty() ? s("userID") : s("userId");
            return users.get(id);
        }

        User need() {
            User u = user();
            if (u == null) throw new Refused("用户不存在，请重新登录");
            return u;
        }

        /** The calling device, from the os parameters the app sends: its Android id, else the whole set ("" without them). */
        String device() {
            JsonObject os = j.has("os") && j.get("os").isJsonObject() ? j.getAsJsonObject("os") : null;
            return os == null ? "" : str(os, "anid").isEmpty() ? os.toString() : str(os, "anid");
        }
    }

    private final HttpServer server;
    private final JsonObject seed;
    private final KeyPair keys;
    private final Random random = new Random();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>(), inbox = new HashMap<>();
    /** device (see Req.device) → the account whose fingerprint was bound on it */
    private final Map<String, String> fingers = new HashMap<>();
    private final Map<String, Integer> searches = new LinkedHashMap<>(), counts = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>(), feedback = new ArrayList<>(), errata = new ArrayList<>(),
            allDraws = new ArrayList<>();
    private int nextId = 100001;

    /** Binds the port (0 = a free one) and loads the seed; {@link #start()} starts serving. */
    public ApiStandIn(int port) throws Exception {
        try (InputStream in = ApiStandIn.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) throw new IOException("/standin/seed.json is not on the classpath");
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
        load();
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        route("app/ireader.apk", ex -> {   // the update's download: a small placeholder file
            byte[] apk = "PK ireader update placeholder".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        AdRoutes.install(this);
        K17Routes.install(this);
        ComicRoutes.install(this);
    }

    public ApiStandIn start() {
        server.start();
        return this;
    }

    public static ApiStandIn start(int port) {
        try {
            return new ApiStandIn(port).start();
        } catch (Exception e) {
            throw new IllegalStateException("API stand-in did not start", e);
        }
    }

    public static void main(String[] args) {
        ApiStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on " + s.baseUrl() + "  (run the app with -Direader.api.url=" + s.baseUrl()
                + " -Direader.rsa.pubkey=" + s.publicKey() + ")");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Points the app's base URLs (and the other stand-ins' on this server) and its chapter key at this server. */
    public void pointAppAt() {
        System.setProperty("ireader.api.url", baseUrl());
        System.setProperty("ireader.k17.url", baseUrl() + "k17/");
        System.setProperty("ireader.comic.url", baseUrl() + "comic/");
        System.setProperty("ireader.ad.url", baseUrl() + "ad/");
        System.setProperty("ireader.rsa.pubkey", publicKey());
    }

    /** Adds a handler for paths under pathPrefix (e.g. "ad/"), for the stand-ins of other servers. */
    public void route(String pathPrefix, HttpHandler h) {
        server.createContext("/" + pathPrefix.replaceFirst("^/+", ""), h);
    }

    /** The last SMS code this server sent to a phone (what the user would read on the phone). */
    public synchronized String smsSent(String phone) {
        return inbox.get(phone);
    }

    /** Publishes an app version (the server's admin side): version checks answer it from now on. */
    public synchronized void publishVersion(int version, int isUpdate, String note) {
        JsonObject v = seed.getAsJsonObject("version");
        v.addProperty("version", version);
        v.addProperty("isUpdate", isUpdate);
        v.addProperty("update_str", note);
    }

    /** Marks an account abnormal (the server's risk control): its info and shelf answers carry smdev 0 from now on. */
    public synchronized void markAbnormal(String userId) {
        users.get(userId).smdev = 0;
    }

    /** Base64 X.509 public key that decrypts the chapter bodies. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /* ================= HTTP: JSON in, JSON out ================= */

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        JsonObject req = new JsonObject();
        Object out;
        int status = 200;
        try {
            String body = read(ex.getRequestBody()).trim();
            if (body.startsWith("{")) req = JsonParser.parseString(body).getAsJsonObject();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    String[] p = kv.split("=", 2);
                    req.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
            Api api = apis.get(path);
            if (api == null) {
                status = 404;
                out = fail("no such api: " + path);
            } else {
                String host = ex.getRequestHeaders().getFirst("Host");
                synchronized (this) {
                    out = api.call(new Req(req, "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/"));
                }
            }
        } catch (Refused e) {
            out = fail(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail(String.valueOf(e));
        }
        boolean html = out instanceof String;
        byte[] bytes = (html ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void on(String path, Api api) {
        apis.put(path, api);
    }

    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = o(kv);
        o.addProperty("ok", true);
        return o;
    }

    static JsonObject fail(String msg) {
        return o("ok", false, "msg", msg);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int start = Math.max(0, r.i("start", 0)), limit = r.i("limit", 20);
        return start >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(start, Math.min(all.size(), start + Math.max(limit, 0))));
    }

    /** A ListPackage: {"ok":true,"list":[page],"total":n} */
    private static JsonObject listOf(List<?> all, Req r) {
        return ok("list", page(all, r), "total", all.size());
    }

    /* ================= data helpers ================= */

    private void load() {
        for (JsonElement b : seed.getAsJsonArray("books")) books.put(str(b.getAsJsonObject(), "_id"), b.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = new User();
            u.userId = str(s, "userId");
            u.phone = str(s, "phone");
            u.name = str(s, "name");
            u.sex = str(s, "sex");
            u.inviteCode = str(s, "inviteCode");
            u.leMoney = s.get("leMoney").getAsInt();
            u.guest = false;
            users.put(u.userId, u);
        }
        for (JsonElement e : seed.getAsJsonArray("reviews")) {
            JsonObject s = e.getAsJsonObject();
            Post p = post(str(s, "tid"), str(s, "bookId"), null, str(s, "userId"), str(s, "content"), str(s, "created"));
            p.rating = s.get("rating").getAsInt();
            for (JsonElement l : s.getAsJsonArray("likes")) p.likes.add(l.getAsString());
            int n = 1;
            for (JsonElement re : s.getAsJsonArray("replies")) {
                JsonObject rs = re.getAsJsonObject();
                Post reply = post(p.id + "-" + n++, p.bookId, p.id, str(rs, "userId"), str(rs, "content"), str(rs, "created"));
                for (JsonElement l : rs.getAsJsonArray("likes")) reply.likes.add(l.getAsString());
            }
        }
        for (JsonElement w : seed.getAsJsonArray("hotWords")) searches.put(w.getAsString(), 0);
    }

    private Post post(String id, String bookId, String parent, String userId, String content, String created) {
        Post p = new Post();
        p.id = id;
        p.bookId = bookId;
        p.parent = parent;
        p.userId = userId;
        p.content = content;
        p.created = created;
        posts.put(id, p);
        return p;
    }

    private int conf(String group, String key) {
        return seed.getAsJsonObject(group).get(key).getAsInt();
    }

    private String text(String key) {
        return str(seed.getAsJsonObject("texts"), key);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).format(TIME);
    }

    private static int day(Map<String, Integer> m) {
        return m.getOrDefault(today(), 0);
    }

    private User newUser() {
        User u = new User();
        u.userId = String.valueOf(nextId++);
        u.name = "书友" + u.userId;
        u.inviteCode = "LD" + u.userId;
        users.put(u.userId, u);
        notify(u, 4, "系统", text("welcome"));
        return u;
    }

    private User find(java.util.function.Predicate<User> p) {
        for (User u : users.values()) if (p.test(u)) return u;
        return null;
    }

    private User byPhone(String phone) {
        return find(u -> phone.equals(u.phone));
    }

    /** Logs in to an existing account (taking the guest's shelf along), or turns the guest into one, or creates one. */
    private User account(User current, User existing, Consumer<User> set) {
        if (existing != null) {
            if (current != null && current != existing && current.guest) {
                for (String b : current.shelf) if (!existing.shelf.contains(b)) existing.shelf.add(b);
            }
            return existing;
        }
        User u = current != null && current.guest ? current : newUser();
        set.accept(u);
        u.guest = false;
        u.jumpInvite = 1;
        return u;
    }

    private JsonObject login(User u, String msg) {
        JsonObject o = ok("userId", u.userId, "msg", msg, "le_money", String.valueOf(u.leMoney),
                "le_integral", String.valueOf(u.leIntegral), "le_cancel", u.cancel, "read_label", u.readLabel,
                "pageModel", u.pageModel, "textSize", u.textSize, "jumpInviteCode", u.invitedBy == null ? u.jumpInvite : 0);
        u.jumpInvite = 0;
        return o;
    }

    private void checkCode(String phone, int type, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone + "#" + type))) throw new Refused("验证码错误");
        codes.remove(phone + "#" + type);
    }

    private static boolean vip(User u) {
        return u != null && u.vipUntil > System.currentTimeMillis();
    }

    private void credit(User u, int amount, String what) {
        u.leMoney += amount;
        u.ledger.add(o("cashin", String.valueOf(amount), "cashout", "", "cashdate", now(), "cashmessage", what,
                "cashtype", 1, "cashname", what, "cashsource", "乐豆"));
    }

    private void debit(User u, int amount, String what) {
        u.leMoney -= amount;
        u.ledger.add(o("cashin", "", "cashout", String.valueOf(amount), "cashdate", now(), "cashmessage", what,
                "cashtype", 2, "cashname", what, "cashsource", "乐豆"));
    }

    /** A notice for u; extra = more key/values (fromId of a private message, tid of a replied review). */
    private void notify(User u, int type, String from, String text, Object... extra) {
        JsonObject n = o(extra);
        put(n, "type", type, "from", from, "text", text, "time", now(), "read", false);
        u.notices.add(n);
    }

    private static int unread(User u, int type) {
        int n = 0;
        for (JsonObject x : u.notices) if (!x.get("read").getAsBoolean() && (type == 0 || x.get("type").getAsInt() == type)) n++;
        return n;
    }

    private JsonObject book(String id) {
        JsonObject b = books.get(id);
        if (b == null) throw new Refused("书籍不存在");
        return b;
    }

    private static List<JsonObject> items(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    private static List<JsonObject> chapters(JsonObject b) {
        return b.has("comic") ? items(b.getAsJsonObject("comic"), "chapters") : items(b, "chapters");
    }

    private static JsonObject chapter(JsonObject b, int id) {
        List<JsonObject> cs = chapters(b);
        if (id < 1 || id > cs.size()) throw new Refused("章节不存在");
        return cs.get(id - 1);
    }

    private static boolean owns(User u, JsonObject b, int id) {
        return chapter(b, id).get("price").getAsInt() == 0 || u != null && u.bought.contains(str(b, "_id") + "#" + id);
    }

    /** CollBookBean-shaped summary of a book. */
    private static JsonObject brief(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"_id", "title", "author", "shortIntro", "cover", "updated", "allvisit", "goodnum", "majorCate", "ratenum", "serial"}) {
            o.add(k, b.get(k));
        }
        o.addProperty("is17k", b.has("source_bookid"));   // a 17K partner book: its chapters come from the 17K API
        o.addProperty("source_bookid", str(b, "source_bookid"));
        List<JsonObject> cs = chapters(b);
        o.addProperty("lastChapter", cs.isEmpty() ? "" : str(cs.get(cs.size() - 1), "title"));
        return o;
    }

    private List<JsonObject> briefs(List<String> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) if (books.containsKey(id)) l.add(brief(books.get(id)));
        return l;
    }

    private int shelves(String bookId) {
        int n = 0;
        for (User u : users.values()) if (u.shelf.contains(bookId)) n++;
        return n;
    }

    private int followers(String bookId) {
        int n = 0;
        for (User u : users.values()) if (u.circles.contains(bookId)) n++;
        return n;
    }

    private double score(JsonObject b, String key) {
        if ("shelves".equals(key)) return shelves(str(b, "_id"));
        String v = str(b, key).split("\\|")[0].replaceAll("[^0-9.]", "");
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private JsonObject ranking(String id) {
        for (JsonObject r : items(seed, "rankings")) if (str(r, "ranking_id").equals(id)) return r;
        throw new Refused("榜单不存在");
    }

    /** The books of a ranking: filtered by its gender / serial, sorted by its key. */
    private List<JsonObject> rankBooks(JsonObject rank) {
        String gender = str(rank, "gender"), serial = str(rank, "serial"), key = str(rank, "sort");
        return books.values().stream()
                .filter(b -> gender.isEmpty() || gender.equals(str(b, "gender")))
                .filter(b -> serial.isEmpty() || serial.equals(str(b, "serial")))
                .sorted(Comparator.comparingDouble((JsonObject b) -> -score(b, key)))
                .map(ApiStandIn::brief).collect(Collectors.toList());
    }

    private List<JsonObject> careful(String type) {
        if (!seed.getAsJsonObject("careful").has(type)) throw new Refused("没有该栏目");
        return items(seed.getAsJsonObject("careful"), type);
    }

    private List<String> ids(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    private List<Post> reviews(String bookId) {
        return posts.values().stream().filter(p -> p.parent == null && p.bookId.equals(bookId))
                .sorted(Comparator.comparing((Post p) -> p.created).reversed()).collect(Collectors.toList());
    }

    private List<Post> replies(String tid) {
        return posts.values().stream().filter(p -> tid.equals(p.parent)).collect(Collectors.toList());
    }

    private Post review(String tid) {
        Post p = posts.get(tid);
        if (p == null) throw new Refused("评论不存在");
        return p;
    }

    private JsonObject author(String userId) {
        User u = users.get(userId);
        if (u == null) return o("userId", userId, "nickname", "书友", "avatar", "", "isVip", 0, "lv", 1);
        return o("userId", u.userId, "nickname", u.name, "avatar", u.image, "isVip", vip(u) ? 1 : 0, "lv", 1 + u.signs.size() / 7);
    }

    /** HotCommentBean as seen by viewer. */
    private JsonObject hot(Post p, User viewer) {
        String me = viewer == null ? "" : viewer.userId;
        return o("tid", p.id, "author", author(p.userId), "content", p.content, "rating", p.rating, "updated", p.created,
                "likeCount", p.likes.size(), "isClick", p.likes.contains(me) ? 1 : 0, "replies", replies(p.id).size(),
                "helpful", o("yes", p.yes.size(), "no", p.no.size(), "isClick", p.yes.contains(me) ? 1 : p.no.contains(me) ? 0 : -1));
    }

    /** CommentBean / HelpsDetailBean / ReviewDetailBean. */
    private JsonObject comment(Post p) {
        return o("_id", p.id, "author", author(p.userId), "content", p.content, "created", p.created,
                "likeCount", p.likes.size(), "commentCount", replies(p.id).size());
    }

    private JsonObject circle(JsonObject b, User u) {
        String id = str(b, "_id");
        List<JsonObject> top = new ArrayList<>();
        for (Post p : reviews(id)) if (top.size() < 2) top.add(hot(p, u));
        return o("_id", id, "title", str(b, "title"), "cover", str(b, "cover"), "reviewsnum", String.valueOf(reviews(id).size()),
                "sumfollow", String.valueOf(followers(id)), "isAddBookCircle", u != null && u.circles.contains(id), "reviews", top);
    }

    private String encrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += 245) out.write(c.doFinal(in, off, Math.min(245, in.length - off)));
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static String md5(String s) throws Exception {
        StringBuilder h = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", b));
        return h.toString();
    }

    private JsonObject offer(String group, int activityId) {
        for (JsonObject x : items(seed, group)) if (x.get("ActivityID").getAsInt() == activityId) return x;
        return null;
    }

    /** WxOrderDataPackage */
    private static JsonObject order(boolean ok, String msg, Object... kv) {
        JsonObject w = o(kv);
        w.addProperty("ok", ok);
        w.addProperty("msg", msg);
        return o("ok", ok, "msg", msg, "WxOrderData", w);
    }

    /** Free reading seconds left today (VIPs read without limit). */
    private int usable(User u) {
        if (vip(u)) return 24 * 3600;
        return Math.max(0, (conf("reading", "freeMinutes") + day(u.adMin)) * 60 - day(u.readSec));
    }

    /** Minutes read today (the app reports seconds). */
    private static int readMinutes(User u) {
        return day(u.readSec) / 60;
    }

    private int chances(User u) {
        return u == null ? 0 : conf("lottery", "daily") + day(u.shares) - day(u.draws);
    }

    private boolean lotteryOpen() {
        JsonObject l = seed.getAsJsonObject("lottery");
        LocalTime t = LocalTime.now();
        return !t.isBefore(LocalTime.parse(str(l, "begin"))) && !t.isAfter(LocalTime.parse(str(l, "end")).plusSeconds(59));
    }

    /** 乐豆 left in today's red-envelope pool (shared by everyone). */
    private int poolLeft() {
        return conf("lottery", "pool") - counts.getOrDefault("drawn:" + today(), 0);
    }

    private JsonObject hongbao(User u, List<JsonObject> records) {
        JsonObject l = seed.getAsJsonObject("lottery");
        String begin = today() + " " + str(l, "begin") + ":00", end = today() + " " + str(l, "end") + ":59";
        return ok("msg", lotteryOpen() ? "" : "活动时间 " + str(l, "begin") + "-" + str(l, "end"), "begin", begin, "end", end,
                "mychance", Math.max(0, chances(u)), "finish", poolLeft() <= 0, "reward_list", records, "rule", l.get("rule"));
    }

    private JsonObject readReward(String id) {
        for (JsonObject x : items(seed, "readRewards")) if (str(x, "id").equals(id)) return x;
        return null;
    }

    private String taskKey(String id) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tasks").entrySet()) {
            if (str(e.getValue().getAsJsonObject(), "id").equals(id)) return e.getKey();
        }
        return "";
    }

    private JsonObject claim(User u, String key, int reward, String what) {
        if (!u.claimed.add(key)) throw new Refused("已领取该奖励");
        credit(u, reward, what);
        return ok("msg", "领取成功，获得" + reward + "乐豆");
    }

    private boolean readRewardReady(User u) {
        for (JsonObject x : items(seed, "readRewards")) {
            if (readMinutes(u) >= x.get("minutes").getAsInt() && !u.claimed.contains(str(x, "id") + "@" + today())) return true;
        }
        return false;
    }

    /** {button, state} of a welfare task for this user. */
    private Object[] taskState(User u, String key, String id) {
        switch (key) {
            case "MBBind": return once(u, id, u.phone != null, "去绑定");
            case "WXBind": return once(u, id, u.wx != null, "去绑定");
            case "UserUpdate": return once(u, id, u.profileDone, "去完善");
            case "ShareCode": return u.invitedBy != null ? new Object[]{"已完成", 0} : new Object[]{"去填写", 1};
            case "Video": {
                int daily = seed.getAsJsonObject("tasks").getAsJsonObject("Video").get("daily").getAsInt();
                return day(u.videos) < daily ? new Object[]{"看视频", 1} : new Object[]{"已完成", 0};
            }
            case "Sign": return u.signs.containsKey(today()) ? new Object[]{"已签到", 0} : new Object[]{"去签到", 1};
            case "Read": return readRewardReady(u) ? new Object[]{"领取奖励", 1} : new Object[]{"去阅读", 1};
            case "Hongbao": return lotteryOpen() && chances(u) > 0 ? new Object[]{"抢红包", 1} : new Object[]{"明日再来", 0};
            case "Invit": return new Object[]{"去邀请", 1};
            default: return new Object[]{"去分享", 1};
        }
    }

    private static Object[] once(User u, String id, boolean done, String todo) {
        return u.claimed.contains(id) ? new Object[]{"已完成", 0} : done ? new Object[]{"领取", 1} : new Object[]{todo, 1};
    }

    private int streak(User u, LocalDate last) {
        int n = 0;
        while (u.signs.containsKey(last.minusDays(n).toString())) n++;
        return n;
    }

    /* ================= endpoints ================= */

    private void routes() {
        // ---- 账号 ----
        on("user/guest", r -> {
            String anid = r.j.has("os") && r.j.get("os").isJsonObject() ? str(r.j.getAsJsonObject("os"), "anid") : "";
            User u = anid.isEmpty() ? null : find(x -> x.guest && anid.equals(x.anid));
            if (u == null) {
                u = newUser();
                u.anid = anid;
            }
            return login(u, "游客登录成功");
        });
        on("sms/send", r -> {
            String phone = r.s("phone");
            int type = r.i("type", 1);
            if (!phone.matches("1\\d{10}")) throw new Refused("请输入正确的手机号");
            User owner = byPhone(phone);
            if (type == 0 && owner != null && owner.pwd != null) throw new Refused("该手机号已注册");
            if (type == 2 && owner == null) throw new Refused("该手机号未注册");
            if (type == 4 && !phone.equals(r.need().phone)) throw new Refused("请输入当前绑定的手机号");
            if (type == 3 && owner != null && owner != r.user()) throw new Refused("该手机号已被绑定");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + "#" + type, code);
            inbox.put(phone, code);
            System.out.println("[短信] " + phone + " 验证码 " + code);
            return ok("msg", "验证码已发送");
        });
        on("user/login", r -> {
            String phone = r.s("Phone");
            checkCode(phone, 1, r.s("VerificationCode"));
            return login(account(r.user(), byPhone(phone), u -> u.phone = phone), "登录成功");
        });
        on("user/wxlogin", r -> {
            String code = r.s("code");
            if (code.isEmpty()) throw new Refused("微信授权失败");
            return login(account(r.user(), find(u -> code.equals(u.wx)), u -> u.wx = code), "登录成功");
        });
        on("user/onekey", r -> {
            String phone = r.s("AccessToken").replaceAll("\\D", "");
            if (!phone.matches("1\\d{10}")) throw new Refused("一键登录失败，请使用验证码登录");
            return login(account(r.user(), byPhone(phone), u -> u.phone = phone), "登录成功");
        });
        on("user/fingerlogin", r -> {   // the account is the one the credential belongs to (the requester may be a guest by now)
            String pwd = r.s("FingerPWD");
            User u = pwd.isEmpty() ? null : find(x -> pwd.equals(x.finger));
            if (u == null) throw new Refused("指纹验证失败");
            return login(u, "登录成功");
        });
        on("user/bindphone", r -> {
            User u = r.need();
            String phone = r.s("Phone");
            checkCode(phone, 3, r.s("VerificationCode"));
            User other = byPhone(phone);
            if (other != null && other != u) throw new Refused("该手机号已绑定其他账号");
            u.phone = phone;
            u.guest = false;
            return login(u, "绑定成功");
        });
        on("user/changephone", r -> {
            User u = r.need();
            String phone = r.s("Phone");
            if (!phone.equals(u.phone)) throw new Refused("请输入当前绑定的手机号");
            checkCode(phone, 4, r.s("VerificationCode"));
            u.phone = null;
            return login(u, "验证成功，请绑定新手机号");
        });
        on("user/bindwx", r -> {
            User u = r.need();
            String code = r.s("code");
            if (code.isEmpty()) throw new Refused("微信授权失败");
            User other = find(x -> code.equals(x.wx));
            if (other != null && other != u) throw new Refused("该微信已被绑定");
            u.wx = code;
            u.guest = false;
            return login(u, "绑定成功");
        });
        Api register = r -> {
            boolean reset = r.j.has("reset");
            String phone = r.s("Phone"), pwd = r.s("Password");
            if (pwd.isEmpty() || !pwd.equals(r.s("ConfirmPassword"))) throw new Refused("两次输入的密码不一致");
            User u = byPhone(phone);
            if (!reset && u != null && u.pwd != null) throw new Refused("该手机号已注册");
            if (reset && u == null) throw new Refused("该手机号未注册");
            checkCode(phone, reset ? 2 : 0, r.s("Verificationcode"));
            if (u == null) {
                u = newUser();
                u.phone = phone;
                u.guest = false;
            }
            u.pwd = pwd;
            return ok("msg", reset ? "密码重置成功" : "注册成功");
        };
        on("user/register", register);
        on("user/resetpwd", r -> {
            r.j.addProperty("reset", true);
            return register.call(r);
        });
        on("user/cancel", r -> {
            User u = r.need();
            if (u.guest) throw new Refused("游客账号无需注销");
            u.cancel = 1;
            return login(u, "注销申请已提交，7天内登录可放弃注销");
        });
        on("user/keep", r -> {
            User u = r.need();
            u.cancel = 0;
            return login(u, "已放弃注销");
        });
        on("user/cancel_desc", r -> ok("content", text("cancel")));
        on("young/desc", r -> ok("content", text("young")));
        on("young/pwd", r -> {
            User u = r.need();
            String pwd = r.s("Password");
            if (pwd.isEmpty()) throw new Refused("请输入密码");
            if (r.i("type", 1) == 1) {
                u.youngPwd = pwd;
                return login(u, "青少年模式已开启");
            }
            if (!pwd.equals(u.youngPwd)) throw new Refused("密码错误");
            u.youngPwd = null;
            return login(u, "青少年模式已关闭");
        });
        on("user/invitecode", r -> {
            User u = r.need();
            String code = r.s("code");
            if (u.invitedBy != null) throw new Refused("已填写过邀请码");
            User inviter = find(x -> code.equalsIgnoreCase(x.inviteCode));
            if (inviter == null) throw new Refused("邀请码不存在");
            if (inviter == u) throw new Refused("不能填写自己的邀请码");
            u.invitedBy = inviter.userId;
            int mine = conf("invite", "invitee"), theirs = conf("invite", "inviter");
            credit(u, mine, "填写邀请码奖励");
            credit(inviter, theirs, "邀请好友奖励");
            inviter.invites.add(o("invtname", u.name, "reward", theirs, "cashdate", now()));
            return login(u, "填写成功，获得" + mine + "乐豆");
        });
        on("finger/bind", r -> {
            User u = r.need();
            if (u.guest) throw new Refused("请先登录");
            if (r.s("FingerPWD").isEmpty()) throw new Refused("指纹信息无效");
            u.finger = r.s("FingerPWD");
            fingers.values().removeIf(u.userId::equals);
            if (!r.device().isEmpty()) fingers.put(r.device(), u.userId);
            return ok("FingerPWD", u.finger, "msg", "指纹绑定成功");
        });
        on("finger/unbind", r -> {
            User u = r.need();
            u.finger = null;
            fingers.values().removeIf(u.userId::equals);
            return ok("msg", "指纹已解绑");
        });
        on("finger/get", r -> {   // per device: the fingerprint bound on it, whoever (a guest after logging out) asks
            User u = r.device().isEmpty() ? null : users.get(fingers.get(r.device()));
            if (u == null || u.finger == null) throw new Refused("未绑定指纹");
            return ok("FingerPWD", u.finger);
        });

        // ---- 我的 / 消息 ----
        on("user/info", r -> {
            User u = r.need(), me = users.get(r.s("myId"));
            return ok("phone", u.phone == null ? "" : u.phone, "le_money", String.valueOf(u.leMoney),
                    "le_integral", String.valueOf(u.leIntegral), "image", u.image, "name", u.name, "sex", u.sex, "rc_url", "",
                    "isVip", vip(u) ? 1 : 0, "noticeflg", unread(u, 0) > 0 ? 1 : 0, "read_label", u.readLabel,
                    "is_check_bookshellf", u.checkShelf, "is_receive_msg", me != null && u.blocked.contains(me.userId) ? 0 : 1,
                    "is_send_msg", me != null && me.blocked.contains(u.userId) ? 0 : 1, "smdev", u.smdev, "fngflg", u.finger != null ? 1 : 0, "msg", "");
        });
        on("user/update", r -> {
            User u = r.need();
            String image = r.s("image");
            if (!image.isEmpty()) u.image = image.startsWith("http") || image.startsWith("data:") ? image : "data:image/jpeg;base64," + image;
            if (!r.s("name").isEmpty()) u.name = r.s("name");
            if (!r.s("sex").isEmpty()) u.sex = r.s("sex");
            u.checkShelf = r.i("is_check_bookshellf", u.checkShelf);
            u.profileDone = !u.image.isEmpty() && !u.name.equals("书友" + u.userId);
            JsonObject o = (JsonObject) apis.get("user/info").call(r);
            o.addProperty("msg", "保存成功");
            return o;
        });
        on("user/badgs", r -> {
            r.need().readLabel = r.s("badgs");
            return ok("msg", "");
        });
        on("user/report", r -> {
            User me = r.need(), target = users.get(r.s("userIdTo"));
            if (target == null) throw new Refused("用户不存在");
            if (!target.reportedBy.add(me.userId)) throw new Refused("您已举报过该用户");
            return ok("msg", "举报成功，我们会尽快处理");
        });
        on("user/feedback", r -> {
            User u = r.need();
            if (r.s("content").trim().isEmpty()) throw new Refused("请填写反馈内容");
            feedback.add(o("userId", u.userId, "content", r.s("content"), "contact", r.s("ContactInformation"), "time", now()));
            notify(u, 3, "客服", "已收到您的反馈：" + r.s("content"));
            return ok("msg", "提交成功，感谢您的反馈");
        });
        on("app/version", r -> {
            JsonObject v = seed.getAsJsonObject("version").deepCopy();
            v.addProperty("apk_url", r.base + str(v, "apk_url"));
            return ok("VersionCheck", v);
        });
        String[] kinds = {"message", "comment", "feedback", "system"};
        on("msg/new", r -> {
            User u = r.need();
            JsonObject o = ok("msg", "");
            for (int t = 1; t <= 4; t++) {
                o.add(kinds[t - 1], o("noticeflg", unread(u, t) > 0 ? 1 : 0, "url", r.base + "msg/page?type=" + t + "&userId=" + u.userId));
            }
            return o;
        });
        on("msg/page", r -> {   // the message page; its links call the app's JS bridge "lefee"
            User u = r.need();
            List<String> args = new ArrayList<>();
            StringBuilder h = new StringBuilder();
            for (JsonObject n : u.notices) {
                if (n.get("type").getAsInt() != r.i("type", 0)) continue;
                h.append("<p><b>").append(esc(str(n, "from"))).append("</b> ").append(esc(str(n, "text")))
                        .append(" <small>").append(str(n, "time")).append("</small>");
                User from = users.get(str(n, "fromId"));
                Post p = posts.get(str(n, "tid"));
                if (from != null) {
                    link(h, args, "clickJump", from.userId, "主页");
                    link(h, args, "privateJump", from.userId + "," + from.name + "," + (from.blocked.contains(u.userId) ? 0 : 1), "回复");
                    link(h, args, u.blocked.contains(from.userId) ? "unBlockJump" : "blockJump", from.userId,
                            u.blocked.contains(from.userId) ? "取消屏蔽" : "屏蔽");
                }
                if (p != null) {
                    JsonObject b = book(p.bookId);
                    link(h, args, "clickComment", GSON.toJson(hot(p, u)) + "ldwxpl" + str(b, "cover") + "ldwxpl" + str(b, "title")
                            + "ldwxpl" + p.bookId, "查看");
                }
                h.append("</p>");
            }
            return "<html><head><meta charset=\"utf-8\"><script>var a=" + GSON.toJson(args).replace("</", "<\\/")
                    + ";</script></head><body>" + h + "</body></html>";
        });
        on("invite", r -> "<html><head><meta charset=\"utf-8\"></head><body><h3>邀请好友</h3><p>我的邀请码：<b>"
                + esc(r.s("code")) + "</b></p><p>" + esc(text("inviteRule"))
                + "</p><button onclick=\"lefee.share()\">分享给好友</button></body></html>");
        on("msg/read", r -> {
            User u = r.need();
            int t = r.i("type", 0) % 4 + 1;   // the app's 1 评论 2 反馈 3 系统 4 私信 → kinds' 2 3 4 1
            for (JsonObject n : u.notices) if (n.get("type").getAsInt() == t) n.addProperty("read", true);
            return ok("msg", "");
        });
        on("msg/send", r -> {
            User me = r.need(), to = users.get(r.s("userIdTo"));
            if (to == null) throw new Refused("用户不存在");
            if (r.s("content").trim().isEmpty()) throw new Refused("请输入私信内容");
            if (to.blocked.contains(me.userId)) throw new Refused("对方已设置不接收你的私信");
            notify(to, 1, me.name, r.s("content"), "fromId", me.userId);
            return ok("msg", "发送成功");
        });
        on("msg/block", r -> {
            User me = r.need();
            boolean block = r.i("is_send_msg", 1) == 0;
            if (block) me.blocked.add(r.s("userIdTo"));
            else me.blocked.remove(r.s("userIdTo"));
            return ok("msg", block ? "已屏蔽对方的私信" : "已允许对方发私信");
        });
        on("stat/enter", r -> {
            counts.merge("enter:" + r.s("page_name"), 1, Integer::sum);
            return ok("msg", "");
        });
        on("stat/end", r -> {
            counts.merge("end:" + r.s("page_name"), 1, Integer::sum);
            return ok("msg", "");
        });

        // ---- 书城 / 精选 / 排行 / 搜索 ----
        on("book/careful", r -> {
            String type = r.s("type");
            Set<String> likes = new HashSet<>();   // the reader's taste tags (ReadLikeSelectActivity ids) as categories
            JsonObject tastes = seed.getAsJsonObject("tastes");
            for (String tag : r.s("Gender").split(",")) {
                if (tastes.has(tag)) likes.add(str(tastes, tag));
            }
            List<JsonObject> modules = new ArrayList<>();
            int n = 0;
            for (JsonObject m : careful(type)) {
                List<JsonObject> bs = briefs(ids(m, "books"));
                bs.sort(Comparator.comparingInt(b -> likes.contains(str(b, "majorCate")) ? 0 : 1));
                modules.add(o("name", str(m, "name"), "type", m.get("type").getAsInt(), "articles", bs.subList(0, Math.min(6, bs.size())),
                        "articles_lunbo", bs, "CarefullyMoreType", Integer.parseInt(type), "CarefullyMoreAtId", ++n));
            }
            return ok("CareModuleList", modules);
        });
        on("book/careful_more", r -> {
            List<JsonObject> modules = careful(r.s("type"));
            int at = r.i("articleId", 0);
            if (at < 1 || at > modules.size()) throw new Refused("没有该栏目");
            String gender = "male".equals(r.s("Gender")) ? "m" : "female".equals(r.s("Gender")) ? "f" : null;
            if (gender != null) {   // empty shelf, boy or girl chosen: that channel's novels
                return listOf(briefs(books.values().stream().filter(b -> gender.equals(str(b, "gender")) && !b.has("comic"))
                        .map(b -> str(b, "_id")).collect(Collectors.toList())), r);
            }
            return listOf(briefs(ids(modules.get(at - 1), "books")), r);
        });
        on("rank/classes", r -> ok("rankinglist", items(seed, "rankings")));
        on("rank/books", r -> listOf(rankBooks(ranking(r.s("ranking_id"))), r));
        on("rank/billbooks", r -> listOf(rankBooks(ranking(r.s("ranking_id"))), r));
        on("rank/billboard", r -> {
            List<JsonObject> male = new ArrayList<>(), female = new ArrayList<>();
            for (JsonObject k : items(seed, "rankings")) {
                if (!"f".equals(str(k, "gender"))) male.add(k);
                if (!"m".equals(str(k, "gender"))) female.add(k);
            }
            return ok("male", male, "female", female);
        });
        on("store/class", r -> {
            int channel = r.i("type", 1);
            List<JsonObject> cats = new ArrayList<>(), hot = new ArrayList<>();
            for (JsonObject c : items(seed, "categories")) {
                if (c.get("channel").getAsInt() != channel) continue;
                List<JsonObject> bs = books.values().stream().filter(b -> str(b, "majorCate").equals(str(c, "name")))
                        .map(ApiStandIn::brief).limit(3).collect(Collectors.toList());
                cats.add(o("type", c.get("id").getAsInt(), "name", str(c, "name"), "describe", str(c, "describe"), "img_url", "", "books", bs));
            }
            for (JsonObject k : items(seed, "rankings")) {
                int ch = k.get("channel").getAsInt();
                if (ch == 0 || ch == channel) hot.add(o("name", str(k, "ranking_name"), "ranking_id", Integer.parseInt(str(k, "ranking_id"))));
            }
            return ok("CategoryList", cats, "HotRecoList", hot);
        });
        on("store/subcategory", r -> {
            int channel = 0;
            for (JsonObject c : items(seed, "categories")) if (c.get("id").getAsInt() == r.i("type", 0)) channel = c.get("channel").getAsInt();
            JsonObject o = (JsonObject) apis.get("store/class").call(new Req(o("type", channel), r.base));
            return ok("CategoryList", o.get("CategoryList"), "serials", new String[]{"不限", "连载", "完结"}, "vip", new String[]{"不限", "免费", "VIP"});
        });
        on("store/books", r -> {
            int id = r.i("minor", 0) > 0 ? r.i("minor", 0) : r.i("type", 0);
            String cate = "";
            for (JsonObject c : items(seed, "categories")) if (c.get("id").getAsInt() == id) cate = str(c, "name");
            String fCate = cate, tag = r.s("tag"), serial = r.s("serial"), vip = r.s("vip");
            List<JsonObject> l = books.values().stream()
                    .filter(b -> fCate.isEmpty() || fCate.equals(str(b, "majorCate")))
                    .filter(b -> tag.isEmpty() || b.get("tags").toString().contains("\"" + tag + "\""))
                    .filter(b -> !"连载".equals(serial) || b.get("serial").getAsBoolean())
                    .filter(b -> !"完结".equals(serial) || !b.get("serial").getAsBoolean())
                    .filter(b -> !"免费".equals(vip) || chapters(b).stream().allMatch(c -> c.get("price").getAsInt() == 0))
                    .filter(b -> !"VIP".equals(vip) || chapters(b).stream().anyMatch(c -> c.get("price").getAsInt() > 0))
                    .map(ApiStandIn::brief).collect(Collectors.toList());
            return listOf(l, r);
        });
        on("search/hot", r -> {
            List<String> words = new ArrayList<>(searches.keySet());
            words.sort(Comparator.comparingInt((String w) -> -searches.get(w)));
            return listOf(words.subList(0, Math.min(8, words.size())), r);
        });
        on("search/suggest", r -> {
            String q = r.s("query").trim();
            Set<String> words = new LinkedHashSet<>();
            if (!q.isEmpty()) {
                for (JsonObject b : books.values()) {
                    if (str(b, "title").contains(q)) words.add(str(b, "title"));
                    if (str(b, "author").contains(q)) words.add(str(b, "author"));
                }
            }
            return listOf(new ArrayList<>(words), r);
        });
        on("search/books", r -> {
            String q = r.s("query").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : books.values()) {
                if (q.isEmpty() || !str(b, "title").contains(q) && !str(b, "author").contains(q)) continue;
                JsonObject x = brief(b);
                x.add("copyright", b.get("shortIntro"));
                x.addProperty("keyWord", q);
                found.add(x);
            }
            if (!found.isEmpty()) searches.merge(q, 1, Integer::sum);
            return ok("books", found);
        });

        // ---- 书籍 / 阅读 ----
        on("book/detail", r -> {
            JsonObject b = book(r.s("_id")), o = brief(b);
            User u = r.user();
            int words = 0;
            for (JsonObject c : chapters(b)) words += str(c, "text").length();
            o.addProperty("wordCount", words);
            o.addProperty("reviewsnum", String.valueOf(reviews(str(b, "_id")).size()));
            o.addProperty("sumfollow", String.valueOf(followers(str(b, "_id"))));
            o.addProperty("isAddBookCircle", u != null && u.circles.contains(str(b, "_id")));
            o.add("tags", b.get("tags"));
            return o;
        });
        on("book/recommend", r -> {
            JsonObject b = book(r.s("_id"));
            List<JsonObject> l = books.values().stream().filter(x -> x != b)
                    .sorted(Comparator.comparingInt(x -> str(x, "majorCate").equals(str(b, "majorCate")) ? 0 : 1))
                    .map(ApiStandIn::brief).limit(6).collect(Collectors.toList());
            return listOf(l, r);
        });
        on("book/update", r -> listOf(briefs(java.util.Arrays.asList(r.s("ids").split(","))), r));
        on("book/chapters", r -> {
            JsonObject b = book(r.s("_id"));
            User u = r.user();
            List<JsonObject> l = new ArrayList<>();
            List<JsonObject> cs = chapters(b);
            for (int i = 1; i <= cs.size(); i++) {
                l.add(o("chapter_id", i, "title", str(cs.get(i - 1), "title"), "link", str(b, "_id") + "/" + i,
                        "price", owns(u, b, i) ? 0 : cs.get(i - 1).get("price").getAsInt()));
            }
            return ok("list", l, "total", l.size());
        });
        on("book/chapter", r -> {
            JsonObject b = book(r.s("_id"));
            int id = r.i("chapter_id", 0);
            JsonObject c = chapter(b, id);
            if (!owns(r.user(), b, id)) {
                String msg = "该章节为VIP章节，请购买后阅读";
                return o("ok", false, "msg", msg, "chapter", o("title", str(c, "title"), "isVip", 0, "msg", msg));
            }
            return ok("chapter", o("title", str(c, "title"), "body", encrypt(str(c, "text")), "isVip", 0));
        });
        on("book/vipchapter", r -> {
            User u = r.need();
            JsonObject b = book(r.s("_id"));
            int id = r.i("chapter_id", 0);
            JsonObject c = chapter(b, id);
            String msg = "";
            if (!owns(u, b, id)) {
                int price = c.get("price").getAsInt();
                if (u.leMoney < price) {
                    return ok("chapter", o("title", str(c, "title"), "isVip", 0, "le_money", u.leMoney, "msg", "乐豆不足，请充值后阅读"));
                }
                debit(u, price, "购买《" + str(b, "title") + "》" + str(c, "title"));
                u.bought.add(str(b, "_id") + "#" + id);
                msg = "购买成功";
            }
            return ok("chapter", o("title", str(c, "title"), "body", encrypt(str(c, "text")), "isVip", 1, "le_money", u.leMoney, "msg", msg));
        });
        on("book/progress", r -> {
            User u = r.user();
            if (u != null) u.progress.put(r.s("_id"), r.s("chapter_id"));
            counts.merge("read:" + r.s("_id"), 1, Integer::sum);
            return ok("msg", "");
        });
        on("book/count", r -> {
            int type = r.i("type", 0);
            String id = r.s("_id");
            if (type < 1 || type > 5 || type == 2) {
                counts.merge("count" + type + ":" + id, 1, Integer::sum);
                return ok("msg", "");
            }
            User u = r.need();
            book(id);
            switch (type) {
                case 1:
                    if (!u.shelf.contains(id)) u.shelf.add(id);
                    return ok("msg", "已加入书架");
                case 3:
                    u.shelf.remove(id);
                    return ok("msg", "已移出书架");
                case 4:
                    u.circles.add(id);
                    return ok("msg", "关注成功");
                default:
                    u.circles.remove(id);
                    return ok("msg", "已取消关注");
            }
        });
        on("book/jiucuo", r -> {
            if (r.s("content").trim().isEmpty() && r.s("error_list").isEmpty()) throw new Refused("请选择或填写错误类型");
            errata.add(r.j);
            return ok("msg", "提交成功，感谢您的反馈");
        });
        on("shelf/list", r -> listOf(briefs(r.need().shelf), r));
        on("shelf/rec", r -> {   // the promotions in turn; the popup with a reader's first answer
            JsonObject c = seed.getAsJsonObject("bookcase"), alert = c.getAsJsonObject("alert").deepCopy();
            User u = r.user();
            List<JsonObject> promos = items(c, "promotions");
            int n = u == null ? 0 : u.promos++;
            JsonObject p = promos.get(n % promos.size());
            List<String> urls = new ArrayList<>();
            for (String url : ids(p, "url")) urls.add(p.get("type").getAsInt() == 1 ? r.base + url : url);   // 1: a web page here
            alert.addProperty("isShow", u != null && n == 0 ? 1 : 0);
            return ok("type", p.get("type"), "page_ad_index", c.get("page_ad_index"), "smdev", u == null ? 1 : u.smdev,
                    "alert", alert, "describe", String.join("ldwx", ids(p, "describe")), "url", String.join("ldwx", urls));
        });
        on("promo", r -> "<html><head><meta charset=\"utf-8\"></head><body><p>" + esc(text(r.s("t"))) + "</p></body></html>");
        on("font/list", r -> {
            List<JsonObject> fonts = new ArrayList<>();
            for (JsonObject f : items(seed, "fonts")) fonts.add(o("name", str(f, "name"), "url", r.base + str(f, "url")));
            return ok("font_list", fonts);
        });
        on("read/setting", r -> {
            User u = r.need();
            u.pageModel = r.i("pageModel", u.pageModel);
            u.textSize = r.i("textSize", u.textSize);
            return ok("msg", "");
        });
        on("read/time", r -> {
            User u = r.need();
            JsonElement list = r.j.has("read_list") ? r.j.get("read_list") : r.j.get("list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    String day = Instant.ofEpochMilli(t.get("time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().toString();
                    u.readSec.merge(day, t.get("duration").getAsInt(), Integer::sum);
                }
            }
            return ok("all_duration", day(u.readSec));
        });
        on("read/remaining", r -> {
            User u = r.need();
            return ok("usableTime", usable(u), "reward", conf("reading", "adReward"), "rewardTime", conf("reading", "adMinutes"),
                    "isShowTip", vip(u) ? 0 : 1, "msg", "");
        });
        on("read/rewards", r -> {
            User u = r.need();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : items(seed, "readRewards")) {
                int m = x.get("minutes").getAsInt();
                int state = u.claimed.contains(str(x, "id") + "@" + today()) ? 0 : readMinutes(u) >= m ? 1 : 2;
                l.add(o("id", str(x, "id"), "content", "今日阅读" + m + "分钟", "reward", x.get("reward").getAsInt(),
                        "state", state, "isDouble", x.get("isDouble").getAsBoolean()));
            }
            return ok("read_rewards", l);
        });
        on("read/noad", r -> {
            User u = r.user();
            int minutes = conf("reading", "noAdMinutes");
            String msg = "";
            if (u != null && r.i("id", 0) == 2) {
                u.noAdUntil = System.currentTimeMillis() + minutes * 60000L;
                msg = "已为您免除广告" + minutes + "分钟";
            }
            boolean free = vip(u) || r.i("isYoung", 1) == 0 || u != null && u.noAdUntil > System.currentTimeMillis();
            int ads = free ? 0 : 1;
            return ok("msg", msg, "NoAdText", "看视频免" + minutes + "分钟广告", "NoAdMinu", minutes, "initBanner", ads,
                    "initBookAD", ads, "initNativeVideo", ads, "NativeImpTime", 5, "isDisplayMask", 0, "initReadTime", vip(u) ? 0 : 1);
        });
        on("read/videokey", r -> ok("nws", seed.get("videoKeys")));
        on("read/videotype", r -> {
            counts.merge("video:" + r.s("bookId") + ":" + r.s("type"), 1, Integer::sum);
            return ok("msg", "");
        });
        on("read/adlist", r -> {
            User u = r.need();
            JsonObject o = ok("egold", u.leMoney, "maxTime", conf("reading", "adMaxMinutes"), "usableTime", day(u.adMin),
                    "reward", conf("reading", "adReward"), "rewardTime", conf("reading", "adMinutes"), "msg", "");
            List<String> slots = ids(seed, "adSlots");
            for (int i = 0; i < slots.size(); i++) o.addProperty("csjid" + (i + 1), slots.get(i));
            return o;
        });
        on("read/adclick", r -> {
            User u = r.need();
            int add = conf("reading", "adMinutes"), reward = conf("reading", "adReward");
            if (day(u.adMin) + add > conf("reading", "adMaxMinutes")) throw new Refused("今日点击广告奖励已达上限");
            u.adMin.merge(today(), add, Integer::sum);
            credit(u, reward, "点击广告奖励");
            return ok("msg", "阅读时长+" + add + "分钟，乐豆+" + reward);
        });
        on("cartoon/chapters", r -> {
            JsonObject b = book(r.s("_id"));
            if (!b.has("comic")) throw new Refused("漫画不存在");
            User u = r.user();
            List<JsonObject> l = new ArrayList<>();
            List<JsonObject> cs = chapters(b);
            for (int i = 1; i <= cs.size(); i++) {
                JsonObject c = cs.get(i - 1);
                l.add(o("chapter_id", i, "chapter_name", str(c, "title"), "chapter_title", str(c, "title"), "start_var", 1,
                        "end_var", c.get("pages").getAsInt(), "price", owns(u, b, i) ? 0 : c.get("price").getAsInt(),
                        "image_url", r.base + "cartoon/img/" + str(b, "_id") + "/" + i + "/$$.jpg"));
            }
            return ok("msg", "", "data", o("comic_id", Integer.parseInt(str(b, "_id")), "comic_name", str(b, "title"),
                    "gold", u == null ? 0 : u.leMoney, "score", b.getAsJsonObject("comic").get("score"),
                    "chapter_list", l, "relation_list", new ArrayList<>()));
        });
        on("cartoon/vip", r -> {
            User u = r.need();
            JsonObject b = book(r.s("_id"));
            int from = r.i("chapter_id", 0), to = r.i("all", 0) == 1 ? chapters(b).size() : from, price = 0;
            chapter(b, from);
            for (int i = from; i <= to; i++) if (!owns(u, b, i)) price += chapter(b, i).get("price").getAsInt();
            if (u.leMoney < price) return o("ok", false, "msg", "乐豆不足，请充值", "chapter", o("le_money", u.leMoney));
            if (price > 0) debit(u, price, "购买《" + str(b, "title") + "》");
            for (int i = from; i <= to; i++) u.bought.add(str(b, "_id") + "#" + i);
            return ok("msg", price > 0 ? "购买成功" : "", "chapter", o("le_money", u.leMoney));
        });

        // ---- 书评 / 书圈 ----
        on("comment/list", r -> {
            User u = r.user();
            List<JsonObject> all = new ArrayList<>();
            for (Post p : reviews(r.s("_id"))) all.add(hot(p, u));
            return ok("reviews", page(all, r), "total", all.size());
        });
        on("comment/replies", r -> {
            List<Post> l = replies(review(r.s("tid")).id);
            l.sort(Comparator.comparing((Post p) -> p.created));
            if (r.i("isDesc", 0) == 1) Collections.reverse(l);
            return ok("comments", page(l, r).stream().map(this::comment).collect(Collectors.toList()), "total", l.size());
        });
        on("comment/best", r -> ok("comments", replies(review(r.s("tid")).id).stream().filter(p -> !p.likes.isEmpty())
                .sorted(Comparator.comparingInt((Post p) -> -p.likes.size())).limit(3).map(this::comment).collect(Collectors.toList())));
        on("comment/help", r -> ok("help", comment(review(r.s("tid")))));
        on("comment/review", r -> ok("review", comment(review(r.s("tid")))));
        on("comment/add", r -> {
            User u = r.need();
            book(r.s("_id"));
            if (r.s("content").trim().isEmpty()) throw new Refused("评论内容不能为空");
            Post p = post("p" + (posts.size() + 1), r.s("_id"), null, u.userId, r.s("content").trim(), now());
            p.rating = Math.max(1, Math.min(5, r.i("rating", 5)));
            return ok("msg", "发表成功");
        });
        on("comment/reply", r -> {
            User u = r.need();
            Post p = review(r.s("tid"));
            if (r.j.has("content")) {
                if (r.s("content").trim().isEmpty()) throw new Refused("回复内容不能为空");
                post(p.id + "-" + (posts.size() + 1), p.bookId, p.id, u.userId, r.s("content").trim(), now());
                User to = users.get(p.userId);
                if (to != null && to != u) notify(to, 2, u.name, "回复了你的书评：" + r.s("content").trim(), "tid", p.id);
                return ok("msg", "回复成功");
            }
            if (r.j.has("like")) {
                if (!p.likes.add(u.userId)) throw new Refused("您已经赞过了");
                return ok("msg", "点赞成功");
            }
            if (r.j.has("helpful")) {
                if (p.yes.contains(u.userId) || p.no.contains(u.userId)) throw new Refused("您已经评价过了");
                (r.i("helpful", 1) == 1 ? p.yes : p.no).add(u.userId);
                return ok("msg", "评价成功");
            }
            throw new Refused("参数错误");
        });
        on("circle/list", r -> {
            User u = r.user();
            List<JsonObject> mine = new ArrayList<>(), hot = new ArrayList<>();
            if (u != null) for (String id : u.circles) if (books.containsKey(id)) mine.add(circle(books.get(id), u));
            books.values().stream().sorted(Comparator.comparingInt(b -> -(followers(str(b, "_id")) + reviews(str(b, "_id")).size())))
                    .limit(5).forEach(b -> hot.add(circle(b, u)));
            return ok("circles", mine, "hot", hot);
        });

        // ---- 福利 / 签到 / 红包 / 邀请 ----
        on("task/list", r -> {
            User u = r.need();
            JsonObject o = ok("msg", "");
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tasks").entrySet()) {
                JsonObject t = e.getValue().getAsJsonObject();
                Object[] st = taskState(u, e.getKey(), str(t, "id"));
                JsonObject x = o("id", str(t, "id"), "title", str(t, "title"), "content", str(t, "content"), "button", st[0], "state", st[1]);
                if ("Invit".equals(e.getKey())) {
                    x.addProperty("invitCode", u.inviteCode);
                    x.addProperty("rule", text("inviteRule"));
                    x.addProperty("url", r.base + "invite?code=" + u.inviteCode);
                }
                o.add(e.getKey(), x);
            }
            return o;
        });
        on("task/reward", r -> {
            User u = r.need();
            String id = r.s("id"), key = taskKey(id);
            JsonObject task = seed.getAsJsonObject("tasks").getAsJsonObject(key);
            switch (key) {
                case "MBBind":
                case "WXBind":
                case "UserUpdate": {
                    boolean done = "MBBind".equals(key) ? u.phone != null : "WXBind".equals(key) ? u.wx != null : u.profileDone;
                    if (!done && !u.claimed.contains(id)) throw new Refused("请先" + str(task, "title"));
                    return claim(u, id, task.get("reward").getAsInt(), str(task, "title") + "奖励");
                }
                case "Video":
                    if (day(u.videos) >= task.get("daily").getAsInt()) throw new Refused("今日视频奖励已领完");
                    u.videos.merge(today(), 1, Integer::sum);
                    credit(u, task.get("reward").getAsInt(), "看视频奖励");
                    return ok("msg", "领取成功，获得" + task.get("reward").getAsInt() + "乐豆");
                default:
                    break;
            }
            if ("302".equals(id)) {   // 看视频，当日签到奖励翻倍
                Integer got = u.signs.get(today());
                if (got == null) throw new Refused("请先签到");
                if (u.doubled.contains(today())) throw new Refused("已领取该奖励");
                u.doubled.add(today());
                u.signs.put(today(), got + conf("sign", "base"));
                credit(u, conf("sign", "base"), "签到奖励翻倍");
                return ok("msg", "领取成功，获得" + conf("sign", "base") + "乐豆");
            }
            if ("303".equals(id)) return claim(u, id + "@" + today(), conf("reading", "bdReward"), "阅读奖励");
            JsonObject rr = readReward(id);
            if (rr == null) throw new Refused("任务不存在");
            if (readMinutes(u) < rr.get("minutes").getAsInt()) throw new Refused("您还没有阅读够" + rr.get("minutes").getAsInt() + "分钟");
            int reward = rr.get("reward").getAsInt() * (rr.get("isDouble").getAsBoolean() && vip(u) ? 2 : 1);
            return claim(u, id + "@" + today(), reward, "阅读时长奖励");
        });
        on("sign/list", r -> {
            User u = r.need();
            LocalDate now = LocalDate.now(), date;
            try {
                date = LocalDate.parse(r.s("date"));
            } catch (Exception e) {
                date = now;
            }
            String msg = "";
            int base = conf("sign", "base"), bonus = 0;
            int type = r.i("type", 1);
            if (type == 0 && !u.signs.containsKey(now.toString())) {
                bonus = (streak(u, now.minusDays(1)) + 1) % 7 == 0 ? conf("sign", "weekBonus") : 0;
                u.signs.put(now.toString(), base + bonus);
                credit(u, base + bonus, "每日签到");
                msg = "签到成功";
            } else if (type == 2) {
                if (!date.isBefore(now) || !YearMonth.from(date).equals(YearMonth.from(now))) throw new Refused("只能补签本月今天之前的日期");
                if (u.signs.containsKey(date.toString())) throw new Refused("该日期已签到");
                u.signs.put(date.toString(), 0);
                msg = "补签成功";
            }
            YearMonth ym = YearMonth.from(type == 2 ? now : date);
            List<JsonObject> days = new ArrayList<>();
            int signed = 0, month = 0;
            for (int d = 1; d <= ym.lengthOfMonth(); d++) {
                LocalDate x = ym.atDay(d);
                Integer got = u.signs.get(x.toString());
                if (got != null) {
                    signed++;
                    month += got;
                }
                days.add(o("date", x.toString(), "state", got != null ? 1 : x.isBefore(now) ? 2 : 0, "isDouble", u.doubled.contains(x.toString())));
            }
            return ok("signdays", signed, "dreward", base, "mreward", month, "breward", bonus, "signs", days, "rule", text("signRule"), "msg", msg);
        });
        on("lottery/list", r -> hongbao(r.user(), allDraws.subList(0, Math.min(20, allDraws.size()))));
        on("lottery/mine", r -> {
            User u = r.need();
            return hongbao(u, u.myDraws);
        });
        on("lottery/draw", r -> {
            User u = r.need();
            if (!lotteryOpen()) throw new Refused("不在活动时间内");
            if (chances(u) <= 0) throw new Refused("今日抽奖次数已用完");
            JsonArray amounts = seed.getAsJsonObject("lottery").getAsJsonArray("amounts");
            if (poolLeft() <= 0) throw new Refused("红包已经抢完啦");
            int amount = Math.min(poolLeft(), amounts.get(random.nextInt(amounts.size())).getAsInt());
            counts.merge("drawn:" + today(), amount, Integer::sum);
            u.draws.merge(today(), 1, Integer::sum);
            credit(u, amount, "抢红包");
            JsonObject rec = o("name", u.name, "reward", String.valueOf(amount), "date", now()); // 列表自己加“乐豆”
            allDraws.add(0, rec);
            u.myDraws.add(0, rec);
            return ok("le_money", String.valueOf(amount), "msg", "恭喜抢到" + amount + "乐豆");
        });
        on("lottery/share", r -> {
            User u = r.need();
            if (day(u.shares) >= 1) throw new Refused("今天已经分享过了");
            u.shares.merge(today(), 1, Integer::sum);
            return ok("msg", "分享成功，获得一次抢红包机会");
        });
        on("invite/records", r -> ok("my_invt_list", r.need().invites));

        // ---- 乐豆 / 充值 / 会员 / 提现 ----
        on("wallet/detail", r -> {
            List<JsonObject> l = new ArrayList<>(r.need().ledger);
            Collections.reverse(l);
            return ok("my_wallet_detail_list", page(l, r));
        });
        on("recharge/list", r -> {
            User u = r.user();
            return ok("RechargeContent", seed.get("recharge"), "egold", u == null ? 0 : u.leMoney, "rate", 100);
        });
        on("order/create", r -> {
            User u = r.need();
            int id = r.i("ActivityID", 0), payType = r.i("PayType", 0);
            JsonObject vipOffer = offer("vip", id), offer = vipOffer != null ? vipOffer : offer("recharge", id);
            if (offer == null) return order(false, "商品不存在");
            if (u.phone == null) return order(false, "请先绑定手机号", "isJumpBind", 1);
            if (payType == 2) {   // 用乐豆兑换会员
                if (vipOffer == null) return order(false, "乐豆只能用于兑换会员");
                int price = vipOffer.get("RechargeMoney").getAsInt();   // 会员价以分计，1 分 = 1 乐豆（充值 100 乐豆/元）
                if (u.leMoney < price) return order(false, "乐豆不足");
                debit(u, price, "兑换" + str(vipOffer, "content"));
                LocalDate from = vip(u) ? Instant.ofEpochMilli(u.vipUntil).atZone(ZoneId.systemDefault()).toLocalDate() : LocalDate.now();
                LocalDate until = from.plusDays(vipOffer.get("Facevalue").getAsInt());
                u.vipUntil = until.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                u.vipBuys.add(o("buy_vip_date", now(), "buy_vip_sdate", from.toString(), "buy_vip_edate", until.toString(),
                        "buy_vip_money", price + "乐豆", "buy_vip_msg", str(vipOffer, "content"), "buy_vip_type", 2, "buy_vip_error", ""));
                return order(true, "开通成功");
            }
            String orderId = "LD" + System.currentTimeMillis() + orders.size(), nonce = md5(orderId).substring(0, 16);
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            orders.add(o("orderId", orderId, "userId", u.userId, "ActivityID", id, "money", offer.get("RechargeMoney"), "paid", false));
            return order(true, "订单已创建，请完成支付", "partnerid", "1900000109", "prepayid", orderId, "nonceStr", nonce,
                    "timeStamp", stamp, "LFpackage", "Sign=WXPay", "sign", md5(orderId + nonce + stamp).toUpperCase());
        });
        on("vip/list", r -> {
            User u = r.need();
            String until = vip(u) ? Instant.ofEpochMilli(u.vipUntil).atZone(ZoneId.systemDefault()).toLocalDate().toString() : "";
            return ok("isVip", vip(u) ? 1 : 0, "le_money", u.leMoney, "vip_expiration_date", until, "rule", text("vipRule"),
                    "RechargeContent", seed.get("vip"), "msg", "");
        });
        on("vip/detail", r -> {
            List<JsonObject> l = new ArrayList<>(r.need().vipBuys);
            Collections.reverse(l);
            return ok("mBuyVipDetailBean_list", page(l, r));
        });
        on("cash/info", r -> {
            User u = r.need();
            return ok("rate", seed.get("cashRate"), "egold", u.leMoney, "alyname", u.alyname, "alycode", u.alycode,
                    "state", text("cashState"), "RechargeContent", seed.get("cashout"));
        });
        on("cash/out", r -> {
            User u = r.need();
            int egold = r.i("egold", 0);
            double cash = Double.parseDouble(r.s("cash").isEmpty() ? "0" : r.s("cash"));
            if (u.phone == null) return order(false, "请先绑定手机号", "isJumpBind", 1);
            if (u.alycode.isEmpty()) return order(false, "请先绑定支付宝账号");
            if (egold <= 0 || egold != Math.round(cash * seed.get("cashRate").getAsInt())) return order(false, "提现金额有误");
            if (u.leMoney < egold) return order(false, "乐豆不足");
            debit(u, egold, "提现");
            u.cashouts.add(o("cashin", r.s("cash") + "元", "cashdate", now(), "crdate", now(), "cashtype", 0,
                    "cashmessage", "审核中", "cashname", "支付宝提现"));
            return order(true, "提现申请已提交，审核通过后到账");
        });
        on("cash/detail", r -> {
            List<JsonObject> l = new ArrayList<>(r.need().cashouts);
            Collections.reverse(l);
            return ok("my_wallet_detail_list", page(l, r));
        });
        on("cash/bindaly", r -> {
            User u = r.need();
            if (r.s("alyname").trim().isEmpty() || r.s("alycode").trim().isEmpty()) throw new Refused("请填写完整的支付宝信息");
            u.alyname = r.s("alyname").trim();
            u.alycode = r.s("alycode").trim();
            return ok("msg", "绑定成功");
        });
    }

    private static void link(StringBuilder h, List<String> args, String fn, String arg, String label) {
        args.add(arg);
        h.append(" <a href=\"#\" onclick=\"lefee.").append(fn).append("(a[").append(args.size() - 1).append("]);return false\">")
                .append(label).append("</a>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

// Stand-in for the ad-mediation (SSP) configuration and tracking server of com.lannoto, a service that is not
// rebuilt: own code, on the API stand-in (ApiStandIn), under /ad/ (the library reaches it through the
// ireader.ad.url setting read by LannoToRequestDomain). Seeded from ad-config.json beside this file.
//   GET /ad/cf/{appid}/{adType}/{country}/{timestamp}  the placement's config: platforms (CSJ 314, GDT 306...)
//       with their ratios and keys, extra settings, and the tracking address
//   POST /ad/{n}/2000601/{sid}/{at}/{nwid}  the house SSP 乐飞 (rations with nwid 100-299; their rurl is given
//       relative to /ad/): reads the request JSON the house adapters send (sid, at, rid) and answers the seed's
//       "creatives" of that ad type, {"data":{"ad":{...}}} or for native lists (at 3) {"data":{"ads":[...]}},
//       with impression/click (and download) trackers under /ad/ssp/
//   GET /ad/file/{adid}.png|.apk|.mp4, /ad/page/{adid}  a creative's placeholder image, app or video, landing page
//   GET /ad/reports[?sid=appid]                         the tracking/report calls received so far (JSON)
//   any other call under /ad/ (track, *.ashx, clk/..., SdkMonitore...) is a tracking/report call: recorded, 200
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AdRoutes implements HttpHandler {

    private static final String PREFIX = "/ad/";
    /** 没有单独配置的广告位用这一份 */
    private static final String ANY_PLACEMENT = "*";

    /** 自营平台（乐飞 SSP）的 nwid 段：库里由 api/ 下的自营适配器处理 */
    private static final int HOUSE_MIN = 100, HOUSE_MAX = 299;

    private final JsonObject seed;
    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    /** 单条广告位（横幅、插屏、开屏…）按请求次数轮换素材 */
    private final Map<String, Integer> served = new HashMap<String, Integer>();

    private AdRoutes(JsonObject seed) {
        this.seed = seed;
    }

    public static void install(ApiStandIn s) {
        InputStream in = AdRoutes.class.getResourceAsStream("ad-config.json");
        if (in == null) {
            throw new IllegalStateException("standin/ad-config.json is not on the classpath");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        s.route(PREFIX, new AdRoutes(seed));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rest = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
            if (rest.startsWith("cf/")) {
                String[] p = rest.split("/");
                if (p.length < 3) {
                    send(ex, 400, "{\"error\":\"expected /ad/cf/{appid}/{adType}/...\"}");
                    return;
                }
                send(ex, 200, config(p[1], p[2], base(ex)));
            } else if (rest.matches("\\d+/2000601/.*") && "POST".equals(ex.getRequestMethod())) {
                send(ex, 200, creatives(rest, readAll(ex.getRequestBody()), base(ex)));
            } else if (rest.startsWith("file/")) {
                file(ex, rest.substring("file/".length()));
            } else if (rest.startsWith("page/")) {
                String adid = rest.substring("page/".length());
                JsonObject c = creative(adid);
                send(ex, c == null ? 404 : 200, "<html><head><meta charset='utf-8'></head><body><h1>"
                        + (c == null ? adid : c.get("title").getAsString()) + "</h1></body></html>");
            } else if (rest.equals("reports")) {
                send(ex, 200, reports(query(ex.getRequestURI().getRawQuery()).get("sid")));
            } else {
                record(ex, rest);
                send(ex, 200, "ok");
            }
        } finally {
            ex.close();
        }
    }

    /** 广告位配置：该广告位（或默认广告位）在这种广告类型下的平台与比例 */
    private String config(String appid, String adType, String base) {
        JsonObject placements = seed.getAsJsonObject("placements");
        JsonObject placement = placements.has(appid.toLowerCase())
                ? placements.getAsJsonObject(appid.toLowerCase()) : placements.getAsJsonObject(ANY_PLACEMENT);
        JsonArray rations = placement.has(adType) ? placement.getAsJsonArray(adType) : new JsonArray();

        rations = rations.deepCopy();
        for (int i = 0; i < rations.size(); i++) {
            JsonObject r = rations.get(i).getAsJsonObject();
            int nwid = r.get("nwid").getAsInt();
            if (nwid >= HOUSE_MIN && nwid <= HOUSE_MAX && r.has("rurl")) { // 自营：竞价地址落在本服务上
                String rurl = r.get("rurl").getAsString().replace("{sid}", appid).replace("{at}", adType);
                r.addProperty("rurl", base + rurl);
            }
        }
        JsonObject extra = seed.getAsJsonObject("extra").deepCopy();
        extra.addProperty("tracks", base + "track");
        JsonObject out = new JsonObject();
        out.addProperty("timestamp", seed.get("timestamp").getAsString());
        out.add("extra", extra);
        out.add("rations", rations);
        return out.toString();
    }

    /** 自营 SSP：按请求的广告位（sid）、广告类型（at）与请求号（rid）下发素材，监测地址带回这三项 */
    private String creatives(String rest, byte[] body, String base) {
        JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String sid = req.has("sid") ? req.get("sid").getAsString() : "";
        String at = req.has("at") ? req.get("at").getAsString() : "";
        String rid = req.has("rid") ? req.get("rid").getAsString() : "";
        Map<String, String> r = new LinkedHashMap<String, String>();
        r.put("method", "POST");
        r.put("path", rest);
        r.put("sid", sid);
        r.put("at", at);
        r.put("rid", rid);
        synchronized (reports) {
            reports.add(r);
        }
        JsonObject all = seed.getAsJsonObject("creatives");
        JsonArray list = all.has(at) ? all.getAsJsonArray(at) : new JsonArray();
        JsonObject data = new JsonObject();
        if ("3".equals(at)) { // 信息流：一次下发该类型的全部素材
            JsonArray ads = new JsonArray();
            for (int i = 0; i < list.size(); i++) {
                ads.add(ad(list.get(i).getAsJsonObject(), sid, at, rid, base));
            }
            data.add("ads", ads);
        } else if (list.size() > 0) {
            int n;
            synchronized (served) {
                Integer k = served.get(sid + "/" + at);
                n = k == null ? 0 : k;
                served.put(sid + "/" + at, n + 1);
            }
            data.add("ad", ad(list.get(n % list.size()).getAsJsonObject(), sid, at, rid, base));
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out.toString();
    }

    /** 一条素材，字段即自营适配器解析的字段（LannoToSuperAdapter.parseAd、LannoToNativeAdapter） */
    private static JsonObject ad(JsonObject c, String sid, String at, String rid, String base) {
        String adid = c.get("adid").getAsString();
        int ctype = c.get("ctype").getAsInt();
        int w = c.get("w").getAsInt(), h = c.get("h").getAsInt();
        String media = base + "file/" + adid + ("5".equals(at) ? ".mp4" : ".png");
        String curl = ctype == 2 ? base + "file/" + adid + ".apk" : base + "page/" + adid; // 2 下载，1 落地页
        JsonObject size = new JsonObject();
        size.addProperty("w", w);
        size.addProperty("h", h);
        JsonObject image = size.deepCopy();
        image.addProperty("url", media);
        JsonObject creative = new JsonObject();
        creative.addProperty("title", c.get("title").getAsString());
        creative.addProperty("description", c.has("description") ? c.get("description").getAsString() : "");
        creative.addProperty("murl", media);
        creative.add("image", image);
        creative.add("icon", image);
        creative.addProperty("curl", curl);
        if (c.get("type").getAsInt() == 0) {
            creative.addProperty("html", "<a href='" + curl + "'><img width='100%' height='100%' src='" + media
                    + "'/></a>");
        }
        if (c.has("pkg")) {
            creative.addProperty("pkg", c.get("pkg").getAsString());
            creative.addProperty("nm", c.get("title").getAsString());
        }
        JsonObject mt = new JsonObject();
        mt.addProperty("type", c.get("type").getAsInt());
        mt.addProperty("ctype", ctype);
        mt.addProperty("as", 1);
        mt.addProperty("op", c.has("op") ? c.get("op").getAsInt() : 1);
        mt.addProperty("dt", c.has("dt") ? c.get("dt").getAsInt() : 0);
        mt.add("size", size);
        mt.add("creative", creative);
        String q = "?sid=" + enc(sid) + "&at=" + at + "&adid=" + enc(adid) + "&rid=" + enc(rid);
        JsonObject tracks = new JsonObject();
        String[] kinds = {"imp", "clk", "dldb", "dlde", "insb", "inse"};   // 下载类多了下载、安装的监测
        for (String t : ctype == 2 ? kinds : new String[]{"imp", "clk"}) {
            JsonArray a = new JsonArray();
            a.add(base + "ssp/" + t + q);
            tracks.add(t, a);
        }
        JsonObject ad = new JsonObject();
        ad.addProperty("adid", adid);
        ad.add("mt", mt);
        ad.add("tracks", tracks);
        ad.addProperty("et", System.currentTimeMillis() / 1000 + 3600);
        return ad;
    }

    private JsonObject creative(String adid) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("creatives").entrySet()) {
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                if (adid.equals(c.getAsJsonObject().get("adid").getAsString())) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** 素材文件：图片为素材尺寸的白色 PNG，应用与视频为小占位文件 */
    private void file(HttpExchange ex, String name) throws IOException {
        int dot = name.lastIndexOf('.');
        JsonObject c = dot < 0 ? null : creative(name.substring(0, dot));
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        byte[] bytes;
        String type;
        if (c != null && ext.equals("png")) {
            BufferedImage img = new BufferedImage(c.get("w").getAsInt(), c.get("h").getAsInt(),
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            bytes = png.toByteArray();
            type = "image/png";
        } else if (c != null && (ext.equals("apk") || ext.equals("mp4"))) {
            bytes = new byte[2048];
            byte[] label = ("placeholder " + name + " for " + c.get("title").getAsString())
                    .getBytes(StandardCharsets.UTF_8);
            System.arraycopy(label, 0, bytes, 0, Math.min(label.length, bytes.length));
            type = ext.equals("apk") ? "application/vnd.android.package-archive" : "video/mp4";
        } else {
            send(ex, 404, "no such file");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + PREFIX;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void record(HttpExchange ex, String rest) throws IOException {
        Map<String, String> r = new LinkedHashMap<String, String>(query(ex.getRequestURI().getRawQuery()));
        r.put("method", ex.getRequestMethod());
        r.put("path", rest);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            r.put("body", new String(body, StandardCharsets.UTF_8));
        }
        synchronized (reports) {
            reports.add(r);
        }
    }

    private String reports(String sid) {
        JsonArray out = new JsonArray();
        synchronized (reports) {
            for (Map<String, String> r : reports) {
                if (sid != null && !sid.equalsIgnoreCase(r.get("sid"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (Map.Entry<String, String> e : r.entrySet()) {
                    o.addProperty(e.getKey(), e.getValue());
                }
                out.add(o);
            }
        }
        return out.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                // 统计参数中偶有未编码的 %：原样保留
                m.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : pair.substring(i + 1));
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bout.write(buf, 0, n);
        }
        return bout.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                body.startsWith("{") || body.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}

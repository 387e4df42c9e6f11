// Stand-in for the ad-mediation (SSP) configuration and tracking server of com.lannoto, a service that is not
// rebuilt: own code, on the API stand-in (ApiStandIn), under /ad/ (the library reaches it through the
// ireader.ad.url setting read by LannoToRequestDomain). Seeded from ad-config.json beside this file.
//   GET /ad/cf/{appid}/{adType}/{country}/{timestamp}  the placement's config: platforms (CSJ 314, GDT 306...)
//       with their ratios and keys, extra settings, and the tracking address
//   GET /ad/reports[?sid=appid]                         the tracking/report calls received so far (JSON)
//   any other call under /ad/ (track, *.ashx, clk/..., SdkMonitore...) is a tracking/report call: recorded, 200
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdRoutes implements HttpHandler {

    private static final String PREFIX = "/ad/";
    /** 没有单独配置的广告位用这一份 */
    private static final String ANY_PLACEMENT = "*";

    private final JsonObject seed;
    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();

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
                send(ex, 200, config(p[1], p[2], "http://" + ex.getRequestHeaders().getFirst("Host") + PREFIX));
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

        JsonObject extra = seed.getAsJsonObject("extra").deepCopy();
        extra.addProperty("tracks", base + "track");
        JsonObject out = new JsonObject();
        out.addProperty("timestamp", seed.get("timestamp").getAsString());
        out.add("extra", extra);
        out.add("rations", rations.deepCopy());
        return out.toString();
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

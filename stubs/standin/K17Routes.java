/*
 * Stand-in for the 17K partner API (com.beldebex.k17reader_sdk.ApiService: /union/{partnerId}/book/...), served by
 * ApiStandIn on this machine from the same seed books: book info, the volume/chapter list, and a chapter's text.
 * Each request must carry the SDK's signature (sign = Protect.encode of the decoded path); answers are the SDK's
 * BaseBean {code, msg, content}, code 0 on success.
 */
package standin;

import com.chineseall.reader.utils.Protect;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class K17Routes {

    private K17Routes() {
    }

    public static void install(ApiStandIn s) {
        Map<String, JsonObject> books = new HashMap<>();
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                K17Routes.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement b : seed.getAsJsonArray("books")) {
            JsonObject o = b.getAsJsonObject();
            if (o.has("chapters")) {   // by 17K's own book id (source_bookid) for the partner books
                books.put((o.has("source_bookid") ? o.get("source_bookid") : o.get("_id")).getAsString(), o);
            }
        }
        s.route("union/", ex -> {
            JsonObject r;
            try {
                r = handle(ex, books);
            } catch (Exception e) {
                r = result(500, String.valueOf(e.getMessage()), null);
            }
            answer(ex, r);
        });
    }

    private static JsonObject handle(HttpExchange ex, Map<String, JsonObject> books) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (!Protect.encode(path).equals(q.get("sign"))) {
            return result(10103, "签名错误", null);
        }
        String[] parts = path.split("/");   // "", union, partnerId, book, op, timestamp
        JsonObject book = books.get(q.get("bookId"));
        if (parts.length < 6 || book == null) {
            return result(404, "书籍不存在", null);
        }
        long bookId = Long.parseLong(q.get("bookId"));
        JsonArray chapters = book.getAsJsonArray("chapters");
        switch (parts[4]) {
            case "bookInfo": {
                JsonObject dto = new JsonObject();
                dto.addProperty("bookId", bookId);
                dto.addProperty("bookName", book.get("title").getAsString());
                dto.addProperty("authorPenname", book.get("author").getAsString());
                dto.addProperty("introduction", book.get("shortIntro").getAsString());
                return result(0, "", dto);
            }
            case "volumnAndChapterList": {
                JsonArray list = new JsonArray();
                for (int i = 0; i < chapters.size(); i++) {
                    JsonObject c = chapters.get(i).getAsJsonObject();
                    JsonObject dto = new JsonObject();
                    dto.addProperty("bookId", bookId);
                    dto.addProperty("chapterId", i + 1);
                    dto.addProperty("chapterName", c.get("title").getAsString());
                    dto.addProperty("chapterIndex", i);
                    dto.addProperty("isVIP", c.get("price").getAsInt() > 0 ? "Y" : "N");
                    list.add(dto);
                }
                JsonObject volume = new JsonObject();
                volume.addProperty("bookId", bookId);
                volume.addProperty("volumeId", 1);
                volume.addProperty("volumeName", "正文");
                volume.add("chapterList", list);
                JsonArray volumes = new JsonArray();
                volumes.add(volume);
                return result(0, "", volumes);
            }
            case "chapterContent": {
                int id = Integer.parseInt(q.getOrDefault("chapterId", "0"));
                if (id < 1 || id > chapters.size()) {
                    return result(404, "章节不存在", null);
                }
                JsonObject c = chapters.get(id - 1).getAsJsonObject();   // the partner is served every chapter
                JsonObject dto = new JsonObject();
                dto.addProperty("chapterName", c.get("title").getAsString());
                dto.addProperty("chapterContent", c.get("text").getAsString());
                dto.addProperty("chapterIndex", id - 1);
                dto.addProperty("isVIP", "N");
                return result(0, "", dto);
            }
            default:
                return result(404, "接口不存在", null);
        }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static JsonObject result(int code, String msg, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("content", content);
        return o;
    }

    private static void answer(HttpExchange ex, JsonObject body) {
        try {
            byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
        }
    }
}

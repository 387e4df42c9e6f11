/*
 * Stand-in for the comic API (ComicService, default http://api.zymk.cn/: app_api/v5/getcomic/ and
 * app_api/v5/getcomicinfo/?comic_id=), served by ApiStandIn under /comic/ from the seed's comics (books with a
 * "comic" part). Answers {status, msg, data}: status 0 with the comic's data, otherwise 1 and a message.
 * getcomic lists the chapters (pages start_var..end_var, image_url with $$ for the page, as the app API gives them);
 * getcomicinfo gives the comic alone.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ComicRoutes {

    private ComicRoutes() {
    }

    public static void install(ApiStandIn s) {
        Map<String, JsonObject> comics = new HashMap<>();
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                ComicRoutes.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement b : seed.getAsJsonArray("books")) {
            if (b.getAsJsonObject().has("comic")) {
                comics.put(b.getAsJsonObject().get("_id").getAsString(), b.getAsJsonObject());
            }
        }
        s.route("comic/", ex -> answer(ex, handle(ex, comics)));
    }

    private static JsonObject handle(HttpExchange ex, Map<String, JsonObject> comics) {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery(), id = "";
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith("comic_id=")) id = kv.substring(9);
            }
        }
        JsonObject book = comics.get(id);
        boolean list = path.endsWith("/getcomic/") || path.endsWith("/getcomic");
        if (!list && !path.endsWith("/getcomicinfo/") && !path.endsWith("/getcomicinfo")) {
            return result(1, "接口不存在", null);
        }
        if (book == null) {
            return result(1, "漫画不存在", null);
        }
        JsonObject comic = book.getAsJsonObject("comic");
        JsonObject data = new JsonObject();
        data.addProperty("comic_id", Integer.parseInt(id));
        data.addProperty("comic_name", book.get("title").getAsString());
        data.addProperty("author", book.get("author").getAsString());
        data.addProperty("desc", book.get("shortIntro").getAsString());
        data.add("score", comic.get("score"));
        if (list) {
            String host = ex.getRequestHeaders().getFirst("Host");
            JsonArray chapters = comic.getAsJsonArray("chapters"), out = new JsonArray();
            for (int i = 1; i <= chapters.size(); i++) {
                JsonObject c = chapters.get(i - 1).getAsJsonObject(), dto = new JsonObject();
                dto.addProperty("chapter_id", i);
                dto.addProperty("chapter_name", c.get("title").getAsString());
                dto.addProperty("chapter_title", c.get("title").getAsString());
                dto.addProperty("start_var", 1);
                dto.add("end_var", c.get("pages"));
                dto.add("price", c.get("price"));
                dto.addProperty("image_url", "http://" + host + "/cartoon/img/" + id + "/" + i + "/$$.jpg");
                out.add(dto);
            }
            data.add("chapter_list", out);
        }
        return result(0, "ok", data);
    }

    private static JsonObject result(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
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

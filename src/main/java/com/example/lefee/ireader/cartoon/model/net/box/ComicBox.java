package com.example.lefee.ireader.cartoon.model.net.box;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * 漫画接口的回包 {msg, data}
 */
public class ComicBox extends BaseBean {

    private String msg;
    private ComicData data;

    public String getMsg() { return msg; }
    public ComicData getData() { return data; }

    /** 本应用接口（cartoon/chapters）：{ok, msg, data} */
    public static class Deserializer implements JsonDeserializer<ComicBox> {
        @Override
        public ComicBox deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return new Gson().fromJson(json, ComicBox.class);
        }
    }

    /** 漫画接口（app_api/v5/getcomic）：{status, msg, data}，status 不为 0 时没有数据 */
    public static class Deserializer2 implements JsonDeserializer<ComicBox> {
        @Override
        public ComicBox deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ComicBox box = new Gson().fromJson(json, ComicBox.class);
            JsonObject o = json.getAsJsonObject();
            box.ok = o.has("status") && o.get("status").getAsInt() == 0;
            if (!box.ok) {
                box.data = null;
            }
            return box;
        }
    }
}

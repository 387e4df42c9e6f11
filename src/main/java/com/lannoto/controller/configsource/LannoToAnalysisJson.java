package com.lannoto.controller.configsource;

import android.content.Context;
import android.text.TextUtils;

import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析聚合服务下发的配置：
 * {"timestamp":"..","country":"cn","extra":{..},"rations":[{"nwid":314,"nwnm":"..","weight":60,"priority":1,"key":..},..],"js":[..]}
 * ration 的 key 是平台参数（JSON 对象或其字符串），原样交给平台适配器解析。
 */
public class LannoToAnalysisJson {

	private static final String TAG = "adslefee SDK";

	/** 解析失败时返回 null */
	public static LannoToConfigData parseConfigurationString(Context context, String json, String configKey,
			LannoToConfigCenter configCenter) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			LannoToConfigData data = new LannoToConfigData();
			data.setCountryCode(root.optString("country", configKey == null ? "" : configKey));
			LannoToExtra extra = parseExtra(root.optJSONObject("extra"));
			extra.timestamp = root.optString("timestamp", extra.timestamp);
			data.setExtra(extra);

			ArrayList<LannoToRation> rations = new ArrayList<LannoToRation>();
			JSONArray array = root.optJSONArray("rations");
			for (int i = 0; array != null && i < array.length(); i++) {
				LannoToRation ration = parseRation(array.getJSONObject(i));
				if (ration.weight > 0) {
					rations.add(ration);
				}
			}
			data.setRationList(rations);

			JSONArray js = root.optJSONArray("js");
			if (js != null && configCenter != null) {
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < js.length(); i++) {
					list.add(js.getString(i));
				}
				configCenter.setlefee_js(list);
			}
			LannoToLog.i(TAG, "parse config ok, rations:" + rations.size());
			return data;
		} catch (Exception e) {
			LannoToLog.e(TAG, "parseConfigurationString fail: " + e);
			return null;
		}
	}

	private static LannoToExtra parseExtra(JSONObject o) {
		LannoToExtra extra = new LannoToExtra();
		if (o == null) {
			return extra;
		}
		extra.rt = o.optInt("rt", extra.rt);
		extra.locationOn = o.optInt("locationOn", extra.locationOn);
		extra.bgColor = o.optString("bgColor", extra.bgColor);
		extra.textColor = o.optString("textColor", extra.textColor);
		extra.cycleTime = o.optInt("cycleTime", extra.cycleTime);
		extra.transition = o.optInt("transition", extra.transition);
		extra.reward = string(o, "reward");
		extra.isS2S = o.optBoolean("isS2S", extra.isS2S);
		extra.g3 = o.optInt("g3", extra.g3);
		extra.scid = o.optInt("scid", extra.scid);
		extra.tracks = o.optString("tracks", "");
		extra.clk = o.optInt("clk", extra.clk);
		extra.close = o.optInt("close", extra.close);
		extra.dt = o.optInt("dt", extra.dt);
		extra.ac = o.optInt("ac", extra.ac);
		extra.h_w = o.optInt("h_w", extra.h_w);
		extra.h_h = o.optInt("h_h", extra.h_h);
		extra.oz = o.optInt("oz", extra.oz);
		extra.clbCt = o.optString("clbCt", "");
		extra.fn = o.optInt("fn", extra.fn);
		extra.scm = o.optString("scm", "");
		extra.insc1 = o.optInt("insc1", extra.insc1);
		JSONArray hUrl = o.optJSONArray("h_url");
		for (int i = 0; hUrl != null && i < hUrl.length(); i++) {
			extra.h_url.add(hUrl.optString(i));
		}
		return extra;
	}

	private static LannoToRation parseRation(JSONObject o) {
		LannoToRation r = new LannoToRation();
		r.nwid = o.optInt("nwid");
		r.nwnm = o.optString("nwnm", "");
		r.weight = o.optDouble("weight", 0);
		r.key = string(o, "key");
		r.nwdt = o.optInt("nwdt");
		r.priority = o.optInt("priority");
		r.rurl = o.optString("rurl", "");
		r.ciid = o.optInt("ciid");
		r.adid = o.optString("adid", "");
		r.kid = o.optInt("kid");
		r.ato = o.optLong("ato");
		r.to = o.optInt("to");
		r.s2s_clk = o.optString("s2s_clk", "");
		r.s2s_dev = o.optString("s2s_dev", "");
		r.s2s_imp = o.optString("s2s_imp", "");
		r.s2s_req = o.optString("s2s_req", "");
		return r;
	}

	/** 字段可以是字符串，也可以是 JSON 对象（转成字符串） */
	private static String string(JSONObject o, String name) {
		Object v = o.opt(name);
		return v == null || v == JSONObject.NULL ? "" : v.toString();
	}
}

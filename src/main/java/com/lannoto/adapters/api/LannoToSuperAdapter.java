/*
 * Builds the JSON ad request for a server-to-server ad source, parses the ad reply into a
 * LannoToBean, and fires tracking URLs. reqJosn gathers slot, app, sdk, os, network, geo, device
 * and identifier sections from the config center, the current ration and device helpers; parseAd
 * then reads the "mt", "creative" and "tracks" parts of the reply. getUrlsByJson and getNwsList
 * turn JSON arrays into URL lists and rations, whose tracking arrays are kept as JSON text, and
 * LoadUrlThread requests each URL off the calling thread after filling in time and touch macros.
 * parseAd writes the ad id into the ration from getRation, and reqJosn records the screen
 * direction in ScreenDirectio.
 */
package com.lannoto.adapters.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToAudience;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.ObjectSaveUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LannoToSuperAdapter extends LannoToAdapter {
	/**
	 * Set by reqJosn only when building reaches the device section; it stays empty until then and
	 * keeps the last value on later failures.
	 */
	public String ScreenDirectio = "";

	public LannoToSuperAdapter(LannoToConfigInterface lannoToConfigInterface, LannoToRation lannoToRation) {
		super(lannoToConfigInterface, lannoToRation);
	}

	@Override
	public void handle() {
	}

	@Override
	public void finish() {
	}

	/**
	 * Returns null, so callers get no ration back from a click on this adapter.
	 */
	@Override
	public LannoToRation click() {
		return null;
	}

	/**
	 * Sends a GET for every tracking URL on its own thread. The ad_* values fill the
	 * __DOWN_X__/__UP_X__ style macros and the pm_* values fill the __AD_DOWN_X__/__AD_UP_X__
	 * style macros.
	 */
	class LoadUrlThread extends Thread {
		ArrayList<String> urlListl;
		String ua;
		private int ad_up_x;
		private int ad_up_y;
		private int ad_down_x;
		private int ad_down_y;
		private int pm_up_x;
		private int pm_up_y;
		private int pm_down_x;
		private int pm_down_y;

		/**
		 * With this constructor all eight coordinates keep their int default, so every coordinate
		 * macro becomes "0".
		 */
		public LoadUrlThread(ArrayList<String> urlListl, String ua) {
			super();
			this.urlListl = urlListl;
			this.ua = ua;
		}

		public LoadUrlThread(ArrayList<String> urlListl, String ua,
				int ad_up_x, int ad_up_y, int ad_down_x, int ad_down_y,
				int pm_up_x, int pm_up_y, int pm_down_x, int pm_down_y) {
			super();
			this.urlListl = urlListl;
			this.ua = ua;

			this.ad_up_x = ad_up_x;
			this.ad_up_y = ad_up_y;
			this.ad_down_x = ad_down_x;
			this.ad_down_y = ad_down_y;

			this.pm_up_x = pm_up_x;
			this.pm_up_y = pm_up_y;
			this.pm_down_x = pm_down_x;
			this.pm_down_y = pm_down_y;
		}

		@Override
		public void run() {
			// A null or empty list sends nothing.
			if (urlListl != null && urlListl.size() > 0) {
				for (int i = 0; i < urlListl.size(); i++) {
					// Each URL has its own try, so one failing request is logged and the loop
					// moves on to the next URL.
					try {
						String url = urlListl.get(i);
						// The time is read per URL, so later URLs in the list can carry a later
						// millisecond value.
						long time = System.currentTimeMillis();
						// replaceAll takes a regex, but these macro names hold only letters and
						// underscores, so every literal occurrence is replaced.
						url = url.replaceAll("__BC_TIME__", time + "");

						url = url.replaceAll("__DOWN_X__", ad_down_x + "");
						url = url.replaceAll("__DOWN_Y__", ad_down_y + "");
						url = url.replaceAll("__UP_X__", ad_up_x + "");
						url = url.replaceAll("__UP_Y__", ad_up_y + "");

						url = url.replaceAll("__AD_DOWN_X__", pm_down_x + "");
						url = url.replaceAll("__AD_DOWN_Y__", pm_down_y + "");
						url = url.replaceAll("__AD_UP_X__", pm_up_x + "");
						url = url.replaceAll("__AD_UP_Y__", pm_up_y + "");

						// Only the HTTP status code comes back, and it is used just for the log
						// line.
						int code = new LannoToNetWorkHelper().getStatusCodeByGetType(url, ua);
						LannoToLog.e("adslefee SDK","LeFeeAdsAdapter LoadUrl :" + url + "  code == " + code);

					} catch (Exception e) {
						LannoToLog.e("adslefee SDK","LeFeeAdsAdapter banner LoadUrlThread err:" + e);

					}
				}
			}
		}
	}

	/**
	 * 解析响应数据源
	 * 
	 * @param data
	 * @return
	 */
	public LannoToBean parseAd(String data) {
		// Expects the ad object nested under a top-level "data" key.
		return parseAd(data, true);
	}

	/**
	 * 解析响应数据源
	 * 
	 * @param data
	 * @param ishaveRoot
	 * @return
	 */
	public LannoToBean parseAd(String data, boolean ishaveRoot) {
		// Required keys are "mt", its "type", "ctype", "as" and "creative"; all others fall back
		// to defaults. A JSONException from a required key, or from text that is not JSON, drops
		// the partly filled bean and returns null.
		LannoToBean pmb = new LannoToBean();
		try {
			JSONObject root = null;
			if (ishaveRoot) {
				// With ishaveRoot a reply looks like {"data":{...}}; without it the ad fields sit
				// at the top level.
				root = new JSONObject(data).getJSONObject("data");
			} else {
				root = new JSONObject(data);
			}

			String adid = "";
			try {
				// The ad id is written to the ration before anything else is checked, so it stays
				// there even when a later required key fails and null is returned.
				adid = root.getString("adid");
				getRation().adid = adid;// 临时在ration里保存adid
			} catch (Exception e) {
				// A missing adid clears any id left in the ration by an earlier ad; the bean keeps
				// "" too.
				getRation().adid = "";
			}

			int type = 0;
			int ctype = 0;
			int as = 0;
			String width = "";
			String height = "";
			String cc = "";
			// op and clk default to 1 when absent, while the other numeric fields default to 0.
			int op = 1;
			int dt = 0;
			int close = 0;
			int clk = 1;

			JSONObject mt = root.getJSONObject("mt");
			type = mt.getInt("type");
			ctype = mt.getInt("ctype");
			as = mt.getInt("as");

			// Width and height are read together, so if "w" exists but "h" does not, width is kept
			// and height stays "".
			try {
				JSONObject size = mt.getJSONObject("size");
				width = size.getString("w");
				height = size.getString("h");
			} catch (Exception e) {
			}

			try {
				cc = mt.getString("cc");
			} catch (Exception e) {
			}
			try {
				op = mt.getInt("op");
			} catch (Exception e) {
			}
			try {
				dt = mt.getInt("dt");
			} catch (Exception e) {
			}
			try {
				close = mt.getInt("close");
			} catch (Exception e) {
			}
			try {
				clk = mt.getInt("clk");
			} catch (Exception e) {
			}

			JSONObject creative = mt.getJSONObject("creative");
			String html = "";
			String pkg = "";
			String hurl = "";
			String murl = "";
			String curl = "";
			String dl = "";
			String opsc = "";

			try {
				html = creative.getString("html");
			} catch (Exception e) {
			}
			try {
				pkg = creative.getString("pkg");
			} catch (Exception e) {
			}
			try {
				hurl = creative.getString("hurl");
			} catch (Exception e) {
			}
			try {
				murl = creative.getString("murl");
			} catch (Exception e) {
			}
			try {
				curl = creative.getString("curl");
			} catch (Exception e) {
			}
			try {
				dl = creative.getString("dl");
			} catch (Exception e) {
			}
			try {
				opsc = creative.getString("opsc");
			} catch (Exception e) {
			}

			int et = 0;

			try {
				// "et" is read from the root object, not from "mt".
				et = root.getInt("et");
			} catch (Exception e) {
			}

			pmb.setAdid(adid);
			pmb.setType(type);
			pmb.setCtype(ctype);
			pmb.setAs(as);
			pmb.setWidth(width);
			pmb.setHeight(height);

			pmb.setCc(cc);
			pmb.setOp(op);
			pmb.setDt(dt);
			pmb.setClose(close);
			pmb.setClk(clk);

			pmb.setHtml(html);
			pmb.setHurl(hurl);
			pmb.setMurl(murl);
			pmb.setCurl(curl);
			pmb.setOpsc(opsc);

			pmb.setEt(et);
			pmb.setPkg(pkg);
			pmb.setDl(dl);

			// Every track list is optional: a missing key leaves that list empty, and a bad entry
			// stops only that list, keeping the URLs already added. Without "tracks" at all, the
			// bean is still returned with empty lists.
			try {
				// tracks
				JSONObject tracks = root.getJSONObject("tracks");
				try {
					JSONArray list = tracks.getJSONArray("imp");
					for (int i = 0; i < list.length(); i++) {
						String url = list.getString(i);
						pmb.getImp_list().add(url);
					}
				} catch (Exception e) {
				}

				try {
					JSONArray list = tracks.getJSONArray("pclk");
					for (int i = 0; i < list.length(); i++) {
						String url = list.getString(i);
						pmb.getPclk_list().add(url);
					}
				} catch (Exception e) {
				}

				try {
					JSONArray list = tracks.getJSONArray("clk");
					for (int i = 0; i < list.length(); i++) {
						String url = list.getString(i);
						pmb.getClk_list().add(url);
					}
				} catch (Exception e) {
				}

				try {
					JSONArray vclk = tracks.getJSONArray("vclk");
					for (int i = 0; i < vclk.length(); i++) {
						String str = vclk.getString(i);
						pmb.getVclk().add(str);
					}
				} catch (Exception e) {
				}

				try {
					JSONArray cto = tracks.getJSONArray("cto");
					for (int i = 0; i < cto.length(); i++) {
						String str = cto.getString(i);
						pmb.getCto_list().add(str);
					}
				} catch (Exception e) {
				}

				// 存储down,install,run
				try {
					JSONArray down = tracks.getJSONArray("down");
					for (int i = 0; i < down.length(); i++) {
						String str = down.getString(i);
						pmb.getDown_list().add(str);
					}
				} catch (Exception e) {
				}

				try {
					JSONArray install = tracks.getJSONArray("install");
					for (int i = 0; i < install.length(); i++) {
						String str = install.getString(i);
						pmb.getInstall_list().add(str);
					}
				} catch (Exception e) {
				}

				try {
					JSONArray run = tracks.getJSONArray("run");
					for (int i = 0; i < run.length(); i++) {
						String str = run.getString(i);
						pmb.getRun_list().add(str);
					}
				} catch (Exception e) {
				}

				try {
					JSONArray dldb = tracks.getJSONArray("dldb");
					for (int i = 0; i < dldb.length(); i++) {
						String str = dldb.getString(i);
						pmb.getDldb().add(str);
					}
				} catch (Exception e) {
				}

				try {
					JSONArray dlde = tracks.getJSONArray("dlde");
					for (int i = 0; i < dlde.length(); i++) {
						String str = dlde.getString(i);
						pmb.getDlde().add(str);
					}
				} catch (Exception e) {
				}

				try {
					JSONArray insb = tracks.getJSONArray("insb");
					for (int i = 0; i < insb.length(); i++) {
						String str = insb.getString(i);
						pmb.getInsb().add(str);
					}
				} catch (Exception e) {
				}

				try {
					JSONArray inse = tracks.getJSONArray("inse");
					for (int i = 0; i < inse.length(); i++) {
						String str = inse.getString(i);
						pmb.getInse().add(str);
					}
				} catch (Exception e) {
				}

				// Unlike the lists above, "dpt" has no try of its own, but a failure here only
				// reaches the outer catch after all other lists are filled.
				JSONArray dpt = tracks.getJSONArray("dpt");
				for (int i = 0; i < dpt.length(); i++) {
					String str = dpt.getString(i);
					pmb.getDpt().add(str);
				}

			} catch (Exception e) {
			}

			
		} catch (JSONException e1) {
			e1.printStackTrace();
			pmb = null;
		}
		return pmb;
	}

	/**
	 * Any exception stops the filling but still returns the JSON built so far. For example, a
	 * screen size without "*" throws at the height lookup, so "dv" and "id" are left out.
	 */
	public String reqJosn(LannoToConfigCenter cfg, Activity act) {
		JSONObject obj = new JSONObject();

		String CompassionSyber = cfg.getAppid();
		String leFeeDic12 = cfg.getAdType() + "";

		String sizeStr = "1";

		// Maps the ad type to a size code: 0→1, 1→6, 2→7, 3→8, 4→9, 5→10; any other type keeps
		// "1".
		if (cfg.getAdType() == 0x00) {
			sizeStr = "1";
		} else if (cfg.getAdType() == 0x01) {
			sizeStr = "6";
		} else if (cfg.getAdType() == 0x02) {
			sizeStr = "7";
		} else if (cfg.getAdType() == 0x03) {
			sizeStr = "8";
		} else if (cfg.getAdType() == 0x04) {
			sizeStr = "9";
		} else if (cfg.getAdType() == 5) {
			sizeStr = "10";
		}

		try {
			obj.put("sid", CompassionSyber);
			obj.put("size", sizeStr);
			obj.put("acct", "0");

			
			//检测nwid,如果为102号平台 format=0
			if(getRation().nwid == 102){
				obj.put("format", "0");
			}
			
			obj.put("at", leFeeDic12);
			obj.put("rid", getRibAdcout().getRid());

			// Type 2 sends the configured size as is; type 4 scales the requested size by screen
			// density and truncates it, e.g. 320 × 2.75 = 880.
			if (cfg.getAdType() == 0x02) {
				JSONObject ss = new JSONObject();
				ss.put("w", cfg.getWidth());
				ss.put("h", cfg.getHeight());
				obj.put("ss", ss);
			} else if (cfg.getAdType() == 0x04) {
				JSONObject ss = new JSONObject();
				// 做分辨率的转换
				float bookReqW = getBookReqW()
						* (float) LannoToScreenCalc.getDensity(act);
				float bookReqH = getBookReqH()
						* (float) LannoToScreenCalc.getDensity(act);
				ss.put("w", (int) bookReqW);
				ss.put("h", (int) bookReqH);
				obj.put("ss", ss);
			}

			int GndAgeBrithYears = 0;
			String AgeBrithYears = "";
			String GndAgeBrithGen = "";
			String GndAgeBrithKeys = "";
			String GndAgePostalCoder = "";
			String workStatue = "";
			String EducationStatus = "";
			String MonthlyIncomes = "";
			String LikeShares = "";

			// The audience profile is read from local storage; the "user" section is sent only
			// when one exists.
			LannoToAudience s = (LannoToAudience) ObjectSaveUtil
					.readObject(act);
			JSONObject user = null;
			if (s != null) {
				user = new JSONObject();
				// Each field has its own try, so a failing getter skips just that field. An
				// org.json put with a null value leaves the key out.
				try {
					GndAgeBrithYears = s.getAge();
					user.put("age", GndAgeBrithYears);
				} catch (Exception e) {
				}
				try {
					GndAgeBrithGen = s.getGender();
					user.put("gender", GndAgeBrithGen);
				} catch (Exception e) {
				}
				try {
					GndAgeBrithKeys = s.getKeywords();
					user.put("keywords", GndAgeBrithKeys);
				} catch (Exception e) {
				}
				try {
					AgeBrithYears = s.getBirthday();
					user.put("birthday", AgeBrithYears);
				} catch (Exception e) {
				}
				try {
					GndAgePostalCoder = s.getPostalcode();
					user.put("postalcode", GndAgePostalCoder);
				} catch (Exception e) {
				}
				try {
					workStatue = s.getWork();
					user.put("work", workStatue);
				} catch (Exception e) {
				}
				try {
					EducationStatus = s.getEducation();
					user.put("education", EducationStatus);
				} catch (Exception e) {
				}
				try {
					MonthlyIncomes = s.getSalary();
					user.put("salary", MonthlyIncomes);
				} catch (Exception e) {
				}
				try {
					LikeShares = s.getHobbies();
					user.put("hobbies", LikeShares);
				} catch (Exception e) {
				}
			}

			if (user != null) {
				obj.put("user", user);
			}

			// app
			/*
			 * "app":{"name":"","pkg":"","ver":1}
			 */
			JSONObject app = new JSONObject();
			String name = LannoToDeviceInfo.getApplicationName(act);
			app.put("name", name);
			String pkg = LannoToDeviceInfo.getPackageName(act);
			app.put("pkg", pkg);

			String ver = LannoToDeviceInfo.getVersionCode(act);
			app.put("ver", ver);

			obj.put("app", app);

			// sdk
			/*
			 * "sdk":{"ver":1}
			 */
			JSONObject sdk = new JSONObject();
			// The SDK version is a fixed number rather than one read from the build.
			sdk.put("ver", 2000601);

			obj.put("sdk", sdk);

			// os
			JSONObject os = new JSONObject();
			// The OS code is always "1" on this path.
			os.put("os", "1");

			String version = Build.VERSION.RELEASE;

			os.put("osv", version);

			String ln = LannoToDeviceInfo.getLanguage();
			os.put("ln", ln);
			
			//添加国家代码co
			if(getRation().nwid == 102){
				os.put("co", cfg.getCountryCode());
			}

			obj.put("os", os);

			// net
			/*
			 * {"net":0,"mnc":"46000","ua":""}
			 */
			JSONObject net = new JSONObject();
			net.put("net", LannoToDeviceInfo.getS2sNetworkType(act));

			String mnc = LannoToDeviceInfo.getOperators(act);
			net.put("mnc", mnc);

			String ua = cfg.getUa();
			net.put("ua", ua);

			obj.put("net", net);

			// geo
			/*
			 * "geo":{"lat":"","lng":"","cell":""}
			 */
			JSONObject geo = new JSONObject();

			String lat = getRibAdcout().getLat();
			String lng = getRibAdcout().getLng();
			geo.put("lat", lat);
			geo.put("lng", lng);

			// The cell value is always read but only sent for network 102.
			String cell = LannoToDeviceInfo.getCell(act);
			
			if(getRation().nwid == 102){
				geo.put("cell", cell);
			}


			obj.put("geo", geo);

			// dv
			JSONObject dv = new JSONObject();

			String bm = LannoToDeviceInfo.getDeviceBrand();
			dv.put("bm", bm);

			String mn = LannoToDeviceInfo.getDeviceMODEL();
			dv.put("mn", mn);

			JSONObject rs = new JSONObject();
			String screenSize = LannoToDeviceInfo.getScreenSize(act);
			// The screen size is expected as "W*H"; the "*" is escaped because split takes a
			// regex.
			String[] screens = screenSize.split("\\*");
			rs.put("w", screens[0]);
			rs.put("h", screens[1]);
			dv.put("rs", rs);
			
			//dpr
			float dpr = (float) LannoToScreenCalc.getDensity(act);
			dv.put("dpr", dpr);

			String screenDirection = LannoToDeviceInfo.getScreenDirection(act);
			ScreenDirectio = screenDirection;
			dv.put("lt", screenDirection);// 横竖屏 "lt":""

			obj.put("dv", dv);

			// id
			JSONObject id = new JSONObject();
			SharedPreferences preferences = act.getSharedPreferences("lefee",
					Context.MODE_PRIVATE);
			// A cached OAID under "lefee" is preferred; when it is empty, one is fetched from the
			// device, and it is not saved back here.
			String oaid = preferences.getString("oaid", "");
			if (TextUtils.isEmpty(oaid)) {
				oaid = LannoToDeviceInfo.getOAID(act);
				id.put("oaid", oaid);
			} else {
				id.put("oaid", oaid);
			}
			String mac = LannoToDeviceInfo.getIDByMAC(act);
			id.put("mac", mac);

			String imei = LannoToDeviceInfo.getImei(act);
			id.put("imei", imei);

			String anid = LannoToDeviceInfo.getAndroidId(act);
			id.put("anid", anid);

			String imsi = LannoToDeviceInfo.getImsi(act);
			id.put("imsi", imsi);

			String gpid = cfg.getGpid();
			id.put("gpid", gpid);

			obj.put("id", id);

		} catch (Exception e) {
			e.printStackTrace();
			LannoToLog.e("adslefee SDK", e.getMessage());

		}

		// Returns the object even when the catch above ran, so the request may lack later
		// sections.
		return obj.toString();
	}

	/**
	 * Returns null for null or empty input or text that is not a JSON array. For example,
	 * "[\"a\",\"b\"]" gives [a, b], while "[]" gives a non-null empty list.
	 */
	public ArrayList<String> getUrlsByJson(String urls) {

		ArrayList<String> urlList = null;
		try {
			if (!TextUtils.isEmpty(urls)) {

				JSONArray array = new JSONArray(urls);

				int length = array.length();

				urlList = new ArrayList<String>();

				for (int i = 0; i < length; i++) {
					String url = array.getString(i);
					urlList.add(url);
				}
			}
		} catch (Exception e) {
			urlList = null;
		}

		return urlList;
	}

	/**
	 * Each element needs "nwid", "key" and "tracks". The first element missing one of them ends
	 * the loop, and only the rations parsed before it are returned. A null array gives an empty
	 * list.
	 */
	public ArrayList<LannoToRation> getNwsList(JSONArray array) {
		ArrayList<LannoToRation> nwsInfoList_client = new ArrayList<LannoToRation>();

		try {
			for (int i = 0; i < array.length(); i++) {

				JSONObject dobj = array.getJSONObject(i);
				LannoToRation bean = new LannoToRation();

				bean.nwid = dobj.getInt("nwid");
				bean.key = dobj.getString("key");

				try {
					// "to" defaults to 0 and "rurl" to "" when absent.
					bean.to = dobj.getInt("to");
				} catch (Exception e) {
					bean.to = 0;
				}
				try {
					bean.rurl = dobj.getString("rurl");
				} catch (Exception e) {
					bean.rurl = "";
				}

				JSONObject tracks = dobj.getJSONObject("tracks");
				try {
					// The tracking arrays are kept as JSON text, e.g. "[\"u1\"]", which
					// getUrlsByJson can turn back into a URL list; a missing array becomes "".
					bean.s2s_req = tracks.getJSONArray("req").toString();
				} catch (Exception e) {
					bean.s2s_req = "";
				}

				try {
					bean.s2s_dev = tracks.getJSONArray("dev").toString();
				} catch (Exception e) {
					bean.s2s_dev = "";
				}

				try {
					bean.s2s_imp = tracks.getJSONArray("imp").toString();
				} catch (Exception e) {
					bean.s2s_imp = "";
				}

				try {
					bean.s2s_clk = tracks.getJSONArray("clk").toString();
				} catch (Exception e) {
					bean.s2s_clk = "";
				}

				nwsInfoList_client.add(bean);
			}

			return nwsInfoList_client;
		} catch (Exception e) {
			// The partial list is returned on failure, so callers always get a non-null list.
			return nwsInfoList_client;

		}
	}

}

package com.lannoto.controller;

import com.lannoto.util.LannoToLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * SDK 的 HTTP 请求：统计上报（GET，返回状态码）、取内容（GET）、竞价请求（POST JSON）
 */
public class LannoToNetWorkHelper {

	private static final String TAG = "adslefee SDK";
	private static final int DEFAULT_TIMEOUT = 10 * 1000;

	private final int timeout;

	public LannoToNetWorkHelper() {
		this(DEFAULT_TIMEOUT);
	}

	public LannoToNetWorkHelper(int timeout) {
		this.timeout = timeout;
	}

	/** GET 请求，返回状态码；失败返回 -1 */
	public int getStatusCodeByGetType(String url) {
		return getStatusCodeByGetType(url, (Map<String, String>) null);
	}

	/** 带 User-Agent 的 GET 上报（第三方监测链接） */
	public int getStatusCodeByGetType(String url, String userAgent) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, "GET", null);
			if (userAgent != null && userAgent.length() > 0) {
				conn.setRequestProperty("User-Agent", userAgent);
			}
			int code = conn.getResponseCode();
			drain(conn);
			return code;
		} catch (Exception e) {
			LannoToLog.e(TAG, "GET " + url + " fail: " + e);
			return -1;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/** 带请求头（如签名 c）的 GET 上报 */
	public int getStatusCodeByGetType(String url, Map<String, String> headers) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, "GET", headers);
			int code = conn.getResponseCode();
			drain(conn);
			return code;
		} catch (Exception e) {
			LannoToLog.e(TAG, "GET " + url + " fail: " + e);
			return -1;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/** 第三方点击监测：GET，返回状态码 */
	public int requestUrlByGet(String url) {
		return getStatusCodeByGetType(url);
	}

	/** GET 取内容，非 2xx 或失败返回 null */
	public String getContentByGetType(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, "GET", null);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				LannoToLog.e(TAG, "GET " + url + " code:" + code);
				return null;
			}
			return read(conn.getInputStream());
		} catch (Exception e) {
			LannoToLog.e(TAG, "GET " + url + " fail: " + e);
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	public String doGet(String url) {
		return getContentByGetType(url);
	}

	/** POST JSON 到竞价/广告接口，返回响应内容；失败返回 null */
	public String SendRequestAPI(String url, String json) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, "POST", null);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write((json == null ? "" : json).getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				LannoToLog.e(TAG, "POST " + url + " code:" + code);
				return null;
			}
			return read(conn.getInputStream());
		} catch (Exception e) {
			LannoToLog.e(TAG, "POST " + url + " fail: " + e);
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private HttpURLConnection open(String url, String method, Map<String, String> headers) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
		}
		return conn;
	}

	private static void drain(HttpURLConnection conn) {
		try {
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				read(in);
			}
		} catch (Exception ignored) {
		}
	}

	private static String read(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bout.write(buf, 0, len);
			}
			return bout.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

package com.lannoto.controller.service;

import com.lannoto.util.LannoToLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * apk 下载线程：从 downloadSize 处续传写入文件，下载服务轮询进度
 */
public class LannoToFileDownLoadThread extends Thread {

	private static final int BUFFER_SIZE = 8 * 1024;

	private final URL url;
	private final File file;
	private volatile int downloadSize = 0;
	private volatile boolean finished = false;
	private volatile boolean error = false;

	public LannoToFileDownLoadThread(URL url, File file) {
		this.url = url;
		this.file = file;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (downloadSize > 0) {
				conn.setRequestProperty("Range", "bytes=" + downloadSize + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new java.io.IOException("http " + code);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				// 服务器不支持续传，从头下载
				downloadSize = 0;
			}
			out = new RandomAccessFile(file, "rw");
			out.seek(downloadSize);
			in = conn.getInputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloadSize += len;
			}
			out.setLength(downloadSize);
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "download fail: " + e.getMessage());
			error = true;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception ignored) {
			}
			if (conn != null) {
				conn.disconnect();
			}
			finished = true;
		}
	}

	public int getDownloadSize() {
		return downloadSize;
	}

	/** 续传时设置已下载的字节数（须在 start() 前调用） */
	public void setDownloadSize(int downloadSize) {
		this.downloadSize = downloadSize;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isError() {
		return error;
	}
}

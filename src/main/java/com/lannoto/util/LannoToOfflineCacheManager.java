/*
 * Caches ad images on external storage in one folder per getWayid and appid, naming each file by
 * the MD5 of its URL plus ad id. putImageContent checks the network rule and whether the final
 * file exists, then loadImageContent downloads into a ".tmp" file and renames it when complete.
 * getImageContent reads only the final name, so it never returns a partial download, and it
 * returns the bytes as a base64 data URI. startCache clears leftover ".tmp" files, and
 * updateLocalList deletes cached files that match no entry in an ad list such as
 * parseServerImageContent builds. The static path and wifidownload are shared by all instances.
 */
package com.lannoto.util;

import android.app.Activity;
import android.os.Environment;

import com.lannoto.encryption.EtmobBase64;
import com.lannoto.encryption.MD5;
import com.lannoto.model.obj.OfflineCacheBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class LannoToOfflineCacheManager. 缓存图片
 */
public class LannoToOfflineCacheManager {
	/**
	 * Each manager owns its own four-thread pool; PutImageRunnable wraps putImageContent so a
	 * download can be submitted to it.
	 */
	public final LannoToOfflineCacheScheduledExecutorService scheduler = new LannoToOfflineCacheScheduledExecutorService();
	/**
	 * String.format fills %s with getWayid and the caller appends appid, so getWayid 1 and appid
	 * "7" give "<external storage>/…/1/7".
	 */
	public static String path = Environment.getExternalStorageDirectory() + "/LeFee/%s/";
	/**
	 * While this is 0, putImageContent skips downloads unless the network type is "2"; callers
	 * with getWayid 2 are exempt.
	 */
	public static int wifidownload = 0;

	public LannoToOfflineCacheManager() {

	}

	/**
	 * Only removes stale ".tmp" files for this appid under the getInfoType folder; no download
	 * starts here.
	 */
	public void startCache(String adid, final Activity activity,
			final int getInfoType, final int appid, int typeid, int apptype) {
		startDeleteCache(String.valueOf(appid), getInfoType);
	}

	/**
	 * Children are deleted before their directory, because File.delete fails on a non-empty
	 * directory; a null listing is treated as empty, and errors are swallowed.
	 */
	public void deleteAllCache(File file) {
		try {
			if (file.isFile()) {
				file.delete();
				return;
			}
			if (file.isDirectory()) {
				File[] childFiles = file.listFiles();
				if (childFiles == null || childFiles.length == 0) {
					file.delete();
					return;
				}
				for (File childFile : childFiles)
					deleteAllCache(childFile);
				file.delete();
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * 删除未下载完成的临时缓存文件(.tmp).
	 */
	private void startDeleteCache(String appid, final int getWayId2) {
		// A missing folder makes listFiles return null, and the caught NullPointerException turns
		// that into a silent no-op.
		try {
			String path1 = String.format(path, getWayId2);
			path1 = path1 + appid;
			File[] pFile = new File(path1).listFiles();
			for (int i = 0; i < pFile.length; i++) {
				if (pFile[i].getName().endsWith(".tmp")) {
					pFile[i].delete();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 通过URL读取本地缓存图片.
	 *
	 * @param url
	 *            the url
	 * @return 图片的 base64 data URI, 不存在或失败时为 null
	 */

	public static String getImageContent(int getWayid, String appid,
			String url, String adid) {
		FileInputStream in = null;
		try {
			// Same key as putImageContent and updateLocalList, so one URL used by two ads is
			// stored twice.
			String picName = MD5.MD5Encode(url + adid);
			String path1 = String.format(path, getWayid);
			File file = new File(path1 + appid, picName);
			try {
				// Null tells the caller there is no complete cached copy; a ".tmp" still
				// downloading is not found here.
				if (!file.exists()) {
					LannoToLog.i("adslefee SDK", "getImageContent not find fileName is "
							+ picName);
					return null;
				}
				in = new FileInputStream(file);
				BufferedInputStream bis = new BufferedInputStream(in);
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				int len;
				while ((len = bis.read(buffer)) != -1) {
					bout.write(buffer, 0, len);
				}
				bout.flush();
				bout.close();
				// The prefix always says JPEG, whatever format the stored bytes are.
				return "data:image/jpeg;base64," + EtmobBase64.encodeToString(bout.toByteArray(), 0);
			} catch (Exception e) {
				e.printStackTrace();
				LannoToLog.e("adslefee SDK", "getImageContent fail msg :" + e.getMessage());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LannoToLog.i("adslefee SDK", "getImageContent fail msg :" + e.getMessage());
		}
		return null;
	}

	/**
	 * 存储图片.
	 *
	 * @param url
	 *            下载图片的地址
	 */
	public static void putImageContent(Activity activity, int getWayid,
			String appid, String url, String adid) {
		try {
			String networkType = LannoToDeviceInfo.getNetworkType(activity);
			// Example: getWayid 1, wifidownload 0, network type "1" → returns without downloading;
			// getWayid 2 skips this check.
			if (getWayid != 2) {
				if (wifidownload == 0 && !networkType.equals("2")) {
					LannoToLog.d("adslefee SDK","wifidownload == 0,Only WiFi Download");
					return;
				}
			}
			String picName = MD5.MD5Encode(url + adid);
			String path1 = String.format(path, getWayid);
			File file = new File(path1 + appid, picName);
			// Only the final name is checked here; a pending ".tmp" is detected inside
			// loadImageContent.
			if (!file.exists()) {
				loadImageContent(getWayid, appid, url, picName);
			} else {
				LannoToLog.d("adslefee SDK",file.getAbsolutePath()+"local  exists, not to download");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取本地图片缓存list
	 *
	 * @param appId
	 * @return List<String>
	 */
	private static List<String> getLocalImageContentList(String appId,
			int getWayid) {
		List<String> files = new ArrayList<String>();
		LannoToLog.i("adslefee SDK", "getLocalImageContentList start appId :" + appId);
		try {
			String path1 = String.format(path, getWayid);
			File file = new File(path1 + appId);
			if (file.exists()) {
				if (file.isDirectory()) {
					// Lists bare names, including any ".tmp" files, which then count as unmatched
					// in updateLocalList.
					String[] tempList = file.list();
					for (int i = 0; i < tempList.length; i++)
						files.add(tempList[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LannoToLog.e("adslefee SDK", "getLocalImageContentList fail:" + e.getMessage());
		}
		return files;
	}

	/**
	 * 删除无用图片缓存
	 *
	 * @param appId
	 * @param adlist
	 * @return void
	 */
	private void updateLocalList(String appId, List<OfflineCacheBean> adlist,
			int getWayid) {
		List<String> files = getLocalImageContentList(appId, getWayid);
		if (adlist != null) {
			// Each local name is compared with the MD5 of every ad's imgurl+adid; names with no
			// match are deleted. A null adlist deletes nothing, but an empty list deletes every
			// file in the folder.
			for (int i = 0; i < files.size(); i++) {
				boolean flag = false;
				for (int j = 0; j < adlist.size(); j++) {
					OfflineCacheBean adlm = adlist.get(j);
					String md5Url = MD5.MD5Encode(adlm.getImgurl()
							+ adlm.getAdid());
					if (files.get(i).equals(md5Url))
						flag = true;
				}
				if (!flag)
					deleteImageContent(getWayid, appId, files.get(i));
			}
		}
	}

	/**
	 * 下载图片.
	 *
	 * @param url
	 *            下载图片的地址
	 */
	private static void loadImageContent(int getWayid, String appid,
			String url, String picFileName) {
		LannoToLog.i("adslefee SDK", "loadImageContent start");
		String path1 = String.format(path, getWayid);
		File file = null;
		boolean bool = false;
		// Stays true only when a ".tmp" already exists, treated as another download in progress,
		// so finally neither reports failure nor deletes that file.
		Boolean isDefault = true;
		BufferedOutputStream out = null;
		try {
			file = new File(path1 + appid, picFileName + ".tmp");
			if (!file.exists()) {
				isDefault = false;
				if(!file.getParentFile().exists()){
					file.getParentFile().mkdirs();
				}
				HttpURLConnection url_con = null;
				InputStream in = null;
				url_con = (HttpURLConnection) new URL(url).openConnection();
				out = new BufferedOutputStream(new FileOutputStream(file));
				in = url_con.getInputStream();
				byte[] tempByte = new byte[4096];
				for (int l; (l = in.read(tempByte)) != -1;)
					out.write(tempByte, 0, l);
				in.close();
				url_con.disconnect();
				out.flush();
				// The file gets its final name only after the body is flushed; after a successful
				// rename the ".tmp" path no longer exists, so finally has nothing to delete.
				bool = file.renameTo(new File(path1 + appid, picFileName));// -- 替换
				LannoToLog.i("adslefee SDK","loadImageContent Image success " + bool
						+ ",.tmp isExist :" + file.exists());
			} else {
				LannoToLog.i("adslefee SDK", "loadImageContent file is exist fileName is "
						+ picFileName + ".tmp");
				return;
			}
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "loadImageContent fail :" + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LannoToLog.i("adslefee SDK", "loadImageContent :" + e.getMessage());
				}
			}
			// False here after a download was attempted means an exception or a failed rename.
			if (!bool && !isDefault)
				LannoToLog.i("adslefee SDK", "loadImageContent Image fail file:" + file.getName());
			// Removes the partial ".tmp" so the next putImageContent can retry cleanly.
			if (!isDefault && file != null && file.exists()) {
				boolean del = file.delete();
				LannoToLog.i("adslefee SDK", "loadImageContent del temp :"
						+ file.getName() + "," + del);
			}
		}
	}

	/**
	 * 删除本地缓存图片
	 *
	 * @param appId
	 * @param oldName
	 */
	public static void deleteImageContent(int getWayid, String appId,
			String oldName) {
		try {
			String path1 = String.format(path, getWayid);
			File file = new File(path1 + appId, oldName);
			// A directory or missing path is only logged, never removed.
			if (file.exists() && file.isFile()) {
				boolean del = file.delete();
				LannoToLog.i("adslefee SDK", "deleteImageContent file :" + file.getName()
						+ "," + del);
			} else {
				LannoToLog.e("adslefee SDK", "deleteImageContent no file :" + file);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * 解析返回的json
	 *
	 * @param reponse
	 * @return List<OfflineCacheBean>
	 */
	private List<OfflineCacheBean> parseServerImageContent(Activity activity, String reponse) {
		List<OfflineCacheBean> cacheBeans = new ArrayList<OfflineCacheBean>();
		try {
			String networkType = LannoToDeviceInfo.getNetworkType(activity);
			JSONObject json = new JSONObject(reponse);
			// Uses the response's own wifidownload flag, not the static field; a missing key
			// throws and yields an empty list.
			if (json.getInt("wifidownload") == 0 && !networkType.equals("2")) {
				LannoToLog.d("adslefee SDK","wifidownload == 0,Only WiFi Download");
				return cacheBeans;
			}
			JSONArray adarray = json.getJSONArray("adlist");
			// Each entry needs string adid and imgurl; a bad entry ends parsing, and the catch
			// returns only the entries read before it.
			for (int i = 0; i < adarray.length(); i++) {
				OfflineCacheBean adlm = new OfflineCacheBean();
				JSONObject adobj = adarray.getJSONObject(i);
				adlm.setAdid(adobj.getString("adid"));
				adlm.setImgurl(adobj.getString("imgurl"));
				cacheBeans.add(adlm);
			}
			return cacheBeans;
		} catch (Exception e) {
			return cacheBeans;
		}
	}

	class PutImageRunnable implements Runnable {
		Activity activity;
		int getInfoType;
		String appid;
		String url;
		String adid;

		public PutImageRunnable(Activity activity, int getInfoType,
				String appid, String url, String adid) {
			super();
			this.adid = adid;
			this.appid = appid;
			this.url = url;
			this.activity = activity;
			this.getInfoType = getInfoType;
		}

		@Override
		public void run() {
			// Runs on a pool thread, keeping network and file I/O off the caller's thread.
			putImageContent(activity, getInfoType, appid, url, adid);
		}
	}
}

/*
 * Stores data in SharedPreferences: configuration JSON cached under a composite key in a
 * preference file named by the caller, and a downloaded browser list kept in the fixed
 * "browserlist" file. writeConfigRomSource saves the raw JSON and readConfigRomSource parses it
 * again through LannoToAnalysisJson, so both build the key the same way. writeBrowserList fetches
 * a text file, splits it with readTxt and commits the lines; readBrowserList returns whatever was
 * last committed.
 */
package com.lannoto.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lannoto.controller.configsource.LannoToAnalysisJson;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LannoToFileReadWrite {


	/**
	 * Suffix of every config key: strName "a", spIdenti "b" and configKey "c" give the key
	 * "abcconfig".
	 */
	private static final String PREFS_STRING_CONFIG = "config";

	/** 读取ROM中的缓存JSON数据*/
	public static LannoToConfigData readConfigRomSource(Context context,String strName,String spIdenti,String configKey,LannoToConfigCenter lannoToConfigCenter) {
		SharedPreferences prefs = context.getSharedPreferences(strName,Context.MODE_PRIVATE);
		String s = prefs.getString(strName + spIdenti + configKey + PREFS_STRING_CONFIG, "");
		LannoToConfigData lannoToConfigData = null;
		// Returns null when nothing is stored under the key or configKey is empty.
		if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(configKey)){
			lannoToConfigData = LannoToAnalysisJson.parseConfigurationString(context,s,configKey,lannoToConfigCenter);
		}
		return lannoToConfigData;
	}

	/** 写入JSON数据到ROM*/
	public static void writeConfigRomSource(Context context,String strName,String spIdenti,String configKey,String json){
		SharedPreferences prefs = context.getSharedPreferences(strName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(strName + spIdenti + configKey + PREFS_STRING_CONFIG,json);
		prefsEditor.commit();
	}

	/** 清除缓存*/
	public static void deleteConfigRomSource(Context context,String strName,String spIdenti,String configKey,String json){
		SharedPreferences prefs = context.getSharedPreferences(strName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// Clears the whole preference file named strName, other keys included; spIdenti, configKey
		// and json are not used.
		prefsEditor.clear();
		prefsEditor.commit();
	}

	/** 写入浏览器信息列表*/
	public static void writeBrowserList(Context context,String date){
		LannoToLog.i("adslefee SDK", "写入浏览器列表");
		if(date == null || date.trim().equals("")){
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("browserlist", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		String preDate =prefs.getString("date", "");
		int preSize = prefs.getInt("size", 0);
		// Downloads only when the stored date differs from the trimmed date, so repeat calls with
		// the same date do no network work.
		if(!preDate.equals(date.trim())){
			String url = LannoToRequestDomain.urlBrowserList + date + ".txt";
			//读取browser列表
			try {
				URL urlC = new URL(url);
				InputStream inStream = urlC.openConnection().getInputStream();
				List<String> list = readTxt(inStream);
				// An empty download commits nothing, so the old list and date stay and the next
				// call with this date tries again; any exception above also leaves them unchanged.
				if(list.size()>0){
					//首先删除原来的list
					for(int i=0;i<preSize;i++){
						prefsEditor.remove("br_"+i);
					}
					prefsEditor.remove("size");

					prefsEditor.putInt("size", list.size());
					for(int i=0;i<list.size();i++){
						prefsEditor.putString("br_"+i, list.get(i));
						LannoToLog.i("adslefee SDK", list.get(i));
					}
					prefsEditor.remove("date");
					prefsEditor.putString("date", date);
					prefsEditor.commit();
				}

			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", e.getMessage());
			}

		}
	}
	/** 读取浏览器信息列表*/
	public static List<String> readBrowserList(Context context){
		LannoToLog.i("adslefee SDK", "读取浏览器列表");
		// Stays null, not an empty list, when no size is stored or it is 0.
		List<String> list = null;
		try {
			SharedPreferences prefs = context.getSharedPreferences("browserlist", Context.MODE_PRIVATE);
			int size = prefs.getInt("size", 0);
			if(size>0){
				list = new ArrayList<String>();
				for(int i=0;i<size;i++){
					list.add(prefs.getString("br_"+i, ""));
					LannoToLog.i("adslefee SDK", prefs.getString("br_"+i, ""));
				}
			}
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", e.getMessage());
		}

		return list;
	}

	/** 读取txt文件*/
	public static List<String> readTxt(InputStream stream) {
		InputStreamReader inputReader = null;
		try {
			inputReader = new InputStreamReader(stream,"gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BufferedReader bufReader = new BufferedReader(inputReader);
		String line = "";
		List<String> list = new ArrayList<String>();
		try {
			while((line = bufReader.readLine())!= null){
				// Blank or whitespace-only lines are dropped; kept lines keep their own spacing.
				if(!line.trim().equals("")){
					list.add(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An IOException partway through still returns the lines read so far.
		return list;
	}
}

package com.lannoto.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 受众对象序列化保存到应用私有目录的文件中
 */
public class ObjectSaveUtil {

	private static final String FILE_NAME = "lannoto_audience.obj";

	public static void saveObject(Context context, Serializable obj) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), FILE_NAME)));
			out.writeObject(obj);
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "saveObject fail: " + e.getMessage());
		} finally {
			try {
				if (out != null) out.close();
			} catch (Exception ignored) {
			}
		}
	}

	/** 没有保存过时返回 null */
	public static Object readObject(Context context) {
		File file = new File(context.getFilesDir(), FILE_NAME);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "readObject fail: " + e.getMessage());
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception ignored) {
			}
		}
	}
}

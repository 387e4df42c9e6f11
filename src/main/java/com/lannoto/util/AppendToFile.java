package com.lannoto.util;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 横幅轮换过程日志：测试模式（存在 /sdcard/lefee/test.lefee）下追加写入 /sdcard/lefee/lannoto_banner.txt
 */
public class AppendToFile {

	private static void append(String text) {
		if (!LannoToRequestDomain.isTestModel) {
			return;
		}
		FileWriter writer = null;
		try {
			File dir = new File(LannoToDeviceInfo.getSDcardPath(), "lefee");
			if (!dir.exists() && !dir.mkdirs()) {
				return;
			}
			writer = new FileWriter(new File(dir, "lannoto_banner.txt"), true);
			writer.write(text);
		} catch (Exception e) {
			LannoToLog.d("adslefee SDK", "AppendToFile fail: " + e.getMessage());
		} finally {
			try {
				if (writer != null) writer.close();
			} catch (Exception ignored) {
			}
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
	}

	/** 追加一行 */
	public static void appendMethodB(String content) {
		append(now() + "\t" + content + "\n");
	}

	/** 追加一行并空一行（一轮结束） */
	public static void appendMethodHuanHang(String content) {
		append(now() + "\t" + content + "\n\n");
	}
}

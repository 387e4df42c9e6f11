/*
 * Wraps android.util.Log so that messages print only when debug bits are switched on. At class
 * load a file on external storage is read, its lines joined and parsed as an integer into
 * sd_value; a missing file leaves 0 and an unparsable one sets 0. Every logging call first passes
 * sd_value to setBoolean, which turns flags on, then tests them: d_developer needs debug or
 * debug_Develop, every other method needs debug_Develop, and debug_Temporary is set but not read
 * here.
 */
package com.lannoto.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 *  打印的LOG 过滤  sd_value 按位取值
 *  
 *  1 开启 debug
 *  2 开启 debug_Develop (同时开启 1)
 *  4 开启 debug_Temporary
 * 
 */

public class LannoToLog {
	public static boolean debug;
	public static boolean debug_Develop;
	private static boolean debug_Temporary;
	/**
	 * Assigned only in the static block, so the bits are fixed for the life of the process.
	 */
	private static int sd_value =0;

	static {
		try {
			File file = new File("/sdcard/" +"lefee" + "/" +
					"log" + ".lefee");
			if (file.exists()) {
				StringBuffer strb = new StringBuffer();
				BufferedReader bufr = new BufferedReader(new FileReader(
						file));
				String str = "";
				// Lines are joined with no separator, so "1" and "2" on two lines parse as 12.
				while ((str = bufr.readLine()) != null) {
					strb.append(str);
				}
				bufr.close();
				String sd_valueStr = strb.toString();
				try {
					sd_value = Integer.parseInt(sd_valueStr);
				} catch (Exception e) {
					sd_value = 0;
				}
				Log.e("sd_value",""+sd_value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* ------------------------------手动打LOG-------------------------------*/
	/**
	 * 手动写入代码使用的日志
	 * @param tag
	 * @param msg
	 */
	public static void d_developer(Object tag,Object msg) {
		setBoolean(sd_value);
		if ((debug_Develop||debug)&&tag!=null&&msg!=null) {
			Log.d(tag.toString(), msg.toString());
		}
	}

	/* ------------------------------打DEV版本日志-------------------------------*/
	public static void v(Object tag,Object msg) {
		setBoolean(sd_value);
		if (debug_Develop&&tag!=null&&msg!=null) {
			Log.v(tag.toString(), msg.toString());
		}
	}

	/**
	 * 手动写入代码使用的日志
	 * @param tag
	 * @param msg
	 */
	public static void d(Object tag,Object msg) {
		setBoolean(sd_value);
		if (debug_Develop&&tag!=null&&msg!=null) {
			Log.d(tag.toString(), msg.toString());
		}
	}
	
	/**
	 * 手动写入代码使用的日志
	 * @param msg
	 */
	public static void d(Object msg) {
		setBoolean(sd_value);
		if (debug_Develop&&msg!=null) {
			// Logs at error level under a fixed tag, although the method is d.
			Log.e("adslefee SDK", msg.toString());
		}
	}

	public static void i(Object tag,Object msg) {
		setBoolean(sd_value);
		if (debug_Develop&&tag!=null&&msg!=null) {
			Log.i(tag.toString(), msg.toString());
		}
	}

	public static void w(Object tag,Object msg) {
		setBoolean(sd_value);
		if (debug_Develop&&tag!=null&&msg!=null) {
			Log.w(tag.toString(), msg.toString());
		}
	}

	public static void e(Object tag,Object msg) {
		setBoolean(sd_value);
		if (debug_Develop&&tag!=null&&msg!=null) {
			Log.e(tag.toString(), msg.toString());
		}
	}
	
	public static void e(Object msg) {
		setBoolean(sd_value);
		if (debug_Develop&&msg!=null) {
			Log.e("adslefee SDK", msg.toString());
		}
	}
	
	public static void v(Object tag,Object msg,Throwable tr) {
		setBoolean(sd_value);
		if (debug_Develop&&tag!=null&&msg!=null) {
			Log.v(tag.toString(), msg.toString(), tr);
		}
	}

	public static void i(Object tag,Object msg,Throwable tr) {
		setBoolean(sd_value);
		if (debug_Develop&&tag!=null&&msg!=null) {
			Log.i(tag.toString(), msg.toString(), tr);
		}
	}

	public static void d(Object tag,Object msg,Throwable tr) {
		setBoolean(sd_value);
		if (debug_Develop&&tag!=null&&msg!=null) {
			Log.d(tag.toString(), msg.toString(), tr);
		}
	}

	public static void w(Object tag,Object msg,Throwable tr) {
		setBoolean(sd_value);
		if (debug_Develop&&tag!=null&&msg!=null) {
			Log.w(tag.toString(), msg.toString(), tr);
		}
	}

	public static void e(Object tag,Object msg,Throwable tr) {
		setBoolean(sd_value);
		if (debug_Develop&&tag!=null&&msg!=null) {
			Log.e(tag.toString(), msg.toString(), tr);
		}
	}

	/**
	 * Only ever sets flags to true, never back to false, so a flag once on stays on. Bit 2 implies
	 * bit 1: sd_value 2 becomes 3 locally, setting debug and debug_Develop, while 4 alone sets
	 * only debug_Temporary. The parameter is a copy, so the OR leaves the field unchanged.
	 */
	private static void setBoolean(int sd_value2) {
		if (0 == sd_value2) {
			return;
		}
		if ((sd_value2 & 2) > 0) {
			if ((sd_value2 & 1) <= 0) {
				sd_value2 = sd_value2 | 1;
			}
		}
		if ((sd_value2 & 1) > 0) {
			debug = true;
		}
		if ((sd_value2 & 2) > 0) {
			debug_Develop = true;
		}
		if ((sd_value2 & 4) > 0) {
			debug_Temporary = true;
		}
	}

}

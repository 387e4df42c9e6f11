/*
 * Holds ad-request targeting values as process-wide static state, plus integer codes for ad kinds.
 * Setters and getters share the static fields directly. setBirthday, setBirthDate and setAge all
 * write the one birthDate that getAge reads. resetData clears most fields and also runs once at
 * class load.
 */
package com.lannoto.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 广告请求的限定条件，应用名。
 */
public class LannoToTargeting {

	private static String appName;
	private static String companyName;

	/**
	 * The GETINFO_ codes and the codes below reuse the same numbers, e.g. GETINFO_FULLSCREEN_AD
	 * and PHONE_BANNER_AD are both 1, so callers must know which group a value belongs to.
	 */
	public static final int GETINFO_PHONE_BANNER_AD = 0;
	public static final int GETINFO_FULLSCREEN_AD = 1;
	public static final int GETINFO_SPLASH_AD = 2;
	public static final int GETINFO_NATIVE_AD = 3;
	public static final int GETINFO_BOOK_AD = 4;
	public static final int GETINFO_VIDEO_AD = 5;


	public static final int PHONE_BANNER_AD = 1;
	public static final int PHONE_BANNER_CUSTOM_AD = 15;
	public static final int FULLSCREEN_AD = 6;
	public static final int APad_BIG_BANNER_AD = 2;
	public static final int APad_SMALL_BANNER_AD = 3;
	public static final int APad_RECTANGLE_AD = 4;
	public static final int DEFIND_AD = 10;
	public static final int VIDEO_AD = 11;
	public static final int SPLASH_AD = 12;
	public static final int GETINFO_DEFINED_AD = 16;

	private static Set<String> keywordSet;
	private static String postalCode;
	private static GregorianCalendar birthDate;
	private static String birthday;
	private static String keywords;
	private static String telephoneNumber;
	private static int adchinaDefaultImage;

	/** 国家码 */
	public static String countryCode = "";

	/**
	 * countryCode and adchinaDefaultImage are not cleared here and keep their values.
	 */
	public static void resetData() {
		appName = null;
		companyName = null;
		birthDate = null;
		birthday = null;
		postalCode = null;
		keywords = null;
		keywordSet = null;
		telephoneNumber = null;
		
	}
	static {
		resetData();
	}

	public static String getAppName() {
		return appName;
	}

	public static void setAppName(String name) {
		appName = name;
	}

	public static String getCompanyName() {
		return companyName;
	}

	public static void setCompanyName(String name) {
		companyName = name;
	}

	@Deprecated
	public static void setTestMode(boolean testMode) {
		// The argument is ignored; the call only logs a warning.
		LannoToLog
				.w("adslefee SDK", "Please set testMode in Website");
	}

	public static int getAge() {
		if (birthDate != null) {
			Calendar now = Calendar.getInstance();
			// Field 1 is Calendar.YEAR, so only years are subtracted, and someone whose birthday
			// is still ahead this year is counted one year older.
			return now.get(1) - birthDate.get(1);
		}
		return -1;
	}

	public static String getBirthday() {
		return birthday;
	}

	/**
	 * The birthday string is stored before parsing. Input must start with eight digits as year,
	 * month and day. Shorter input throws StringIndexOutOfBoundsException and non-digits throw
	 * NumberFormatException, leaving birthDate unchanged.
	 */
	public static void setBirthday(String birthday) {
		LannoToTargeting.birthday = birthday;
		int year = Integer.parseInt(birthday.substring(0, 4));
		int month = Integer.parseInt(birthday.substring(4, 6));
		int day = Integer.parseInt(birthday.substring(6, 8));
		// The new calendar starts at the current time, and only year, month and day (fields 1, 2
		// and 5) are replaced; month "04" becomes Calendar month 3.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.set(1, year);
		// Calendar的月份从0开始
		calendar.set(2, month - 1);
		calendar.set(5, day);
		setBirthDate(calendar);
	}

	public static GregorianCalendar getBirthDate() {
		return birthDate;
	}

	public static void setBirthDate(GregorianCalendar birthDate) {
		LannoToTargeting.birthDate = birthDate;
	}

	public static void setAge(int age) {
		Calendar now = Calendar.getInstance();
		// Sets January 1 of the current year minus age, so getAge returns age again within that
		// year; the birthday string is left unchanged.
		birthDate = new GregorianCalendar(now.get(1) - age, 0, 1);
	}

	public static String getPostalCode() {
		return postalCode;
	}

	public static void setPostalCode(String postal) {
		postalCode = postal;
	}

	public static Set<String> getKeywordSet() {
		return keywordSet;
	}
	public static String getKeywords() {
		return keywords;
	}

	public static void setKeywordSet(Set<String> set) {
		keywordSet = set;
	}
	public static void setKeywords(String string) {
		keywords = string;
	}

	/**
	 * Creates the set on first use, and adding a duplicate leaves it unchanged; the separate
	 * keywords string is not updated.
	 */
	public static void addKeyword(String string) {
		if (keywordSet == null) {
			keywordSet = new HashSet<String>();
		}
		keywordSet.add(string);
	}

	public static String getTelephoneNumber() {
		return telephoneNumber;
	}

	public static void setTelephoneNumber(String phoneNumber) {
		telephoneNumber = phoneNumber;
	}

	public static int getAdchinaDefaultImage() {
		return adchinaDefaultImage;
	}

	public static void setAdchinaDefaultImage(int adchinaDefaultImage) {
		LannoToTargeting.adchinaDefaultImage = adchinaDefaultImage;
	}

}

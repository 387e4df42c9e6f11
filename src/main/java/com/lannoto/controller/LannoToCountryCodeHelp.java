/*
 * Works out a lowercase two-letter country code for the device and checks it against a fixed table
 * of uppercase codes, with "cn" as the default whenever no acceptable code is found.
 * getCountryCode reads the network country through TelephonyManager or falls back to the default
 * Locale, then asks isCountryCode, which fills the shared static table on its first use and
 * answers by key lookup.
 */
package com.lannoto.controller;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class LannoToCountryCodeHelp {

	/**
	 * Static set of accepted codes: only key presence is checked, and every stored value is true.
	 * It is filled lazily by isCountryCode, not here.
	 */
	private static HashMap<String, Boolean> countryCodeMap = new HashMap<String, Boolean>();

	/**
	 * Returns a lowercase code that has passed both the two-letter pattern and the table check, or
	 * "cn". The one exception is when the Locale read in the catch block also throws; then the
	 * last stored value is returned unchecked.
	 */
	public static String getCountryCode(Context context) {
		String countryCode = "cn";
		// matches() must cover the whole string, so only exactly two lowercase letters pass.
		// Inputs are lowercased first, so "US" becomes "us" and passes, while a value of any other
		// length fails.
		Pattern pattern = Pattern.compile("[a-z][a-z]");
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Reading the device ID or network country can throw, for example when context or the
			// service is null. The catch below then retries with the Locale alone.
			String deiviceId = telephonyManager.getDeviceId();
			// A null device ID, or one equal to this fixed string, skips the network country and
			// takes the default Locale's country directly.
			if (deiviceId == null || deiviceId.equals("000000000000000")) {
				countryCode = Locale.getDefault().getCountry().toLowerCase();
			} else {
				countryCode = telephonyManager.getNetworkCountryIso().toLowerCase();
				// An unusable network country falls back to the locale's country
				if (!pattern.matcher(countryCode).matches()) {
					countryCode = Locale.getDefault().getCountry().toLowerCase();
				}
			}
			// Worked example: network ISO "US" lowercases to "us" and matches the pattern.
			// isCountryCode uppercases it back to "US", which is in the table, so "us" is
			// returned. A well-formed code that is absent from the table, such as "va", becomes
			// "cn".
			if (pattern.matcher(countryCode).matches()) {
				if (isCountryCode(countryCode)) {
					return countryCode;
				} else {
					countryCode = "cn";
					return countryCode;
				}
			} else {
				// Reached when even the Locale country is not a two-letter code.
				countryCode = "cn";
				return countryCode;
			}
		} catch (Exception e) {
			try {
				countryCode = Locale.getDefault().getCountry().toLowerCase();
				if (pattern.matcher(countryCode).matches()) {
					if (isCountryCode(countryCode)) {
						return countryCode;
					} else {
						countryCode = "cn";
						return countryCode;
					}
				} else {
					countryCode = "cn";
					return countryCode;
				}
			} catch (Exception ex) {
				// countryCode holds its last assigned value. That is "cn" if nothing was assigned
				// earlier; otherwise it is whatever the failed steps above had stored, which has
				// not been validated.
				return countryCode;
			}
		}
	}

	/**
	 * Case-insensitive membership test: the argument is uppercased before lookup, so "gb" and "GB"
	 * both return true. A null argument throws NullPointerException at toUpperCase.
	 */
	public static boolean isCountryCode(String countryCode) {
		// The field is already initialised at its declaration, so this only rebuilds the map if
		// something has set it to null.
		if (countryCodeMap == null) {
			countryCodeMap = new HashMap<String, Boolean>();
		}

		// The table is filled once, on the first call that finds the map empty; later calls go
		// straight to the lookup.
		if (countryCodeMap.isEmpty()) {
			countryCodeMap.put("AO", true);
			countryCodeMap.put("AF", true);
			countryCodeMap.put("AL", true);
			countryCodeMap.put("DZ", true);
			countryCodeMap.put("AD", true);
			countryCodeMap.put("AI", true);
			countryCodeMap.put("AG", true);
			countryCodeMap.put("AR", true);
			countryCodeMap.put("AM", true);
			countryCodeMap.put("AU", true);
			countryCodeMap.put("AT", true);
			countryCodeMap.put("AZ", true);
			countryCodeMap.put("BS", true);
			countryCodeMap.put("BH", true);
			countryCodeMap.put("BD", true);
			countryCodeMap.put("BB", true);
			countryCodeMap.put("BY", true);
			countryCodeMap.put("BE", true);
			countryCodeMap.put("BZ", true);
			countryCodeMap.put("BJ", true);
			countryCodeMap.put("BM", true);
			countryCodeMap.put("BO", true);
			countryCodeMap.put("BW", true);
			countryCodeMap.put("BR", true);
			countryCodeMap.put("BN", true);
			countryCodeMap.put("BG", true);
			countryCodeMap.put("BF", true);
			countryCodeMap.put("MM", true);
			countryCodeMap.put("BI", true);
			countryCodeMap.put("CM", true);
			countryCodeMap.put("CA", true);
			countryCodeMap.put("CF", true);
			countryCodeMap.put("TD", true);
			countryCodeMap.put("CL", true);
			countryCodeMap.put("CN", true);
			countryCodeMap.put("CO", true);
			countryCodeMap.put("CG", true);
			countryCodeMap.put("CK", true);
			countryCodeMap.put("CR", true);
			countryCodeMap.put("CU", true);
			countryCodeMap.put("CY", true);
			countryCodeMap.put("CZ", true);
			countryCodeMap.put("DK", true);
			countryCodeMap.put("DJ", true);
			countryCodeMap.put("DO", true);
			countryCodeMap.put("EC", true);
			countryCodeMap.put("EG", true);
			countryCodeMap.put("SV", true);
			countryCodeMap.put("EE", true);
			countryCodeMap.put("ET", true);
			countryCodeMap.put("FJ", true);
			countryCodeMap.put("FI", true);
			countryCodeMap.put("FR", true);
			countryCodeMap.put("GF", true);
			countryCodeMap.put("GA", true);
			countryCodeMap.put("GM", true);
			countryCodeMap.put("GE", true);
			countryCodeMap.put("DE", true);
			countryCodeMap.put("GH", true);
			countryCodeMap.put("GI", true);
			countryCodeMap.put("GR", true);
			countryCodeMap.put("GD", true);
			countryCodeMap.put("GU", true);
			countryCodeMap.put("GT", true);
			countryCodeMap.put("GN", true);
			countryCodeMap.put("GY", true);
			countryCodeMap.put("HT", true);
			countryCodeMap.put("HN", true);
			countryCodeMap.put("HK", true);
			countryCodeMap.put("HU", true);
			countryCodeMap.put("IS", true);
			countryCodeMap.put("IN", true);
			countryCodeMap.put("ID", true);
			countryCodeMap.put("IR", true);
			countryCodeMap.put("IQ", true);
			countryCodeMap.put("IE", true);
			countryCodeMap.put("IL", true);
			countryCodeMap.put("IT", true);
			countryCodeMap.put("JM", true);
			countryCodeMap.put("JP", true);
			countryCodeMap.put("JO", true);
			countryCodeMap.put("KH", true);
			countryCodeMap.put("KZ", true);
			countryCodeMap.put("KE", true);
			countryCodeMap.put("KR", true);
			countryCodeMap.put("KW", true);
			countryCodeMap.put("KG", true);
			countryCodeMap.put("LA", true);
			countryCodeMap.put("LV", true);
			countryCodeMap.put("LB", true);
			countryCodeMap.put("LS", true);
			countryCodeMap.put("LR", true);
			countryCodeMap.put("LY", true);
			countryCodeMap.put("LI", true);
			countryCodeMap.put("LT", true);
			countryCodeMap.put("LU", true);
			countryCodeMap.put("MO", true);
			countryCodeMap.put("MG", true);
			countryCodeMap.put("MW", true);
			countryCodeMap.put("MY", true);
			countryCodeMap.put("MV", true);
			countryCodeMap.put("ML", true);
			countryCodeMap.put("MT", true);
			countryCodeMap.put("MU", true);
			countryCodeMap.put("MX", true);
			countryCodeMap.put("MD", true);
			countryCodeMap.put("MC", true);
			countryCodeMap.put("MN", true);
			countryCodeMap.put("MS", true);
			countryCodeMap.put("MA", true);
			countryCodeMap.put("MZ", true);
			countryCodeMap.put("NA", true);
			countryCodeMap.put("NR", true);
			countryCodeMap.put("NP", true);
			countryCodeMap.put("NL", true);
			countryCodeMap.put("NZ", true);
			countryCodeMap.put("NI", true);
			countryCodeMap.put("NE", true);
			countryCodeMap.put("NG", true);
			countryCodeMap.put("KP", true);
			countryCodeMap.put("NO", true);
			countryCodeMap.put("OM", true);
			countryCodeMap.put("PK", true);
			countryCodeMap.put("PA", true);
			countryCodeMap.put("PG", true);
			countryCodeMap.put("PY", true);
			countryCodeMap.put("PE", true);
			countryCodeMap.put("PH", true);
			countryCodeMap.put("PL", true);
			countryCodeMap.put("PF", true);
			countryCodeMap.put("PT", true);
			countryCodeMap.put("PR", true);
			countryCodeMap.put("QA", true);
			countryCodeMap.put("RO", true);
			countryCodeMap.put("RU", true);
			countryCodeMap.put("LC", true);
			countryCodeMap.put("VC", true);
			countryCodeMap.put("SM", true);
			countryCodeMap.put("ST", true);
			countryCodeMap.put("SA", true);
			countryCodeMap.put("SN", true);
			countryCodeMap.put("SC", true);
			countryCodeMap.put("SL", true);
			countryCodeMap.put("SG", true);
			countryCodeMap.put("SK", true);
			countryCodeMap.put("SI", true);
			countryCodeMap.put("SB", true);
			countryCodeMap.put("SO", true);
			countryCodeMap.put("ZA", true);
			countryCodeMap.put("ES", true);
			countryCodeMap.put("LK", true);
			// LC and VC were already added above. Putting them again replaces true with true, so
			// the set of keys is unchanged.
			countryCodeMap.put("LC", true);
			countryCodeMap.put("VC", true);
			countryCodeMap.put("SD", true);
			countryCodeMap.put("SR", true);
			countryCodeMap.put("SZ", true);
			countryCodeMap.put("SE", true);
			countryCodeMap.put("CH", true);
			countryCodeMap.put("SY", true);
			countryCodeMap.put("TW", true);
			countryCodeMap.put("TJ", true);
			countryCodeMap.put("TZ", true);
			countryCodeMap.put("TH", true);
			countryCodeMap.put("TG", true);
			countryCodeMap.put("TO", true);
			countryCodeMap.put("TT", true);
			countryCodeMap.put("TN", true);
			countryCodeMap.put("TR", true);
			countryCodeMap.put("TM", true);
			countryCodeMap.put("UG", true);
			countryCodeMap.put("UA", true);
			countryCodeMap.put("AE", true);
			countryCodeMap.put("GB", true);
			countryCodeMap.put("US", true);
			countryCodeMap.put("UY", true);
			countryCodeMap.put("UZ", true);
			countryCodeMap.put("VE", true);
			countryCodeMap.put("VN", true);
			countryCodeMap.put("YE", true);
			countryCodeMap.put("YU", true);
			// ZA is also a repeat, with the same effect.
			countryCodeMap.put("ZA", true);
			countryCodeMap.put("ZW", true);
			countryCodeMap.put("ZR", true);
			countryCodeMap.put("ZM", true);
		}

		return countryCodeMap.containsKey(countryCode.toUpperCase());
	}
}

/*
 * Returns the SHA-1 digest of a string as a lowercase hex string, or null if hashing throws.
 */
package com.lannoto.encryption;

import java.security.MessageDigest;

public class SHA1 {

	public static String SHA(String s) {
		try {
			MessageDigest digest = java.security.MessageDigest
					.getInstance("sha-1");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
			// Create Hex String
			return bytes2Hex(messageDigest);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	private static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF yields 0..255; single-digit results get a leading zero, e.g. 10
            // gives "a", padded to "0a".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }
}

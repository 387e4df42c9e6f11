// Stand-in for com.chineseall.reader.utils.Protect (the 17K SDK's native request signing, not available): own code.
// A plain deterministic signature: the lower-case hex MD5 of the UTF-8 bytes of the input
// (HeaderInterceptor passes the decoded path for GET, the full URL for form/JSON bodies).
package com.chineseall.reader.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Protect {
    private Protect() {
    }

    public static String encode(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((input == null ? "" : input).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

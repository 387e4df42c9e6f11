package com.lannoto.encryption;

/**
 * Base64 编码（标志位与 android.util.Base64 相同）
 */
public class EtmobBase64 {
	public static final int DEFAULT = 0;
	public static final int NO_PADDING = 1;
	public static final int NO_WRAP = 2;
	public static final int CRLF = 4;
	public static final int URL_SAFE = 8;

	private static final char[] STANDARD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	private static final char[] WEB_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();
	/** 每行 76 个字符（19 组） */
	private static final int LINE_GROUPS = 19;

	public static String encodeToString(byte[] input, int flags) {
		char[] alphabet = (flags & URL_SAFE) != 0 ? WEB_SAFE : STANDARD;
		boolean pad = (flags & NO_PADDING) == 0;
		boolean wrap = (flags & NO_WRAP) == 0;
		String newline = (flags & CRLF) != 0 ? "\r\n" : "\n";
		StringBuilder sb = new StringBuilder(input.length * 4 / 3 + 4);
		int groups = 0;
		for (int i = 0; i < input.length; i += 3) {
			int b0 = input[i] & 0xff;
			int b1 = i + 1 < input.length ? input[i + 1] & 0xff : 0;
			int b2 = i + 2 < input.length ? input[i + 2] & 0xff : 0;
			int n = (b0 << 16) | (b1 << 8) | b2;
			sb.append(alphabet[(n >> 18) & 63]).append(alphabet[(n >> 12) & 63]);
			if (i + 1 < input.length) {
				sb.append(alphabet[(n >> 6) & 63]);
			} else if (pad) {
				sb.append('=');
			}
			if (i + 2 < input.length) {
				sb.append(alphabet[n & 63]);
			} else if (pad) {
				sb.append('=');
			}
			if (wrap && ++groups == LINE_GROUPS) {
				sb.append(newline);
				groups = 0;
			}
		}
		if (wrap && groups > 0) {
			sb.append(newline);
		}
		return sb.toString();
	}
}

/*
 * Digests text with MD5 and renders the result as hex; checked exceptions from the digest lookup
 * or the encoding are rethrown unchecked.
 */
package com.welvelin.cloudtraining.util.pay;

import java.security.MessageDigest;

public class Rsa {

	/**
	 * UTF-8 字节的 MD5，32 位小写十六进制；null 按空串处理。
	 */
	public static String getMD5(String content) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((content == null ? "" : content).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Two digits per byte keep leading zeros, so the byte 0x0a becomes "0a".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

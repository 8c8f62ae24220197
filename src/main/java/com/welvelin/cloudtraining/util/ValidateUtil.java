/*
 * Format checks built on precompiled regular expressions. Only isIdCard goes further and computes
 * the 18-digit checksum.
 */
package com.welvelin.cloudtraining.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入格式校验：手机号、邮箱、姓名、身份证号。null 或空串一律不通过。
 */
public class ValidateUtil {

	// 11 位，1 开头，第二位 3-9
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	// 只能为汉字和字母
	private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z]+$");
	private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
	/**
	 * Only the last character may be X. The first 17 must be digits, and the checksum loop relies
	 * on that.
	 */
	private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");

	// 18 位身份证前 17 位的加权因子和校验码
	private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	public static boolean isMobile(String str) {
		return !TextUtils.isEmpty(str) && MOBILE.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		return !TextUtils.isEmpty(str) && EMAIL.matcher(str).matches();
	}

	public static boolean isName(String str) {
		return !TextUtils.isEmpty(str) && NAME.matcher(str).matches();
	}

	/**
	 * 15 位全数字，或 18 位且最后一位校验码正确（X 大小写均可）。
	 */
	public static boolean isIdCard(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		if (ID_15.matcher(str).matches()) {
			return true;
		}
		if (!ID_18.matcher(str).matches()) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// ID_18 has already matched, so each character minus '0' is a digit from 0 to 9.
			sum += (str.charAt(i) - '0') * WEIGHT[i];
		}
		// sum % 11 runs from 0 to 10, one index per CHECK_CODE entry. For example, a remainder of
		// 2 requires X or x.
		return Character.toUpperCase(str.charAt(17)) == CHECK_CODE[sum % 11];
	}
}

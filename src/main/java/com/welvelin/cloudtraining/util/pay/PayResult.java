/*
 * Splits the result string at top-level semicolons, then splits each piece at its first '=' and
 * keeps only the resultStatus and result values; an empty input leaves both null.
 */
package com.welvelin.cloudtraining.util.pay;

import android.text.TextUtils;

/**
 * 解析支付结果串，形如 resultStatus={9000};memo={...};result={...}。
 * 值外层的花括号会去掉；值里嵌套的花括号和分号不会截断该值。
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		int depth = 0;
		int start = 0;
		// Runs one index past the end and treats it as a ';' so the final pair is flushed too. For
		// resultStatus={9000};memo={a;b} the ';' inside memo's braces is seen at depth 1 and
		// skipped.
		for (int i = 0; i <= rawResult.length(); i++) {
			char c = i < rawResult.length() ? rawResult.charAt(i) : ';';
			if (c == '{') {
				depth++;
			} else if (c == '}') {
				depth--;
			} else if (c == ';' && depth <= 0) {
				put(rawResult.substring(start, i));
				start = i + 1;
				depth = 0;
			}
		}
	}

	private void put(String pair) {
		int eq = pair.indexOf('=');
		// Pieces with no '=' or with an empty key are dropped.
		if (eq <= 0) {
			return;
		}
		String key = pair.substring(0, eq).trim();
		String value = pair.substring(eq + 1).trim();
		if (value.startsWith("{") && value.endsWith("}")) {
			value = value.substring(1, value.length() - 1);
		}
		if ("resultStatus".equals(key)) {
			resultStatus = value;
		} else if ("result".equals(key)) {
			result = value;
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

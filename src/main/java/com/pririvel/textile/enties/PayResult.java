/*
 * Splits a raw result string on ';' and keeps the text between 'key={' and the last '}' of each
 * part; fields not found stay null.
 */
package com.pririvel.textile.enties;

/**
 * An Alipay result string, "resultStatus={..};result={..};memo={..}", split into its fields.
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String raw) {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			// resultStatus is tested before result because it also starts with result.
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			} else if (part.startsWith("memo")) {
				memo = value(part, "memo");
			}
		}
	}

	private String value(String part, String key) {
		String head = key + "={";
		int start = part.indexOf(head);
		int end = part.lastIndexOf("}");
		// Example: "memo={ok}" gives start 0, end 8 and substring(6, 8) = "ok"; a part without the
		// head or closing brace gives "".
		return start < 0 || end < start + head.length() ? "" : part.substring(start + head.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

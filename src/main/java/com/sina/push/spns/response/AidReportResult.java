/*
 * Holds the result string of the aid report as read; it stays null when the answer has no result.
 */
package com.sina.push.spns.response;

/**
 * Answer of the aid report: result "0" = taken.
 */
public class AidReportResult {
	private String result;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "AidReportResult [result=" + result + "]";
	}
}

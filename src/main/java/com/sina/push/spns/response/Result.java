/*
 * Holds result and data as text; either is null when the answer lacks that key.
 */
package com.sina.push.spns.response;

/**
 * Answer of a push HTTP API: {"result":"…","data":"…"}.
 */
public class Result {
	private String result;
	private String data;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}

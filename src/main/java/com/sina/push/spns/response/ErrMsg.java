/*
 * Holds both error fields as text; ResponseDataParser fills them and throws them inside
 * PushApiException.
 */
package com.sina.push.spns.response;

/**
 * Error answer of a push HTTP API: {"errno":"…","errmsg":"…"}.
 */
public class ErrMsg {
	private String errno;
	private String errmsg;

	public String getErrno() {
		return errno;
	}
	public void setErrno(String errno) {
		this.errno = errno;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}

/*
 * Hostname verifier that hands every check to the platform default from HttpsURLConnection and
 * returns its verdict unchanged.
 */
package com.sina.sinaraider.request.process;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
	
	final OkHttpJsonFetcher fetcher;
	
	TrustAllHostnameVerifier(OkHttpJsonFetcher fetcher) {
		this.fetcher = fetcher;
	}

	public boolean verify(String hostname, SSLSession session) {
		// The default verifier is fetched on each call, so a later replacement set through
		// setDefaultHostnameVerifier takes effect here.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}

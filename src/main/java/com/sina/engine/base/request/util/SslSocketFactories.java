/*
 * Builds an HTTPS socket factory for Apache `HttpClient` from a single certificate in the app's
 * raw resources. The trust store holds only that certificate, so only servers whose chain it
 * validates are accepted.
 */
package com.sina.engine.base.request.util;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HttpClient 使用的 HTTPS socket 工厂：信任应用 raw 资源里的证书，严格校验主机名
 */
@SuppressWarnings("deprecation")
public class SslSocketFactories {

	public static SocketFactory createSocketFactory(Context context, int certificateResId) {
		InputStream certificate = context.getResources().openRawResource(certificateResId);
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty store in memory before the one certificate is
			// added.
			trustStore.load(null);
			trustStore.setCertificateEntry("0", CertificateFactory.getInstance("X.509").generateCertificate(certificate));
			SSLSocketFactory factory = new SSLSocketFactory(trustStore);
			factory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
			return factory;
		} catch (Exception e) {
			// Any certificate or key store failure is rethrown unchecked. The resource stream is
			// closed in `finally`, and errors while closing are ignored.
			throw new IllegalStateException(e);
		} finally {
			try {
				certificate.close();
			} catch (Exception e) {
			}
		}
	}
}

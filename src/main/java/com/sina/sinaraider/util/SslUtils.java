/*
 * Builds a TLS SSLSocketFactory that accepts a server chain when either the platform's default CA
 * store or certificates bundled with the app vouch for it, optionally with a client key store. The
 * factory is built once and cached in socketFactory under a class-level lock. Later calls return
 * the cached factory whatever arguments they pass. createTrustManagers loads the bundled
 * certificates into an in-memory key store, findX509TrustManager picks its X509 manager, and
 * TrustManagerDelegate places that manager behind the system one.
 */
package com.sina.sinaraider.util;

import com.sina.engine.base.core.SinaEngine;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * Null until a build succeeds. While it is null, each createSocketFactory call tries to build
     * it again.
     */
    public static SSLSocketFactory socketFactory;
    
    /**
     * The certificate is read from the raw resource whose id comes from the SinaEngine config.
     * With no key store stream or password, createKeyManagers returns null, and SSLContext.init
     * then falls back to the provider's default key managers.
     */
    public static SSLSocketFactory createDefaultSocketFactory()
    {
        InputStream certificate = SinaEngine.getInstance().getContext().getResources().openRawResource(SinaEngine.getInstance().getConfig().getCertificateResId());
        InputStream  is = null;
        String keystorePass = null;
        return createSocketFactory(new InputStream[]{certificate}, is,keystorePass);
    }

    public static SSLSocketFactory createSocketFactory(
            InputStream[] certificateInputStreams, InputStream bksInputStream, String keystorePass)
    {

        synchronized (SslUtils.class)
        {
            if (socketFactory == null)
            {
                try
                {
                    TrustManager[] trustManagers = createTrustManagers(certificateInputStreams);
                    KeyManager[] keyManagers = createKeyManagers(bksInputStream, keystorePass);
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // The context trusts only through the delegate, which consults the system
                    // store first and the bundled certificates second.
                    sslContext.init(keyManagers,
                            new TrustManager[]
                            {
                                    new TrustManagerDelegate(findX509TrustManager(trustManagers))
                            }, new SecureRandom());
    
                    socketFactory = sslContext.getSocketFactory();
                }
                catch (NoSuchAlgorithmException e)
                {
                    // Checked setup failures become AssertionErrors. Nothing is cached, so a later
                    // call tries again.
                    throw new AssertionError(e);
                }
                catch (KeyManagementException e)
                {
                    throw new AssertionError(e);
                }
                catch (KeyStoreException e)
                {
                    throw new AssertionError(e);
                }
            }
            return socketFactory;
        }
    }

    /**
     * Returns null when no streams are given or when loading any certificate or the factory fails.
     * findX509TrustManager would then be handed a null array.
     */
    private static TrustManager[] createTrustManagers(InputStream... certificateInputStreams) {
        TrustManager[] trustManagers = null;
        
        if(certificateInputStreams!=null && certificateInputStreams.length>0){
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store that holds only the certificates added
                // below.
                keyStore.load(null);
                
                int index = 0;
                for (InputStream certificate : certificateInputStreams){
                    // Aliases are the positions "0", "1" and so on, so each certificate gets a
                    // distinct entry.
                    String certificateAlias = Integer.toString(index++);
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                
                    // Each stream is closed right after its certificate is parsed, and close
                    // errors are ignored.
                    if (certificate != null)
                    {
                        try
                        {
                            certificate.close();
                        }
                        catch (IOException e)
                        {
                        }
                    }
                }
                
                TrustManagerFactory trustManagerFactory = 
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                trustManagers = trustManagerFactory.getTrustManagers();
            
            }
            catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        return trustManagers;
    }

    /**
     * A client key store is used only when both the stream and the password are given. Otherwise,
     * or on any failure, the result is null.
     */
    private static KeyManager[] createKeyManagers(InputStream bksInputStream, String keystorePass) {
        KeyManager[] keyManagers = null;
        
        if(bksInputStream==null || keystorePass==null)
            return null;
        
        try {
            // The store is read as BKS, and the same password unlocks both the store and its keys.
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(bksInputStream, keystorePass.toCharArray());

            KeyManagerFactory keyManagerFactory =
                    KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, keystorePass.toCharArray());
            keyManagers = keyManagerFactory.getKeyManagers();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return keyManagers;
    }

    /**
     * Expects a non-null array. Returns the first X509TrustManager, or null if there is none.
     */
    static private X509TrustManager findX509TrustManager(TrustManager[] trustManagers)
    {
        for (TrustManager trustManager : trustManagers)
        {
            if (trustManager instanceof X509TrustManager)
            {
                return ( X509TrustManager) trustManager;
            }
        }
        return null;
    }


    /**
     * Holds two X509 managers, one built from the platform CA store and one from the app's
     * certificates. The first is tried before the second.
     */
    private static class TrustManagerDelegate implements X509TrustManager
    {
        private X509TrustManager systemTrustManager;
        private X509TrustManager appTrustManager;

        public TrustManagerDelegate(X509TrustManager appTrustManager) throws KeyStoreException, NoSuchAlgorithmException
        {
            /*
             * We obtain the default trusted CA certs.
             */
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the platform's default trusted CA
            // certificates.
            trustManagerFactory.init((KeyStore) null); // Use the default trust store.

            this.systemTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            this.appTrustManager = appTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
        {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            try
            {
                // The bundled certificates are consulted only when the system check throws. If
                // they also reject the chain, their CertificateException reaches the caller.
                systemTrustManager.checkServerTrusted(chain, authType);
            }
            catch (CertificateException e)
            {
                appTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers()
        {
            return new X509Certificate[0];
        }
    }
}

/*
 * Builds an Apache HttpClient SSL socket factory whose trust store is the given KeyStore.
 * withPlatformCAs has to be static because its result is passed to super, which runs before the
 * instance exists.
 */
package com.huawei.voip;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS sockets for the certificate download: trusts the certificates of the given store, or the
 * platform's when the store is empty.
 */
public class TlsSSLSocketFactory extends SSLSocketFactory
{
    public TlsSSLSocketFactory(KeyStore trustStore) throws GeneralSecurityException
    {
        super(withPlatformCAs(trustStore));
    }

    private static KeyStore withPlatformCAs(KeyStore trustStore) throws GeneralSecurityException
    {
        // A store that already has any entry is used as it is; platform CAs are added only to an
        // empty one.
        if (trustStore.size() > 0)
        {
            return trustStore;
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore makes the factory load the platform's default trust
        // store.
        factory.init((KeyStore)null);
        for (TrustManager manager : factory.getTrustManagers())
        {
            if (manager instanceof X509TrustManager)
            {
                for (X509Certificate ca : ((X509TrustManager)manager).getAcceptedIssuers())
                {
                    // Each CA's subject name is its alias, so a later CA with the same subject
                    // name replaces the earlier one.
                    trustStore.setCertificateEntry(ca.getSubjectX500Principal().getName(), ca);
                }
            }
        }
        // The caller's own store object is changed and returned, so it keeps the added CAs.
        return trustStore;
    }
}

// Stand-in for the secure-gateway SDK's trust store: keeps the CA certificates that the app adds.
package com.huawei.anyoffice.sdk.cert;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public final class AnyOfficeTrustManager
{
    private static final List<X509Certificate> TRUSTED_CAS = new ArrayList<X509Certificate>();

    private AnyOfficeTrustManager()
    {
    }

    public static synchronized void addTrustCAs(List<X509Certificate> certs)
    {
        if (certs != null)
        {
            TRUSTED_CAS.addAll(certs);
        }
    }
}

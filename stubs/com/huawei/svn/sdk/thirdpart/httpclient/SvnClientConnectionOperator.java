// Stand-in for the secure-gateway SDK's HTTP connection operator: opens connections through the
// schemes' own socket factories, as HttpClient does.
package com.huawei.svn.sdk.thirdpart.httpclient;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

public class SvnClientConnectionOperator extends DefaultClientConnectionOperator
{
    public SvnClientConnectionOperator(SchemeRegistry schemes)
    {
        super(schemes);
    }
}

package com.huawei.anyoffice.sdk.fsm;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * The HTTP client whose connections the gateway's socket factory opens.
 */
public class SvnHttpClient extends DefaultHttpClient
{
    public SvnHttpClient(ClientConnectionManager connectionManager, HttpParams params)
    {
        // Connections come from the given manager; nothing is added to DefaultHttpClient.
        super(connectionManager, params);
    }
}

// Stand-in for the secure-gateway SDK's web proxy: keeps the addresses that must or must not go
// through the tunnel; with no tunnel, no address does.
package com.huawei.svn.sdk.webview;

public final class SvnWebViewProxy
{
    private static final SvnWebViewProxy INSTANCE = new SvnWebViewProxy();

    private String blackList;

    private String whiteList;

    private SvnWebViewProxy()
    {
    }

    public static SvnWebViewProxy getInstance()
    {
        return INSTANCE;
    }

    /**
     * Black list (true): addresses that never use the tunnel; white list (false): addresses that do.
     */
    public synchronized void setExceptionAddressList(boolean isBlackList, String addresses)
    {
        if (isBlackList)
        {
            blackList = addresses;
        }
        else
        {
            whiteList = addresses;
        }
    }
}

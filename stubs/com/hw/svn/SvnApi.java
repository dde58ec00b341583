// Stand-in for the old secure-gateway SDK's native library (libsvnapi): there is no gateway here, so
// the tunnel cannot be set up and no tunnel socket can be made; every call fails with -1.
package com.hw.svn;

public final class SvnApi
{
    private static final int FAILED = -1;

    private SvnApi()
    {
    }

    public static int SVN_API_SetSdkParam(SvnClientInfo param)
    {
        return FAILED;
    }

    public static int SVN_API_CleanSdkParam(int flag)
    {
        return FAILED;
    }

    public static int SVN_API_SetSdkNetState(int state)
    {
        return FAILED;
    }

    /**
     * Leaves the address and the mask at 0: there is no tunnel address.
     */
    public static int SVN_API_GetSdkTunnelIP(int[] ipAddress, int[] mask)
    {
        return FAILED;
    }

    public static int svn_sdk_socket(int family, int type, int protocol)
    {
        return FAILED;
    }

    public static int svn_sdk_bind(int fd, SvnSockaddrIn addr)
    {
        return FAILED;
    }

    public static int svn_sdk_getlocalport(int fd)
    {
        return FAILED;
    }

    public static int svn_sdk_connect(int fd, SvnSockaddrIn addr, int timeout)
    {
        return FAILED;
    }

    public static int svn_sdk_close(int fd)
    {
        return FAILED;
    }

    public static int svn_sdk_getsockopt(int fd, int level, int optId, int[] value, int[] length)
    {
        return FAILED;
    }

    public static int svn_sdk_setsockopt(int fd, int level, int optId, int value, int length)
    {
        return FAILED;
    }

    public static int svn_sdk_shutdown(int fd, int how)
    {
        return FAILED;
    }

    public static int svn_sdk_recv(int fd, byte[] buffer, int count, int flags)
    {
        return FAILED;
    }

    public static int svn_sdk_send(int fd, byte[] buffer, int count, int flags)
    {
        return FAILED;
    }

    public static int svn_sdk_sendto(int fd, byte[] buffer, int count, int flags, SvnSockaddrIn addr)
    {
        return FAILED;
    }
}

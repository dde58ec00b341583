package com.huawei.common.res;

import com.huawei.lang.OnServiceLifecycle;
import com.huawei.service.EspaceService;

/**
 * Keeps the running service, so that requests are only made while it runs and can reach the server.
 */
public final class LocService implements OnServiceLifecycle
{
    private static final LocService INS = new LocService();

    /**
     * Volatile: set by the service lifecycle and read from any thread.
     */
    private static volatile EspaceService service;

    private LocService()
    {
    }

    public static LocService instance()
    {
        return INS;
    }

    public static boolean isNull()
    {
        return null == service;
    }

    /**
     * @return whether the service runs and may send requests now
     */
    public static boolean isRequestAble()
    {
        // Read once, so a destroy between the check and the call cannot leave a null.
        EspaceService s = service;
        return null != s && s.isRequestAble();
    }

    @Override
    public void onServiceCreate(EspaceService s)
    {
        service = s;
    }

    @Override
    public void onServiceDestroy()
    {
        service = null;
    }
}

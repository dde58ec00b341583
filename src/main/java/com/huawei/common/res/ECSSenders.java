package com.huawei.common.res;

import com.huawei.lang.ECSSender;
import com.huawei.lang.OnServiceLifecycle;
import com.huawei.service.EspaceService;

/**
 * Hands out the sender of requests to the server while the service runs.
 */
public final class ECSSenders implements OnServiceLifecycle
{
    private static final ECSSenders INS = new ECSSenders();

    /**
     * Set on service create and cleared on destroy; volatile so other threads see the change.
     */
    private volatile ECSSender sender;

    private ECSSenders()
    {
    }

    public static ECSSenders instance()
    {
        return INS;
    }

    /**
     * @return the sender, null while the service does not run
     */
    public ECSSender getSender()
    {
        // Callers should read it once and check for null, since destroy can clear it at any time.
        return sender;
    }

    @Override
    public void onServiceCreate(EspaceService service)
    {
        // The service itself is the sender.
        sender = service;
    }

    @Override
    public void onServiceDestroy()
    {
        sender = null;
    }
}

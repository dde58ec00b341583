package com.huawei.lang;

import com.huawei.service.EspaceService;

/**
 * Told when the service is created and destroyed.
 */
public interface OnServiceLifecycle
{
    void onServiceCreate(EspaceService service);

    /**
     * Takes no service; it pairs with onServiceCreate.
     */
    void onServiceDestroy();
}

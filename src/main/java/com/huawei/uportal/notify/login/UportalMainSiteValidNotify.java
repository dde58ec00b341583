package com.huawei.uportal.notify.login;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

/**
 * Tells whether the main uPortal site still serves this session. When it no longer does, the
 * session is reported as timed out, so that the sign-in starts again.
 */
public class UportalMainSiteValidNotify {
    private final boolean valid;

    public UportalMainSiteValidNotify(boolean valid) {
        this.valid = valid;
    }

    public void onNotify(Object data) {
        Logger.info("eSpaceService", "uportal main site valid : " + valid);
        EspaceService service = EspaceService.getService();
        // -2 is reported only when the site is lost and a service is running. Otherwise the state
        // is only logged.
        if (!valid && service != null) {
            service.onMessageCommonError(-2);
        }
    }
}

package com.huawei.espace.module.qrcode.temp;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Placeholder matrix: get always returns false, so every cell reads as unset.
 */
public class BitMatrix {
    public boolean get(int x, int y) {
        Logger.debug("eSpaceService",""+(x+y));
        return false;
    }
}

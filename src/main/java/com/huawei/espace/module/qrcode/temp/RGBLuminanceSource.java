package com.huawei.espace.module.qrcode.temp;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Only logs. A null pixels array throws.
 */
public class RGBLuminanceSource {
    public RGBLuminanceSource(int width, int height, int[] pixels) {
        Logger.info("eSpaceService",""+width+height+pixels.length);
    }
}

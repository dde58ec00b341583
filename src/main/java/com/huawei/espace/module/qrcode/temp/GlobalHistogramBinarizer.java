package com.huawei.espace.module.qrcode.temp;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Placeholder: the constructor only logs the source.
 */
public class GlobalHistogramBinarizer {

    public GlobalHistogramBinarizer(RGBLuminanceSource luminanceSource) {
        Logger.debug("eSpaceService",""+luminanceSource);
    }

}

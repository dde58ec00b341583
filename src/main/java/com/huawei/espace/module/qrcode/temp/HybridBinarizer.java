package com.huawei.espace.module.qrcode.temp;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Placeholder: both constructors only log the source.
 */
public class HybridBinarizer {

    public HybridBinarizer(RGBLuminanceSource luminanceSource) {
        Logger.info("eSpaceService",""+luminanceSource);
    }

    public HybridBinarizer(PlanarYUVLuminanceSource luminanceSource) {
        Logger.info("eSpaceService",""+luminanceSource);
    }

}

package com.huawei.espace.module.qrcode.temp;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Placeholder: both constructors only log their argument.
 */
public class BinaryBitmap {

    public BinaryBitmap(GlobalHistogramBinarizer object) {
        Logger.debug("eSpaceService",object);
    }

    public BinaryBitmap(HybridBinarizer object) {
        Logger.debug("eSpaceService",object);
    }
}

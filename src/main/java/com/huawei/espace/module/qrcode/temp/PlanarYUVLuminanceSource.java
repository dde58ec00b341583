package com.huawei.espace.module.qrcode.temp;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Only logs. A null yuv array throws.
 */
public class PlanarYUVLuminanceSource {

    public PlanarYUVLuminanceSource(byte[] yuv, int previewWidth, int previewHeight) {
        Logger.info("eSpaceService",yuv.length+previewWidth+previewHeight);
    }
}

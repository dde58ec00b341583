package com.huawei.espace.module.qrcode.temp;

import com.huawei.ecs.mtk.log.Logger;

import java.util.Map;

/**
 * Placeholder reader: decode returns an empty Result, while decodeWithState returns null, so
 * callers must check for null.
 */
public class MultiFormatReader {

    public Result decode(BinaryBitmap symbol, Map<DecodeHintType, Object> hints) {
        Logger.info("eSpaceService",symbol+hints.toString());
        return new Result();
    }

    public void setHints(Map<DecodeHintType, Object> hints) {
        Logger.info("eSpaceService",""+hints.toString());
    }

    public Result decodeWithState(BinaryBitmap image) {
        Logger.info("eSpaceService",""+image.toString());
        return null;
    }

    public void reset() {
    }
}

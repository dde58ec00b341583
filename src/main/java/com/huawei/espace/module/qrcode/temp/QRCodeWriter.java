package com.huawei.espace.module.qrcode.temp;

import com.huawei.ecs.mtk.log.Logger;

import java.util.Map;

/**
 * Placeholder: encode ignores its input and returns a BitMatrix whose cells all read false.
 */
public class QRCodeWriter {

    public BitMatrix encode(String barcodeText, BarcodeFormat qrCode, int size, int size1,
        Map<EncodeHintType, String> hints) {
        Logger.info("eSpaceService",barcodeText+qrCode.toString()+size+size1+hints.toString());
        BitMatrix bitMatrix = new BitMatrix();
        return bitMatrix;
    }

}

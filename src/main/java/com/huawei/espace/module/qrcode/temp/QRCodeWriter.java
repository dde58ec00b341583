package com.huawei.espace.module.qrcode.temp;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text as a QR code with ZXing's QRCodeWriter.
 */
public class QRCodeWriter {

    /**
     * @param hints CHARACTER_SET names the charset of the text's bytes
     */
    public BitMatrix encode(String barcodeText, BarcodeFormat qrCode, int width, int height,
        Map<EncodeHintType, String> hints) throws WriterException {
        Map<com.google.zxing.EncodeHintType, Object> zxingHints =
                new EnumMap<com.google.zxing.EncodeHintType, Object>(com.google.zxing.EncodeHintType.class);
        if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            zxingHints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, hints.get(EncodeHintType.CHARACTER_SET));
        }
        return new BitMatrix(new com.google.zxing.qrcode.QRCodeWriter().encode(barcodeText, qrCode, width, height,
                zxingHints));
    }

}

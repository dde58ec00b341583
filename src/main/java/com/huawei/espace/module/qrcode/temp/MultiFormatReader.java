package com.huawei.espace.module.qrcode.temp;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.util.Map;

/**
 * Reads codes with ZXing's MultiFormatReader.
 */
public class MultiFormatReader {
    private final com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();

    /**
     * @throws IllegalStateException when no code is read
     */
    public Result decode(BinaryBitmap symbol, Map<DecodeHintType, Object> hints) {
        try {
            return new Result(reader.decode(symbol.bitmap, hints).getText());
        } catch (NotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setHints(Map<DecodeHintType, Object> hints) {
        reader.setHints(hints);
    }

    /**
     * Reads with the hints set before; returns null when no code is read.
     */
    public Result decodeWithState(BinaryBitmap image) {
        try {
            return new Result(reader.decodeWithState(image.bitmap).getText());
        } catch (NotFoundException e) {
            return null;
        }
    }

    public void reset() {
        reader.reset();
    }
}

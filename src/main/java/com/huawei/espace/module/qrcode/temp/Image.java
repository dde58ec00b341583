/*
 * Keeps no image data: the constructor and setters only log their arguments, joined as text, or
 * the crop values' sum.
 */
package com.huawei.espace.module.qrcode.temp;

import com.huawei.ecs.mtk.log.Logger;

public class Image {

    public Image(int width, int height, String format) {
        Logger.info("eSpaceService",width+format+height);
    }

    public void setData(byte[] data) {
        Logger.info("eSpaceService",""+data.length);
    }

    public void setCrop(int left, int top, int width, int height) {
        Logger.info("eSpaceService",""+(left+top+width+height));
    }

}

/*
 * Shared base for transfers driven by HttpCloudHandler. It keeps the resource, the handle reported
 * through onInitTransfer for later cancelTransfer calls, and a ProgressInfo that onProgress
 * updates.
 */
package com.huawei.http;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;

import java.io.Serializable;

public abstract class FileTransfer implements HttpCloudHandler.HttpCallback {

    protected ProgressInfo process = new ProgressInfo();
    protected MediaResource resource;
    protected int handle = -1;

    public ProgressInfo getProgress() {
        return process;
    }

    public int getProgressInt() {
        return process.getProgress();
    }

    public int getCurrentSize() {
        return process.getCurSize();
    }

    @Override
    public void onProgress(int total, int per) {
        // The arguments swap order here: per becomes curSize and total becomes totalSize.
        process.setProgress(per, total);
    }

    @Override
    public void onInitTransfer(int handle) {
        this.handle = handle;
    }

    /**
     * 中断文件传输过程.
     */
    public abstract boolean cancelTransfer();

    public static class ProgressInfo implements Serializable {
        private static final long serialVersionUID = -8557818987275046008L;
        int progress = 0;

        int curSize;

        int totalSize;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int curSize, int totalSize) {
            this.curSize = curSize;
            this.totalSize = totalSize;
            // A non-positive total keeps the last percentage but still records both sizes, which
            // avoids a division by zero.
            if (totalSize <= 0) {
                Logger.warn("eSpaceService", "tol = " + totalSize);
                return;
            }
            // The long product avoids int overflow, e.g. 30000000 of 60000000 gives 3000000000
            // before dividing and ends at 50.
            long div = (100L * curSize) / totalSize;
            this.progress = (int) div;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public int getCurSize() {
            return curSize;
        }
    }
}

package com.huawei.module.um;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileTransfer;

/**
 * Keeps the file transfers of messages and tells the screens how they go. Action type 0 is an
 * upload, 1 a download.
 */
public interface LoaderManager {
    /**
     * Called when a transfer ends, well or not, so the same file may be loaded again.
     */
    void removeLoaders(InstantMessage message, MediaResource resource, boolean isThumbNail);

    void removeGroupFileLoaders(String fileId, MediaResource resource, boolean isThumbNail);

    void postImStatusChangeNotify(InstantMessage message);

    void deleteImMsg(InstantMessage message);

    void updateMsg(InstantMessage message);

    /**
     * Status -1 is a success; any other is the error code.
     */
    void notifyFinish(InstantMessage message, MediaResource resource, int actionType, boolean success,
            boolean isThumb, int status);

    /**
     * Sent during a transfer; downloads report it only for full files.
     */
    void notifyProgress(InstantMessage message, MediaResource resource, int actionType,
            FileTransfer.ProgressInfo process);
}

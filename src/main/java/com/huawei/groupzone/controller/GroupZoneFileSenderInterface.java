/*
 * Callbacks through which an uploader reports progress, failure and the uploaded file's URL.
 */
package com.huawei.groupzone.controller;

public interface GroupZoneFileSenderInterface {
    void fileUrlReport(String accessCode, String url, String storePath);
    
    void notifyFail(boolean needFileUrlReport, UploadFileReceiverData data);
    
    void notifyProgress(int total, int size);
}

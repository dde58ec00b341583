/*
 * Callbacks that report the begin, error and success of the log zip stage and the log upload
 * stage.
 */
package com.huawei.espace.module.bugreport.listenter;

public interface LogUploadListener {
    void onLogUploadBegin();
    void onLogUploadError();
    void onLogUploadSuccess();
    void onLogZipBegin();
    void onLogZipError();
    void onLogZipSuccess();
}

/*
 * Callback pair that reports whether a file URL report succeeded or failed.
 */
package com.huawei.groupzone.controller;

/**
 * GroupZoneCallback
 */
public interface GroupZoneCallback {
    void fileUrlReportSuccess();

    void fileUrlReportFail();
}

/*
 * Pairs a view that shows the zip, upload-result and no-Wi-Fi dialogs with a presenter that starts
 * zipping and uploading the logs.
 */
package com.huawei.espace.module.bugreport.logic;

public interface BugReportContract {
    public interface View{
        void showLogZipDialog();
        void hideLogZipDialog();
        void showLogUploadErrorDialog();
        void showLogUploadSuccessDialog();
        void showUploadLogWithoutWifi();
    }
    
    public interface Presenter{
        void zipAndUploadLog();
    }
}

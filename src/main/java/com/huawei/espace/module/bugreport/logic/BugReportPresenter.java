package com.huawei.espace.module.bugreport.logic;

import com.huawei.concurrent.ThreadManager;
import com.huawei.espace.module.bugreport.listenter.LogUploadListener;
import com.huawei.espace.util.LogUploadTask;

import java.util.concurrent.ExecutorService;

/**
 * Receives the upload task's callbacks and turns them into dialog changes on the view; a zip
 * failure hides the zip dialog and shows the upload error dialog, upload-begin shows nothing.
 */
public class BugReportPresenter implements LogUploadListener ,BugReportContract.Presenter{

    private BugReportContract.View mView;

    public BugReportPresenter(BugReportContract.View view) {
        this.mView = view;
    }

    @Override
    public void onLogZipBegin() {
        mView.showLogZipDialog();      
    }

    @Override
    public void onLogZipSuccess() {
        mView.hideLogZipDialog();
    }

    @Override
    public void onLogZipError() {
        mView.hideLogZipDialog();
        mView.showLogUploadErrorDialog();
        
    }

    @Override
    public void onLogUploadBegin() {
        
    }

    @Override
    public void onLogUploadError() {
        mView.showLogUploadErrorDialog();
        
    }

    @Override
    public void onLogUploadSuccess() {
        mView.showLogUploadSuccessDialog();
    }
    
    @Override
    public void zipAndUploadLog() {
            // When the pool is null no task starts and no callback fires, so the view gets no
            // dialog at all.
            ExecutorService es = ThreadManager.getInstance().getFixedThreadPool();
            if (es != null) {
                // The task reports back to this presenter, which forwards to mView on each
                // callback.
                LogUploadTask task = new LogUploadTask(this);
                task.executeOnExecutor(es);
            }
    }

}

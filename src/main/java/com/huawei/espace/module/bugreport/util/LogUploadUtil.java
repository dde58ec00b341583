/*
 * Stops a second log upload from starting while one is in flight, using one instance created when
 * the class loads. zipAndUploadLog sets a busy flag, builds a LogUploadTask with an internal
 * listener and runs it on the shared fixed thread pool. The listener clears the flag on a zip
 * error, an upload error or an upload success. cancelUpload clears the flag directly. Only an
 * upload success also clears the operation notice held by AccountShare.
 */
package com.huawei.espace.module.bugreport.util;

import com.huawei.concurrent.ThreadManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.bugreport.listenter.LogUploadListener;
import com.huawei.espace.util.LogUploadTask;
import com.huawei.sharedprefer.AccountShare;

import java.util.concurrent.ExecutorService;

public final class LogUploadUtil {
    private static LogUploadUtil mIns;

    private LogUploadTask mLogUploadTask;

    private LogUploadUtil() {}
    static {
        mIns = new LogUploadUtil();
    }
    
    public static LogUploadUtil getIns() {
        return mIns;
    }

    /**
     * Stays true from the start of zipAndUploadLog until a zip error, an upload error, an upload
     * success or cancelUpload. A zip success alone leaves it set.
     */
    private boolean mIsUploadingLog;

    /**
     * A zip error, an upload error and an upload success each clear the busy flag so a later call
     * can start a new upload.
     */
    private LogUploadListener mLogUploadListener = new LogUploadListener() {

		@Override
		public void onLogZipSuccess() {
		}

		@Override
		public void onLogZipError() {
	        LogUploadUtil.this.mIsUploadingLog = false;
		}

		@Override
		public void onLogZipBegin() {		
		}

		@Override
		public void onLogUploadError() {
	        LogUploadUtil.this.mIsUploadingLog = false;
		}

		@Override
		public void onLogUploadSuccess() {
			uploadFinished();
		}

		@Override
		public void onLogUploadBegin() {			
		}
	};


    /**
     * Called by the success callback. Besides freeing the busy flag, it clears the operation
     * notice in AccountShare.
     */
    private void uploadFinished() {
        this.mIsUploadingLog = false;
        AccountShare.getIns().clearOprNotify();
    }


    public void zipAndUploadLog(boolean notToWifiDlg) {
        // While the flag is set, a call only logs and starts no task.
        if(!mIsUploadingLog){
            this.mIsUploadingLog = true;
            ExecutorService es = ThreadManager.getInstance().getFixedThreadPool();
            mLogUploadTask = new LogUploadTask(this.mLogUploadListener);
            mLogUploadTask.executeOnExecutor(es);
        }else{
            Logger.info("eSpaceService","LOG UPLOAD: log upload task exist");
        }
    }
    
    public void cancelUpload(){
        // Does nothing when no task has been started. Otherwise it cancels the task, frees the
        // flag and drops the task, so a new upload can begin at once.
        if(mLogUploadTask != null){
            mLogUploadTask.cancelUpload();
            mIsUploadingLog = false;
            mLogUploadTask = null;
            Logger.info("eSpaceService","LOG UPLOAD: log upload task has been canceled");
        }
    }

}

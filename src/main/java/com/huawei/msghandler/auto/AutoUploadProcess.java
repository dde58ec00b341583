/*
 * Retries a file upload until it succeeds, fails with a code that is not retried, is cancelled, or
 * its window ends. It sits between HttpCloudHandler and the caller's FileUploader as the HTTP
 * callback: success, progress and init events pass straight through, while failures go to
 * onInterceptResponse, which either swallows them and schedules another attempt in 10 s or
 * forwards them. uploadForFirst must be called first, because it stamps the start time that
 * checkTimeout measures from.
 */
package com.huawei.msghandler.auto;

import com.huawei.common.res.LocService;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.FileUploader;
import com.huawei.http.HttpCloudHandler;

import java.util.Timer;
import java.util.TimerTask;

public final class AutoUploadProcess extends AbsAutoProcess implements HttpCloudHandler.HttpCallback
{
    private static final String RESEND_RESOURCE = "Resend Resource";
    
    private FileUploader mUploader;
    
    private MediaResource mResource;
    
    private Timer timer;
    
    public AutoUploadProcess(FileUploader uploader, MediaResource mr)
    {
        if (uploader == null || mr == null)
        {
            throw new IllegalArgumentException("param is null");
        }
        this.mUploader = uploader;
        this.mResource = mr;
    }
    
    @Override
    public void onFail(int stateCode)
    {
        // A swallowed failure has already scheduled a retry, so the uploader is told only about
        // failures that end retrying.
        if (onInterceptResponse(stateCode))
        {
            return;
        }
        
        mUploader.onFail(stateCode);
    }
    
    @Override
    public void onSuccess(String fileId, String fileURL)
    {
        mUploader.onSuccess(fileId, fileURL);
    }
    
    @Override
    public void onProgress(int total, int progress)
    {
        mUploader.onProgress(total, progress);
    }
    
    @Override
    public void onInitTransfer(int operationId)
    {
        mUploader.onInitTransfer(operationId);
    }
    
    private void cancelAutoUploadTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
    
    private boolean onInterceptResponse(int stateCode)
    {
        // When any stop condition holds, the real state code is forwarded to the uploader's
        // onFail.
        if (canceled || checkTimeout() || checkState(stateCode))
        {
            Logger.debug("Hw_Auto", "timeout statusCode#" + stateCode);
            return false;
        }
        
        startAutoUploadTimer();
        
        return true;
    }
    
    private static final int TIMER_TASK = 10 * 1000;
    
    private void startAutoUploadTimer()
    {
        cancelAutoUploadTimer();
        
        timer = new Timer(RESEND_RESOURCE);
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // When expiry is found on the timer, no HTTP code exists, so -1 is reported
                // instead.
                if (canceled || checkTimeout())
                {
                    Logger.debug("Hw_Auto", "timeout");
                    mUploader.onFail(-1);
                    return;
                }
                
                Logger.info("eSpaceService", "FILE PROCESS : TransFile resend");
                loginAndUpload();
            }
        }, TIMER_TASK);
    }
    
    public void uploadForFirst()
    {
        timeForFirst = System.currentTimeMillis();
        loginAndUpload();
    }
    
    private void loginAndUpload()
    {
        // Once cancelled, the method returns without uploading or rescheduling, which ends the
        // retry chain.
        if (checkLogin() || canceled)
        {
            if (!canceled)
            {
                HttpCloudHandler.ins().uploadFile(mResource, mUploader.getParam(), this);
            }
            return;
        }
        
        // While requests are not possible, a retry is rescheduled, polling every 10 s until the
        // window ends.
        startAutoUploadTimer();
    }
    
    private boolean checkLogin()
    {
        if (LocService.isRequestAble())
        {
            return true;
        }
        else
        {
            Logger.debug("Hw_Auto", "not login");
        }
        return false;
    }
    
    @Override
    public void cancel()
    {
        canceled = true;
        cancelAutoUploadTimer();
        // If cancelTransfer returns false, the uploader is told onFail(-1) directly so that it
        // still receives a closing callback.
        if (!mUploader.cancelTransfer())
        {
            mUploader.onFail(-1);
        }
    }
    
    /**
     * Status codes for which the upload is not retried.
     */
    private boolean checkState(int stateCode)
    {
        // These codes end retrying immediately; any other code is retried while the window lasts.
        if (stateCode == 403 || stateCode == 404 || stateCode == 134242772 || stateCode == 134242781
            || stateCode == -2)
        {
            return true;
        }
        
        return false;
    }
}

/*
 * Zips the app logs and the ANR trace and uploads the archive to the server, reporting each stage
 * to a LogUploadListener. doInBackground gathers paths, deletes older archives, zips, and starts
 * an AutoUploadProcess whose FileUploader callbacks publish the upload outcome, so UPLOADED or
 * UPLOAD_ERROR comes from those callbacks rather than from doInBackground's return.
 * onProgressUpdate turns stage codes into listener calls on the UI thread, and cancelUpload stops
 * both the task and any upload started.
 */
package com.huawei.espace.util;

import android.os.AsyncTask;
import android.os.Environment;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.util.LocalLog;
import com.huawei.espace.module.bugreport.listenter.LogUploadListener;
import com.huawei.factory.ResourceGenerator;
import com.huawei.http.FileUploader;
import com.huawei.msghandler.auto.AutoUploadProcess;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.DateUtil;
import com.huawei.utils.FileUtil;
import com.huawei.utils.ZipUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogUploadTask extends AsyncTask<Void, Integer, String>
{
    /**
     * Stage codes passed through publishProgress and matched in onProgressUpdate; they only need
     * to be distinct.
     */
    private static final int ZIPPING = 1;

    private static final int ZIPPED = 2;

    private static final int ZIP_ERROR = 3;

    private static final int UPLOADING = 4;

    private static final int UPLOADED = 5;

    private static final int UPLOAD_ERROR = 6;

    /**
     * 25 = 7 for "espace_" + 14 for the timestamp + 4 for ".zip", the length of names from
     * makeZipName.
     */
    private static final int FEEDBACK_LOG_NAME_LENGTH = 25;

    private static final String FEEDBACK_EMAIL_ATTACH_NAME_REGX = "espace_[0-9]+.zip";

    private static final String ANR_LOG_PATH = "/data/anr/traces.txt";

    private List<String> espaceFilePaths = new ArrayList<String>();

    private LogUploadListener mLogUploadListener;

    private AutoUploadProcess mAutoUploadProcess;


    public LogUploadTask(LogUploadListener listener)
    {
        mLogUploadListener = listener;
    }

    @Override
    protected String doInBackground(Void... params)
    {   
        String checkEvn = checkEnvironment();
        if (checkEvn != null)
        {
            // ZIP_ERROR reaches the listener before the prompt is returned; the returned string
            // itself is never shown, as there is no onPostExecute override.
            publishProgress(ZIP_ERROR);
            return checkEvn;
        }
        publishProgress(ZIPPING);
        Logger.info("eSpaceService", "LOG UPLOAD: log delete");
        deleteLastLog();
        Logger.info("eSpaceService", "LOG UPLOAD: log zip begin");
        String zipName = makeZipName();
        String zipPath = FileUtil.getFileStorage() + zipName;
        ZipUtil.zipMultiFile(espaceFilePaths.toArray(), zipPath);
        publishProgress(ZIPPED);
        Logger.info("eSpaceService", "LOG UPLOAD: log zip end");
        // A cancel during zipping stops here, leaving the archive on disk and skipping the upload.
        if (isCancelled())
        {
            return null;
        }
        Logger.info("eSpaceService", "LOG UPLOAD: log upload begin");
        publishProgress(UPLOADING);
        uploadLog(zipPath);

        return null;
    }

    private void uploadLog(String zipPath)
    {
        // 4 is the media type of a log file
        final MediaResource mediaResource = new ResourceGenerator(zipPath, 4).parseMediaResource();

        // The outcome is reported only through these callbacks; on success clearOprNotify runs on
        // AccountShare before UPLOADED is published.
        FileUploader<Object> downloader = new FileUploader<Object>(null, mediaResource)
        {

            @Override
            public void onFail(int errorCode)
            {
                publishProgress(UPLOAD_ERROR);
            }

            @Override
            public void onSuccess(String recordId, String url)
            {
                Logger.info("eSpaceService", "LOG UPLOAD: log upload end");
                AccountShare.getIns().clearOprNotify();
                publishProgress(UPLOADED);
            }

            @Override
            public com.huawei.http.FileUploader.NormalParam getParam()
            {
                return new NormalParam("log");
            }

        };
        
        // Kept in a field so cancelUpload can reach it; it stays null until this point, which is
        // why cancelUpload checks it.
        mAutoUploadProcess = new AutoUploadProcess(downloader, mediaResource);
        mAutoUploadProcess.uploadForFirst();
    }

    private String makeZipName()
    {
        Date date = new Date(System.currentTimeMillis());
        return "espace_" + DateUtil.formatSimple(date, "yyyyMMddHHmmss") + ".zip";
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        // Without a listener every stage code is dropped, and after a cancel no further stage is
        // reported.
        if (isCancelled() || mLogUploadListener == null)
        {
            return;
        }
        switch (values[0])
        {
            case ZIPPING:
                mLogUploadListener.onLogZipBegin();
                break;
            case ZIPPED:
                mLogUploadListener.onLogZipSuccess();
                break;
            case ZIP_ERROR:
                mLogUploadListener.onLogZipError();
                break;
            case UPLOADING:
                mLogUploadListener.onLogUploadBegin();
                break;
            case UPLOADED:
                mLogUploadListener.onLogUploadSuccess();
                break;
            case UPLOAD_ERROR:
                mLogUploadListener.onLogUploadError();
                break;
            default:
                break;
        }
        super.onProgressUpdate(values);
    }

    private String checkEnvironment()
    {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            return LocContext.getString(R.string.feedback_sdcard_prompt);
        }

        // Collects every entry of LocalLog.LOG_PATH plus the ANR trace when present; an empty set
        // yields the log-file prompt.
        setEspaceFilePaths(new File(LocalLog.LOG_PATH));
        if (checkAnrLog(ANR_LOG_PATH))
        {
            espaceFilePaths.add(ANR_LOG_PATH);
        }
        if (espaceFilePaths.size() < 1)
        {
            return LocContext.getString(R.string.feedback_logfile_prompt);
        }
        return null;
    }

    private boolean checkAnrLog(String path)
    {
        File anrLog = new File(path);
        return anrLog.exists();
    }

    private void setEspaceFilePaths(File espacePath)
    {
        File[] files = espacePath.listFiles();
        if (null == files || 0 == files.length)
        {
            Logger.debug("eSpaceApp", "no log path");
            return;
        }
        for (File i : files)
        {
            espaceFilePaths.add(i.getPath());
        }
    }

    private static void deleteLastLog()
    {
        File logPath = new File(FileUtil.getFileStorage());
        File[] logs = logPath.listFiles(new FilenameFilter()
        {
            public boolean accept(File dir, String filter)
            {
                // Matches only names shaped like makeZipName's output, "espace_" plus 14 digits
                // plus ".zip"; the length check rejects other digit counts.
                return filter.matches(FEEDBACK_EMAIL_ATTACH_NAME_REGX)
                    && (filter.length() == FEEDBACK_LOG_NAME_LENGTH);
            }
        });

        if (null == logs)
        {
            return;
        }

        for (File i : logs)
        {
            if (!i.delete())
            {
                Logger.error("eSpaceApp", "error --- file delete!");
            }
        }
    }

    public void cancelUpload()
    {
        // cancel(true) interrupts the worker thread and marks the task cancelled, so later stage
        // codes are dropped; the upload process has its own cancel, called only once uploadLog has
        // created it.
        cancel(true);
        if (mAutoUploadProcess != null) {
            mAutoUploadProcess.cancel();
        }
    }
}

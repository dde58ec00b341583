/*
 * Gathers the app's log files plus the system ANR trace, zips them into one timestamped archive
 * and passes it to a mail app through an ACTION_SEND intent, all in one AsyncTask run.
 * doInBackground checks storage and fills espaceFilePaths, removes older archives, zips, then
 * opens the mail page, while progress codes open and close a progress dialog on the UI thread. A
 * string returned from doInBackground is an error prompt that onPostExecute shows as a toast. The
 * path list is never cleared, and AsyncTask allows one execute per instance, so each run starts
 * from an empty list.
 */
package com.huawei.espace.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.util.LocalLog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.media.R;
import com.huawei.os.ActivityStack;
import com.huawei.os.SDKBuild;
import com.huawei.utils.DateUtil;
import com.huawei.utils.FileUtil;
import com.huawei.utils.ZipUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * about feedback task
 */
public class FeedbackUtil extends AsyncTask<Void, Integer, String>
{
    private static final int PROGRESSING = 1;
    
    private static final int PROGRESSEND = 2;

    /**
     * Length of names built by makeZipName: 7 for "espace_", 14 for the yyyyMMddHHmmss stamp and 4
     * for ".zip" gives 25.
     */
    private static final int FEEDBACK_EMAIL_NAME_LENGTH = 25;

    private static final String FEEDBACK_EMAIL_ATTACH_NAME_REGX = "espace_[0-9]+.zip";

    /**
     * Resolved once, when the class loads, from a string resource.
     */
    private static final String MAIL_ADDR_HW = LocContext.getString(R.string.log_mail_to_address_hw);

    private static final String ANR_LOG_PATH = "/data/anr/traces.txt";
    
    private List<String> espaceFilePaths = new ArrayList<String>();
    
    private Activity context;

    public FeedbackUtil(Activity context)
    {
        this.context = context;
    }
    
    @Override
    protected String doInBackground(Void... params)
    {
        if (null == getContext())
        {
            Logger.error("eSpaceApp", "context is null!");
            return null;
        }
        // A non-null result aborts the run before any file work and becomes the toast text in
        // onPostExecute.
        String checkEvn = checkEnvironment();
        if(checkEvn != null)
        {
            return checkEvn;
        }
        Logger.info("eSpaceApp", "begin zip log file.");
        publishProgress(PROGRESSING);
        // Older archives are deleted before the new one is written, so repeated feedback doesn't
        // pile up zip files in storage.
        deleteLastLog();
        String zipName = makeZipName();
        String zipPath = FileUtil.getFileStorage() + zipName;
        ZipUtil.zipMultiFile(espaceFilePaths.toArray(), zipPath);
        // Closes the progress dialog before the mail page opens.
        publishProgress(PROGRESSEND);
        openEmailSendPage(zipPath);
        return null;
    }

    private String makeZipName()
    {
        Date date = new Date(System.currentTimeMillis());
        return "espace_" + DateUtil.formatSimple(date, "yyyyMMddHHmmss") + ".zip";
    }
    
    @Override
    protected void onProgressUpdate(Integer... values)
    {
        if (isCancelled())
        {
            return;
        }
        if(values[0] == PROGRESSING)
        {
            showProcessDialog();
        }
        else if(values[0] == PROGRESSEND)
        {
            DialogCache.getIns().close();
        }
        super.onProgressUpdate(values);
    }
    
    @Override
    protected void onPostExecute(String toast)
    {
        if (null == getContext())
        {
            return;
        }
        if (isCancelled())
        {
            return;
        }
        DialogUtil.showToast(getContext(), toast);
        super.onPostExecute(toast);
    }

    private Activity getContext()
    {
        // With no Activity given, the activity currently on top of ActivityStack is used, so it
        // may differ between calls.
        return context == null ? ActivityStack.getIns().getCurActivity() : context;
    }
    
    private void showProcessDialog()
    {
        Activity activity = getContext();
        if (!isActivityUseAble(activity))
        {
            return;
        }
        final String process_prompt = LocContext.getString(com.huawei.R.string.feedback_zip_prompt);
        DialogUtil.showProcessDialog(activity, process_prompt, null, false);
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isActivityUseAble(Activity activity)
    {
        // The dialog needs an activity still tracked by ActivityStack and not finishing;
        // isDestroyed exists only from API 17, hence the SDK check before calling it.
        return ActivityStack.getIns().contain(activity.getClass()) && !activity.isFinishing()
            && !(SDKBuild.hasJellyBeanMR1() && activity.isDestroyed());
    }
    
    private boolean checkAnrLog(String path)
    {
        File anrLog = new File(path);
        return anrLog.exists();
    }
    
    private String checkEnvironment()
    {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            return LocContext.getString(com.huawei.R.string.feedback_sdcard_prompt);
        }
        
        setEspaceFilePaths(new File(LocalLog.LOG_PATH));
        if (checkAnrLog(ANR_LOG_PATH))
        {
            espaceFilePaths.add(ANR_LOG_PATH);
        }
        if (espaceFilePaths.size() < 1)
        {
            return LocContext.getString(com.huawei.R.string.feedback_logfile_prompt);
        }
        return null;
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
    
    private void openEmailSendPage(final String zipPath)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, "espace_log");
            intent.putExtra(Intent.EXTRA_STREAM, AndroidSystemUtil.getFileUri(new File(zipPath)));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {MAIL_ADDR_HW});
            intent.setType("text/csv");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            getContext().startActivity(intent);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceApp", e.toString());
            EventHandler.getIns().post(new Runnable()
            {
                @Override
                public void run()
                {
                    DialogUtil.showToast(getContext(), com.huawei.R.string.set_mail);
                }
            });
        }
    }
    
    private static void deleteLastLog()
    {
        File logPath = new File(FileUtil.getFileStorage());
        File[] logs = logPath.listFiles(new FilenameFilter()
        {
            public boolean accept(File dir, String filter)
            {
                // Both checks must pass: "espace_" plus 14 digits plus ".zip" is 25 characters,
                // the shape makeZipName produces; the length check rejects other digit counts that
                // the pattern alone would allow.
                return filter.matches(FEEDBACK_EMAIL_ATTACH_NAME_REGX)
                    && (filter.length() == FEEDBACK_EMAIL_NAME_LENGTH);
            }
        });
        
        // listFiles returns null when the storage path isn't a readable directory; then nothing is
        // deleted.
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

    /**
     * check whether any account exists on the device
     *
     * @param context context
     * @return true if at least one account exists
     */
    public static boolean checkEmailAccount(Context context)
    {
        // Counts accounts of every type, not only mail accounts: any account on the device gives
        // true, while none or a missing AccountManager gives false.
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager == null)
        {
            return false;
        }
        Account[] emails = accountManager.getAccounts();
        if (emails == null || emails.length <= 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
}

/*
 * Shows the pre-login settings screen, with a presence-status chooser, server settings, about,
 * fault report and a clear-account action. initializeComposition binds the layout, hides the
 * server row when self data says so, routes each row's click through one shared listener and fills
 * the status label from stored preferences. Clearing has three steps. A confirm dialog comes
 * first. A progress dialog then stays up while cleanData wipes databases, files, media and
 * preferences on a background thread. Last, a message to the main-thread handler closes the dialog
 * and sets a RESULT_OK result carrying need_clear set to true.
 */
package com.huawei.espace.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.os.ThreadTools;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.LocalLog;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.module.headphoto.HeadPhotoUtil;
import com.huawei.espace.module.setting.ui.AboutActivity;
import com.huawei.espace.module.setting.ui.BugReportActivity;
import com.huawei.espace.module.welcome.ui.NetSettingActivity;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espacev2.R;
import com.huawei.module.um.UmUtil;
import com.huawei.os.SDKBuild;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.CachedShare;
import com.huawei.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoginSettingActivity extends BaseActivity
{
    /**
     * Result extra key, set to true in the result once local data has been wiped.
     */
    public static final String NEEDCLEAR = "need_clear";

    /**
     * Message code sent after cleaning finishes; handleMessage does not inspect it.
     */
    private static final int EXIST = 1;

    /**
     * Shared by the five rows wired in initializeComposition; dispatch is by view id, and any
     * other id is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.login_status:
                    showStatusChooseDialog();
                    break;
                case R.id.server_settings:
                    goToNetSetting();
                    break;
                case R.id.clear_account:
                    popClearAccountDialog();
                    break;
                case R.id.login_about:
                    goToAbout();
                    break;
                case R.id.fault_report:
                    goToBugReport();
                    break;
                default:
                    break;
            }
        }


    };
    
    private ViewGroup lsRoot;

    private TextView statusSet;

    /**
     * Created with the no-argument constructor while the activity object is built, so it is bound
     * to the main thread's looper; this lets the clean-up thread hand UI work back. Any message,
     * whatever its code, closes the cached dialog and sets the result, but the activity itself
     * stays open.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg)
        {
            DialogCache.getIns().close();
            
            Intent it = new Intent();
            it.putExtra(NEEDCLEAR, true);
            setResult(RESULT_OK, it);
        }
        
    };
    
    /**
     * Shows a progress dialog, then runs cleanData on a thread named "clear" so database and file
     * deletion stays off the UI thread; the handler message afterwards brings dialog closing and
     * setResult back to the main thread.
     */
    private void setNeedClear(){
        DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.clearing),
                null, false);
        ThreadTools.start(new Runnable()
        {
            
            @Override
            public void run()
            {
                cleanData();
                handler.sendEmptyMessage(EXIST);
            }
        }, "clear");
    }
    
    /**
     * Only the right button starts clearing; no other button listener is set here.
     */
    private void popClearAccountDialog(){
        ConfirmDialog dia = new ConfirmDialog(this,
                getString(com.huawei.R.string.delete_userconfig));
        dia.setRightButtonListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setNeedClear();
            }
        });
        dia.show();
    }
    
    private void goToAbout(){
        Intent intent = new Intent(this, AboutActivity.class);
        // Flags to AboutActivity that it was opened before login; the effect lies in that
        // activity.
        intent.putExtra("start_before_login", true);
        startActivity(intent);
    }
    
    private void goToBugReport(){
        Intent it = new Intent(this, BugReportActivity.class);
        it.putExtra("from_loginactivity", true);
        startActivity(it);
    }

    private void goToNetSetting(){
        startActivity(new Intent(this, NetSettingActivity.class).
                putExtra("isfromlogin", true));
    }
    
    private void showStatusChooseDialog()
    {
        // The chooser opens only when the account has normal presence ability; otherwise the click
        // does nothing.
        if (!ContactLogic.getIns().getAbility().isNormalPresenceAbility())
        {
            return;
        }
        // List order sets the positions passed to setStatus: 0 online, 1 busy, 2 away.
        final List<Object> data = new ArrayList<Object>();
        data.add(getString(com.huawei.media.R.string.online));
        data.add(getString(com.huawei.media.R.string.busy));
        data.add(getString(com.huawei.media.R.string.away));
        
        final SimpleListDialog dialog = new SimpleListDialog(this, data);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                dialog.dismiss();
                // The label takes the picked text directly rather than going through
                // updateStatusDesc.
                statusSet.setText(data.get(position).toString());
                setStatus(position);
            }
        });
        dialog.show();
    }

    /**
     * Maps a chooser position to the stored status code that updateStatusDesc reads back: position
     * 0 stores 0 (online), 1 stores 1 (busy), 2 stores 3 (away) and 3 stores 2. Any other position
     * stores 0.
     */
    private void setStatus(int position)
    {
        int status = 0;
        switch (position)
        {
            case 1:
                status = 1;
                break;
            
            case 2:
                status = 3;
                break;
                
            case 3:
                status = 2;
                break;
            default:
                break;
        }
        AccountShare.getIns().setLoginStatus(status);
    }
    
    /**
     * Runs on the background thread started by setNeedClear. Steps in order: every app database,
     * then the files directory through the deletion helper, then the stored TLS cert modify time,
     * media under the UM root and head photos, then account, password, cache and config
     * preferences. If databaseList returns null the method returns at once and none of the later
     * steps run.
     */
    public void cleanData()
    {
        Logger.debug("eSpaceApp","start");
        // 清除数据库
        String[] dbFiles = getApplication().databaseList();
        if(null == dbFiles)
        {
            return;
        }

        for (String dbFile : dbFiles)
        {
            getApplication().deleteDatabase(dbFile);
        }
        // Conference resource path, certificate and key files, the password file and user-data and
        // key files with their backups; passed with getFilesDir() to the helper that deletes in
        // that directory.
        File[] dirs = {
                // 会议临时文件
                new File(ConferenceFunc.DATACONF_RES_PATH),
                // 证书
                new File(getFilesDir(), "cacert.pem"),
                new File(getFilesDir(), "servercert.pem"),
                new File(getFilesDir(), "serverkey.pem"),
                new File(getFilesDir(), "password"),
                // 用户空间
                new File(getFilesDir(), "user_data.dat"),
                new File(getFilesDir(), "user_data_bak.dat"),
                new File(getFilesDir(), "kmc_key.dat"),
                new File(getFilesDir(), "kmc_key_bak.dat") };
        FileUtil.deleteFileExceptDirOrFiles(getFilesDir(), dirs);
        // Set to -1 so no certificate modify time remains once the certificate files are gone.
        CommonVariables.getIns().setTlsServerModifyTime(-1);
        Logger.debug("eSpaceService", "TLS Download : clear tls cert and server cert modify time");

        // 删除图片、音频、视频、日志等媒体文件
        delAllMediaRes();
        // 删除头像等资源文件
        HeadPhotoUtil.getIns().deletePhotoDir();
        
        // Login user and password are set to empty strings rather than removed.
        AccountShare.getIns().setLoginUser("");
        CachedShare.getIns().clear();
        
        CommonVariables.getIns().setPassword("");

        // Read after the preferences above are cleared; the result is dereferenced without a
        // check, so getSelfData must return an object here.
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        
        // 删除未发送的反馈日志
        selfData.clearLogFeedBackCache();
        //通过登录类型设置为单点登录的自动登录的标记
        selfData.clearSso();
        clearAccount();
        
        // 清除登录时保存的通用配置
        CommonVariables.getIns().clearCommonConfigPrefr();
        // 清除退出前群组文件变更的群组
        CommonVariables.getIns().clearGroupFileChangedGroups();
        
        Logger.debug("eSpaceApp", "end.");
    }
    
    /**
     * Clears media under UmUtil.ROOT_PATH, handing the photo and log directories to
     * FileUtil.deleteFileExceptDirs as its excepted directories; head photos are removed
     * separately in cleanData.
     */
    public void delAllMediaRes()
    {
        FileUtil.deleteFileExceptDirs(new File(UmUtil.ROOT_PATH), new File[] {
                new File(UmUtil.getPhotoPath()), new File(LocalLog.LOG_PATH) });
    }
    
    /**
     * Clears the stored account with false as its flag, then deletes this context's poster
     * directory.
     */
    private void clearAccount(){
        AccountShare.getIns().clearAccount(false);
        FileUtil.deleteFile(FileUtil.getPosterDir(this));
    }
    
    /**
     * Base-class hook that only logs here; wiping is done by cleanData.
     */
    @Override
    public void clearData()
    {
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setCallServiceFlag(false);
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Binds views, shows the server row only when self data allows it and wires all five rows to
     * the shared listener. statusSet must be assigned before updateStatusDesc, which writes to it.
     */
    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.login_setting);
        setTitle(getString(com.huawei.R.string.set));
        lsRoot = (ViewGroup) findViewById(R.id.ls_root);
        View status = findViewById(R.id.login_status);
        View server = findViewById(R.id.server_settings);
        server.setVisibility(SelfDataHandler.getIns().getSelfData().isShowServerSettings() ? View.VISIBLE : View.GONE);
        View about = findViewById(R.id.login_about);
        View clearAccount = findViewById(R.id.clear_account);
        View bugReport = findViewById(R.id.fault_report);
        statusSet = (TextView) findViewById(R.id.login_status_set);
        status.setOnClickListener(onClickListener);
        server.setOnClickListener(onClickListener);
        clearAccount.setOnClickListener(onClickListener);
        bugReport.setOnClickListener(onClickListener);
        about.setOnClickListener(onClickListener);
        
        updateStatusDesc();
    }

    /**
     * Turns the stored status code into its label, using the codes from setStatus. Code 2 shows
     * the un_interuptable string, which the chooser does not offer. Any unknown code keeps the
     * online default.
     */
    private void updateStatusDesc(){
        int status = AccountShare.getIns().getLoginStatus();
        String statusDesc = getString(com.huawei.media.R.string.online);
        switch (status)
        {
            case 0:
                statusDesc = getString(com.huawei.media.R.string.online);
                break;
            case 1:
                statusDesc = getString(com.huawei.media.R.string.busy);
                break;
            case 2:
                statusDesc =getString(com.huawei.media.R.string.un_interuptable);
                break;
            case 3:
                statusDesc = getString(com.huawei.media.R.string.away);
                break;
            default:
                break;
        }
        statusSet.setText(statusDesc);
    }
    
    @Override
    public void initializeData()
    {
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Below KitKat the root view is invalidated each time the window gains focus, forcing a
        // redraw.
        if (SDKBuild.belowKitKat() && hasFocus)
        {
            lsRoot.invalidate();
        }
    }
}

package com.huawei.espace.module.setting.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactLogic;
import com.huawei.device.DeviceManager;
import com.huawei.espace.data.constant.IntentData;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.entity.UpgradeEntity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.UpgradeAsyncTask;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.Timer;
import java.util.TimerTask;

public class AboutActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Value of clickCount at which a logo tap reveals the build string; since the first tap sees
     * 0, this is reached on the seventh tap.
     */
    private static final int CRITICAL_COUNT = 6;

    /**
     * Delay and period, in milliseconds, of the timer started by the first logo tap; each tick
     * ends the tap sequence unless a tap arrived since the previous tick.
     */
    private static final int TIMER_DELAY = 300;

    /**
     * Upgrade flag value from CommonVariables that makes showUpgradeVersion set whetherUpgrade.
     */
    private static final int UPGRADE_STATUS = 2;

    /**
     * Logo taps counted in the current sequence; incremented on the UI thread and reset to 0 by
     * the timer thread.
     */
    private int clickCount = 0;

    /**
     * Set by every logo tap after the first and cleared on each timer tick, so a tick that finds
     * it false ends the sequence.
     */
    private boolean isClicked = false;

    private ImageView aboutLogo;
    
    /**
     * Once true, the logo stays without a click listener, even after returning from a sub-view.
     */
    private boolean versionDetailShown = false;
    
    private boolean isAboutSubView = false;

    private LinearLayout qrCodeBelowLayout;
    
    private LinearLayout mainBelowLayout;
    
    private LinearLayout copyrightBelowLayout;

    private View titleLeft;
    
    private TextView versionNumber;
    
    private TextView versionNumberQrCode;
    
    private RelativeLayout versionHistory;
    
    private RelativeLayout privacyStatement;
    
    /**
     * Read from the start_before_login extra; when true, the upgrade and version history entries
     * are hidden.
     */
    private boolean startBeforeLogin;
    
    /**
     * Set only in showUpgradeVersion and never cleared, so once set it suppresses the
     * already-new-version toast for the life of this screen.
     */
    private boolean whetherUpgrade = false;

    @Override
    public void initializeData()
    {
        startBeforeLogin = getIntent().getBooleanExtra("start_before_login", false);
    }

    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.about);
        setTitle(getString(com.huawei.R.string.about));

        initLogoImage();
        initLowerView();
    }

    @Override
    public void onClick(View v)
    {
        // LogoImageId must be judged first
        if (v.getId() == R.id.logoabout)
        {
            // Logo taps return before the isFastClick check below, so the quick successive taps
            // the build reveal needs are all counted.
            logoImageClickHandler();
            return;
        }
       
        // Avoid fast click
        if (isFastClick())
        {
            return;
        }
        
        int id = v.getId();
        
        switch (id)
        {
            case R.id.aboutsharelinkLayout:
                shareToFriendClickHandler();
                
                break;
            case R.id.aboutcopyrightlinkLayout:
                copyrightClickHandler();
                break;
            case R.id.grcodeLayout:
                qrCodeClickHandler();
                
                break;
            case R.id.privacy_statement_Layout:
                startPrivacyStatementActivity();
                break;
            case R.id.aboutopensourcelinkLayout:
               startOpenSourceActivity();
                
                break;
            case R.id.left_layout:
                leftTitleClickHandler();
                
                break;
            case R.id.upgrade_version_layout:
                downloadAndInstallClickHandler();
                break;
            case R.id.aboutversionhistoryLayout:
                startHistoryVersionActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // return to main page, when click back
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            // Back is consumed here and handled like the title's left button, so from a sub-view
            // it returns to the main layout instead of closing.
            leftTitleClickHandler();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clearData()
    {

    }
    
    private void startHistoryVersionActivity()
    {
        Intent intent = new Intent(AboutActivity.this, VersionHistoryActivity.class);
        startActivity(intent);
    }
    
    private void startPrivacyStatementActivity()
    {
        // Start privacy statement webview page
        Intent intent = new Intent(AboutActivity.this, WebViewShowActivity.class);
        intent.putExtra("TITLE", getString(com.huawei.R.string.privacy_statement));
        intent.putExtra("URL", PackageConfiguration.getPrivacyStatementUrl());
        startActivity(intent);
    }
    
    private void startOpenSourceActivity()
    {
        // Start open source agreement webview page
        Intent intent = new Intent(AboutActivity.this, WebViewShowActivity.class);
        intent.putExtra("TITLE", getString(com.huawei.R.string.open_source_use_notice));
        intent.putExtra("URL", "file:///android_asset/opensoftware.html");
        startActivity(intent);
    }
    
    private void initLogoImage()
    {
        aboutLogo = (ImageView)findViewById(R.id.logoabout);
        aboutLogo.setOnClickListener(this);
    }

    private void initLowerView()
    {
        titleLeft = findViewById(R.id.left_layout);
        titleLeft.setOnClickListener(null);
        titleLeft.setOnClickListener(this);

        mainBelowLayout = (LinearLayout)findViewById(R.id.about_main);
        qrCodeBelowLayout = (LinearLayout)findViewById(R.id.about_qrcode);
        copyrightBelowLayout = (LinearLayout)findViewById(R.id.about_copyright);
        
        versionNumber = (TextView)findViewById(R.id.about_version_main);
        versionNumberQrCode = (TextView)findViewById(R.id.about_version_qrcode);
        versionNumber.setText(getString(com.huawei.R.string.current_version) + getString(R.string.version_name));
        versionNumberQrCode.setText(getString(com.huawei.R.string.current_version) + getString(R.string.version_name));
        
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.upgrade_version_layout);
        // Before login the upgrade row is hidden but still wired to onClick.
        if (startBeforeLogin)
        {
            relativeLayout.setVisibility(View.GONE);
        }
        relativeLayout.setOnClickListener(this);
        
        relativeLayout = (RelativeLayout)findViewById(R.id.grcodeLayout);
        relativeLayout.setOnClickListener(this);

        relativeLayout = (RelativeLayout)findViewById(R.id.aboutsharelinkLayout);
        relativeLayout.setOnClickListener(this);

        relativeLayout = (RelativeLayout)findViewById(R.id.aboutcopyrightlinkLayout);
        relativeLayout.setOnClickListener(this);
        
        versionHistory = (RelativeLayout)findViewById(R.id.aboutversionhistoryLayout);
        versionHistory.setOnClickListener(this);

        privacyStatement = (RelativeLayout)findViewById(R.id.privacy_statement_Layout);
        privacyStatement.setOnClickListener(this);
        relativeLayout = (RelativeLayout)findViewById(R.id.aboutopensourcelinkLayout);
        relativeLayout.setOnClickListener(this);
        // These run last because they read startBeforeLogin and versionHistory, both set before
        // this point.
        showUpgradeVersion();
        showVersionHistoryIfNeed();
        showGooglePlayQrCodeIfNeed();
    }
    
    private void showUpgradeVersion()
    {
	    View upgradeVersion = findViewById(R.id.upgrade_version);
	    
	    // Copies the shared upgrade flag into whetherUpgrade; any other flag value leaves it as it
	    // was.
	    if (UPGRADE_STATUS == CommonVariables.getIns().getUpgradeFlag())
	    {
	        whetherUpgrade = true;
	    }
	    // Show item when whetherUpgrade is true
	    if (whetherUpgrade && ! startBeforeLogin) 
	    {
	        // The upgrade badge shows only when an upgrade is flagged and the screen was not
	        // opened before login; showing it also calls UpgradeEntity.setIsUpgrade(true).
	        upgradeVersion.setVisibility(View.VISIBLE);
	        UpgradeEntity.setIsUpgrade(true);
	    }
	    else 
	    {
	        upgradeVersion.setVisibility(View.GONE);
	    }
    }
    
    private void showVersionHistoryIfNeed()
    {
        boolean visible = ContactLogic.getIns().getAbility().isVersionHistoryEnable() && !startBeforeLogin;
        versionHistory.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    private void showGooglePlayQrCodeIfNeed()
    {
        ImageView qrCodeImageView = (ImageView)findViewById(R.id.qrcode);
        // W3m builds always use their own code; otherwise the language decides, and any value
        // other than ZH, including null, gets the Google Play code.
        if (PackageConfiguration.isW3m())
        {
            qrCodeImageView.setImageResource(R.drawable.qrcode_w3m);
        }
        else
        {
            if (! "ZH".equals(DeviceManager.getLocalLanguage()))
            {
                qrCodeImageView.setImageResource(R.drawable.qrcode_google_play);
            }
            else
            {
                qrCodeImageView.setImageResource(R.drawable.qrcode_vmall);
            }
        }
    }

    private void qrCodeClickHandler()
    {
        setTitle(getString(com.huawei.R.string.qrcode));
        qrCodeBelowLayout.setVisibility(View.VISIBLE);
        mainBelowLayout.setVisibility(View.GONE);
        isAboutSubView = true;
        titleLeft.setOnClickListener(this);
    }
    
    private void shareToFriendClickHandler()
    {
        // Content of message share with friends
        String url = CommonVariables.getIns().getUpgradeUrl();

        // TextUtils.isEmpty covers both a null and an empty upgrade URL, falling back to the fixed
        // download URL.
        if (TextUtils.isEmpty(url))
        {
            url = IntentData.DOWNLOAD_URL;
        }

        String messageContent = getString(com.huawei.R.string.about_share_content) + url;

        AndroidSystemUtil.sendSms("", AboutActivity.this, messageContent);
    }
    
    private void copyrightClickHandler()
    {
        setTitle(getString(com.huawei.R.string.copyright));
        copyrightBelowLayout.setVisibility(View.VISIBLE);
        mainBelowLayout.setVisibility(View.GONE);
        isAboutSubView = true;
        titleLeft.setOnClickListener(this);
        aboutLogo.setOnClickListener(null);
    }

    private void downloadAndInstallClickHandler()
    {
        // While a download runs, further taps only show a toast.
        if (UpgradeEntity.isDownloadingOrNot())
        {
            DialogUtil.showToast(this,com.huawei.R.string.downloding);
            return;
        }
        
	    // Starts the download task and then clears the UpgradeEntity upgrade flag.
	    if (UpgradeEntity.isNeedUpgrade())
	    {
	        // Download and install
	        UpgradeAsyncTask upgradeAsyncTask = new UpgradeAsyncTask(this);
	        upgradeAsyncTask.execute();
	        UpgradeEntity.setIsUpgrade(false);
	    }
        
        // Checked after the block above; the toast shows only when neither UpgradeEntity nor
        // whetherUpgrade reports an upgrade, so with whetherUpgrade true a tap that starts nothing
        // gives no feedback.
        if (! UpgradeEntity.isNeedUpgrade() && ! whetherUpgrade)
        {
            // Show toast
            DialogUtil.showToast(this, com.huawei.R.string.already_new_version);
        }
    }
    
    private void leftTitleClickHandler()
    {
        // Leaving either sub-view hides both and restores the main layout and title; from the main
        // layout the activity is popped from ActivityStack.
        if (isAboutSubView)
        {
            setTitle(getString(com.huawei.R.string.about));
            qrCodeBelowLayout.setVisibility(View.GONE);
            copyrightBelowLayout.setVisibility(View.GONE);
            mainBelowLayout.setVisibility(View.VISIBLE);
            isAboutSubView = false; 
            if (!versionDetailShown)
            {
                aboutLogo.setOnClickListener(this);
            }
        }
        else
        {
            ActivityStack.getIns().popup(this);
        }
    }

    private void logoImageClickHandler()
    {
        // Trace: tap 1 sees 0 and starts the timer, taps 2 to 6 see 1 to 5 and set isClicked, and
        // tap 7 sees 6 and shows the build; a timer tick with no tap since the previous tick
        // resets the count to 0 in between.
        switch (clickCount){
            case 0:
                startClickTimer();
                break;
            case CRITICAL_COUNT:
                showSubVersion();
                break;
            default:
                isClicked = true;
                break;
        }
        clickCount++;
    }
    
    private void startClickTimer()
    {
        // A new Timer is made for each sequence and cancels itself on the first tick without a
        // tap, after which the next logo tap starts another.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // isClicked is false only if no tap came since the previous tick, so one full
                // period without a tap ends the sequence.
                if (!isClicked)
                {
                    clickCount = 0;
                    timer.cancel();
                    timer.purge();
                }
                isClicked = false;
            }
        }, TIMER_DELAY, TIMER_DELAY);
    }
    
    private void showSubVersion()
    {
        // Appends the build string after the version name in both the main and QR views.
        versionNumber.setText(getString(com.huawei.R.string.current_version) + getString(R.string.version_name) + " " + getString(R.string.build));
        versionNumberQrCode.setText(getString(com.huawei.R.string.current_version) + getString(R.string.version_name) + " " + getString(R.string.build));
        versionDetailShown = true;
        // With the listener removed, no more taps set isClicked, so the running timer resets the
        // count and cancels itself on its next tick.
        aboutLogo.setOnClickListener(null);
    }
}

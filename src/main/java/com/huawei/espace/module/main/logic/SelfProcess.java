/*
 * Maps a drawer entry type to an action on the hosting activity. Most entries start a fixed
 * activity by class, help opens the help link in a browser, and the third-party entry builds an
 * intent from the user's own info and account. Types without a case do nothing.
 */
package com.huawei.espace.module.main.logic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.bulletin.ui.BulletinActivity;
import com.huawei.espace.module.main.adapter.DrawerAdapter;
import com.huawei.espace.module.setting.ui.AboutActivity;
import com.huawei.espace.module.setting.ui.BugReportActivity;
import com.huawei.espace.module.setting.ui.FeedbackActivity;
import com.huawei.espace.module.setting.ui.PersonalSettingsActivity;
import com.huawei.espace.module.setting.ui.ServerCallLogActivity;
import com.huawei.espace.module.setting.ui.ServerDepartmentNoticeActivity;
import com.huawei.espace.module.setting.ui.SettingActivity;
import com.huawei.espace.util.AndroidSystemUtil;

/**
 * Opens what an entry of the self drawer stands for.
 */
public class SelfProcess {
    /**
     * Every launch goes through this activity, which is both the intent's context and the starter.
     */
    private final Activity activity;

    public SelfProcess(Activity activity) {
        this.activity = activity;
    }

    public void processHeadPopEvent(DrawerAdapter.Type type) {
        switch (type) {
            case ITEM_PERSONAL_SETTING:
                start(PersonalSettingsActivity.class);
                break;
            case ITEM_SYSTEM_SETTING:
                start(SettingActivity.class);
                break;
            case ITEM_SYSTEM_NOTICE:
                start(BulletinActivity.class);
                break;
            case ITEM_ROAM_NOTICE:
                start(ServerDepartmentNoticeActivity.class);
                break;
            case ITEM_ROAM_CALLLOG:
                start(ServerCallLogActivity.class);
                break;
            case ITEM_THIRDAPP:
                startThirdApp();
                break;
            case ITEM_FEEDBACK:
                start(FeedbackActivity.class);
                break;
            case ITEM_BUG_REPORT:
                start(BugReportActivity.class);
                break;
            case ITEM_HELP:
                // The help link is read from the signed-in user's other info at the moment of the
                // click.
                AndroidSystemUtil.startBrowser(activity, ContactLogic.getIns().getMyOtherInfo().getHelp());
                break;
            case ITEM_ABOUT:
                start(AboutActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an explicit intent by class, with no extras or flags.
     */
    private void start(Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /**
     * Starts the configured third-party app with the signed start link; without the app, its
     * download page opens.
     */
    private void startThirdApp() {
        MyOtherInfo info = ContactLogic.getIns().getMyOtherInfo();
        // The intent is built for the current user account; when it is null the entry does
        // nothing, and no browser is opened.
        Intent intent = info.getThirdAppIntent(CommonVariables.getIns().getUserAccount());
        if (intent == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.debug("eSpaceApp", "third app not installed");
            AndroidSystemUtil.startBrowser(activity, info.getThirdPartyAppDownloadUrl());
        }
    }
}

/*
 * Handles a link from another app that asks for a logout, as an activity with no screen of its own
 * that always finishes itself. It closes the reconnect page and marks the launch as coming from a
 * URL. When no call or conference is active it clears the stored third-party login data and logs
 * out; otherwise it keeps the session and shows a prompt on the current page.
 */
package com.huawei.espace.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.os.ActivityStack;
import com.huawei.utils.third.ThirdUrlLoginData;

public class ThirdAppLogoutControl extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        Intent intent = getIntent();
        if (null == intent) {
            ActivityStack.getIns().popup(this);
            return;
        }

        // 发送广播关闭重连接页面
        LocalBroadcast.getIns().sendBroadcast("com.huawei.action_close_reconnect_activity",
                null);

        ThirdUrlLoginData.setLaunchMode(ThirdUrlLoginData.LAUNCH_URL);
        // 在通话或会议中不能注销
        if (!VoipFunc.getIns().isVoipCalling(true)
                && ConferenceFunc.getIns().isConfSubscribeEnable("")) {
            Logger.info("eSpaceApp", "is not in calling or conference");
            // The logout type is set after clear(), so whatever clear() resets cannot undo it.
            ThirdUrlLoginData.clear();
            ThirdUrlLoginData.setUrlLoginType(ThirdUrlLoginData.URL_LOGOUT);
            // Starts the logout; the argument 0 is passed through unchanged.
            ExitServices.exitOrLogout(0);
        }
        else {
            Logger.info("eSpaceApp", "is in calling or conference");
            // 在通话或会议中保留登录状态，在当前页面弹框提示
            ThirdUrlLoginData.setUrlLoginType(ThirdUrlLoginData.URL_LOGOUT_PROMPT);
            // The session is kept and the current page is only asked to show the in-call prompt.
            toTopActivity();
        }
        ActivityStack.getIns().popup(this);
    }

    /**
     * 唤起处于栈顶的activity，并在其上弹框提示
     */
    private void toTopActivity() {
        final Activity activity = ActivityStack.getIns().getCurActivity();
        if (activity != null) {
            Intent intent = new Intent(LocContext.getContext(),
                    activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            EventHandler.getIns().post(new Runnable() {

                @Override
                public void run() {
                    // 弹框提示处于通话或会议中
                    ((BaseActivity) activity).showThirdUrlPromptDialog(4);

                }
            });
            startActivity(intent);
        }

    }

}

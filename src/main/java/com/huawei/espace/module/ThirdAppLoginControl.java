/*
 * Handles a link from another app that asks for a login, as an activity with no screen of its own
 * that finishes itself on every path. For a VIEW intent it reads token, serverAddress and
 * serverPort from the URI, validates them and records them in ThirdUrlLoginData. Any failed check
 * shows a toast or opens the start page and ends early. It then closes the reconnect page and
 * routes by state: a logged-in, idle user is sent to LoginActivity to log in again, and a user in
 * a call or conference stays logged in and gets a prompt on the current page. Otherwise the start
 * page opens.
 */
package com.huawei.espace.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.start.ui.StartActivity;
import com.huawei.os.ActivityStack;
import com.huawei.service.EspaceService;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.utils.NetLogic;
import com.huawei.utils.permission.PermissionLog;
import com.huawei.utils.third.ThirdUrlLoginData;
import com.huawei.widget.EspaceToast;

public class ThirdAppLoginControl extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        Intent intent = getIntent();
        if (null == intent) {
            // Without an intent there is no request to act on, so the activity just removes
            // itself.
            ActivityStack.getIns().popup(this);
            return;
        }

        // 第三方调用
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {

            Uri uri = intent.getData();
            if (null == uri) {
                ActivityStack.getIns().popup(this);
                return;
            }

            try {
                // Missing parameters come back as null, which TextUtils.isEmpty treats like an
                // empty string.
                String token = uri.getQueryParameter("token");
                String serverAddress = uri.getQueryParameter("serverAddress");
                String serverPort = uri.getQueryParameter("serverPort");

                // The token is the one required value; without it no login data is stored and the
                // state-based routing below never runs.
                if (TextUtils.isEmpty(token)) {
                    EspaceToast.showToast(LocContext.getContext(),
                            LocContext.getString(R.string.third_part_login_message_error));
                    ActivityStack.getIns().popup(this);
                    return;
                }
                ThirdUrlLoginData.setThirdToken(token);
                ThirdUrlLoginData.setLaunchMode(ThirdUrlLoginData.LAUNCH_URL);

                // No address in the link means the previously saved server is used. If none is
                // saved either, the user is sent to the start page to configure one.
                if (TextUtils.isEmpty(serverAddress)) {
                    if (TextUtils.isEmpty(NetworkInfoManager.getIns().getNetworkAddress(
                            "aut_server_info"))) {
                        toStartActivity();
                        ActivityStack.getIns().popup(this);
                        return;
                    }
                }
                else {
                    if (!NetLogic.isValidIpAddressOrDomain(serverAddress)) {
                        EspaceToast.showToast(LocContext.getContext(),
                                LocContext.getString(R.string.svn_address_format_error));
                        ActivityStack.getIns().popup(this);
                        return;
                    }

                    // 服务器端口号为空
                    if (TextUtils.isEmpty(serverPort)) {
                        // -1 means no saved port; otherwise the link's address is paired with the
                        // saved port. Example: serverAddress given, serverPort absent, saved port
                        // 443 stores port "443".
                        if (NetworkInfoManager.getIns().getNetworkPort("aut_server_info") == -1) {
                            toStartActivity();
                            ActivityStack.getIns().popup(this);
                            return;
                        }
                        ThirdUrlLoginData.setThirdServerAddress(serverAddress);
                        ThirdUrlLoginData.setThirdServerPort(String.valueOf(
                                NetworkInfoManager.getIns().getNetworkPort("aut_server_info")));
                    }
                    else {
                        // 判断是否为非法端口号
                        if (isIllegalPort(serverPort)) {
                            EspaceToast.showToast(LocContext.getContext(),
                                    LocContext.getString(R.string.svn_port_error));
                            ActivityStack.getIns().popup(this);
                            return;
                        }
                        else {
                            ThirdUrlLoginData.setThirdServerAddress(serverAddress);
                            ThirdUrlLoginData.setThirdServerPort(serverPort);
                        }
                    }

                }
            }
            catch (ClassCastException e) {
                PermissionLog.getsInstance().error("eSpaceApp", e.toString());

            }
            catch (Exception e) {
                PermissionLog.getsInstance().error("eSpaceApp", e);
            }
        }

        // 发送广播关闭重连接页面
        LocalBroadcast.getIns().sendBroadcast("com.huawei.action_close_reconnect_activity",
                null);

        // 已登录
        if (EspaceService.getService() != null && EspaceService.getService().isLoginSuccess()) {
            Logger.info("eSpaceApp", "already login");

            // 是否在通话或会议中不能重新登录
            if (!VoipFunc.getIns().isVoipCalling(true)
                    && ConferenceFunc.getIns().isConfSubscribeEnable("")) {
                Logger.info("eSpaceApp", "is not in calling or conference");
                ThirdUrlLoginData.setUrlLoginType(ThirdUrlLoginData.URL_RELOGIN);
                // 关闭所有页面
                ActivityStack.getIns().popupAllExcept(null);
                toLoginActivity();
            }
            else {
                Logger.info("eSpaceApp", "is in calling or conference");
                // 在通话或会议中保留登录状态，在当前页面弹框提示
                ThirdUrlLoginData.setUrlLoginType(ThirdUrlLoginData.URL_RELOGIN_PROMPT);
                // Unlike the other branch, the stack is kept so the prompt appears over what the
                // user is doing.
                toTopActivity();
            }
        }
        else {
            Logger.info("eSpaceApp", "have not login");
            // 未登录时关闭所有页面并打开启动页
            ActivityStack.getIns().popupAllExcept(null);
            toStartActivity();
        }

        // Runs on every path that reaches the end, so this trampoline never stays on the stack.
        ActivityStack.getIns().popup(this);
    }

    private void toStartActivity() {
        ComponentName component = new ComponentName(LocContext.getContext(),
                StartActivity.class);
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.setAction(Intent.ACTION_MAIN);
        // MAIN/LAUNCHER with these flags opens the start page as a launch from the home screen
        // would, in a new or reset task with anything above it cleared.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    /**
     * 唤起处于栈顶的activity，并在其上弹框提示
     */
    private void toTopActivity() {
        final Activity activity = ActivityStack.getIns().getCurActivity();
        if (activity != null) {
            Intent intent = new Intent(LocContext.getContext(),
                    activity.getClass());
            // SINGLE_TOP reuses the current activity if it is already on top instead of stacking a
            // copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The dialog is queued on the event handler rather than shown directly, and the
            // activity is cast to BaseActivity. The login flow passes 2, while the logout flow
            // passes 4.
            EventHandler.getIns().post(new Runnable() {

                @Override
                public void run() {
                    // 弹框提示处于通话或会议中
                    ((BaseActivity) activity).showThirdUrlPromptDialog(2);

                }
            });
            startActivity(intent);
        }

    }

    private void toLoginActivity() {
        Intent intent = new Intent(LocContext.getContext(),
                LoginActivity.class);
        // CLEAR_TOP removes activities above an existing LoginActivity instead of adding another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    private boolean isIllegalPort(String sPort) {
        if (null == sPort) {
            return true;
        }
        int port = Integer.parseInt(sPort);
        // Rejects a leading zero and values outside 0–65535. Examples: "0080" and "70000" are
        // illegal, "8080" is legal. A null port is treated as illegal before parsing.
        if (sPort.charAt(0) == '0' || port < 0 || port > 65535) {
            return true;
        }
        return false;
    }
}

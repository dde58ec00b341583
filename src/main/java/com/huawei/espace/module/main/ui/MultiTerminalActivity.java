/*
 * Screen for running the mobile client while a PC client is online. It shows whether mobile
 * messages are muted and offers to toggle that mute or sign the PC out. initializeComposition
 * registers two broadcast actions and wires the buttons, initializeData sends a query for the
 * current mute state, and clearData unregisters the same actions. On success, both broadcast
 * replies refresh the icons through the handler; on failure they toast the reply's description.
 * The icons always follow the AccountShare mute flag at the moment of refresh.
 */
package com.huawei.espace.module.main.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.res.LocContext;
import com.huawei.common.res.LocService;
import com.huawei.data.GetMuteForMobileResp;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.msghandler.im.GetMuteForMobileHandler;
import com.huawei.msghandler.im.SetMuteForMobileHandler;
import com.huawei.os.ActivityStack;
import com.huawei.service.ServiceProxy;
import com.huawei.sharedprefer.AccountShare;

/**
 * 多终端互通页
 */
public class MultiTerminalActivity extends BaseActivity {
    /**
     * The only message what the handler handles; it redraws both icons from the stored mute flag.
     */
    private static final int ADAPTER_MUTE_ICON = 0;
    private ImageView pcOnlineImg;
    // 开启或者关闭自适应消息免打扰
    private ImageView adapterMuteImage;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ADAPTER_MUTE_ICON) {
                adapterMuteState();
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    public void initializeComposition() {
        setContentView(R.layout.multi_terminal);

        registerBroadcast(getBroadcastNames());

        pcOnlineImg = (ImageView)findViewById(R.id.pc_online_img);
        adapterMuteImage = (ImageView)findViewById(R.id.adapter_mute_image);

        setTitle(getString(com.huawei.R.string.back));

        // Draws the icons from the cached flag before any broadcast reply arrives.
        adapterMuteState();

        View view = findViewById(R.id.exit_pc_layout);
        adapterMuteImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When requests cannot be sent, the screen closes instead of toggling.
                if (LocService.isRequestAble()) {
                    DialogUtil.showProcessDialog(MultiTerminalActivity.this,
                            LocContext.getContext().getString(com.huawei.R.string.msg_operating));
                    // Requests the opposite of the cached flag. The process dialog stays open
                    // until the mute.notify broadcast closes it.
                    new SetMuteForMobileHandler().sendOprCommand(
                            CommonVariables.getIns().getUserAccount(),
                            !AccountShare.getIns().isMultiTerminalMobileMute());
                }
                else {
                    ActivityStack.getIns().popup(MultiTerminalActivity.this);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LocService.isRequestAble()) {
                    // The PC is signed out only after the user confirms, in ExitPcListener.
                    DialogUtil.ContactU
                            .showConfirmTitleDialog(MultiTerminalActivity.this, null, new ExitPcListener(), com.huawei.R.string.info, com.huawei.R.string.multi_terminal_quit_content);
                }
                else {
                    ActivityStack.getIns().popup(MultiTerminalActivity.this);
                }
            }
        });
    }

    @Override
    public void initializeData() {
        new GetMuteForMobileHandler().sendOprCommand(
                CommonVariables.getIns().getUserAccount());
    }

    private class ExitPcListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ServiceProxy.instance().kickOutPC();
            ActivityStack.getIns().popup(MultiTerminalActivity.this);
        }
    }

    /**
     * 自适应消息免打扰状态
     */
    private void adapterMuteState() {
        if (AccountShare.getIns().isMultiTerminalMobileMute()) {
            pcOnlineImg.setImageDrawable(LocContext.getResources()
                    .getDrawable(R.mipmap.multi_terminal_pc_mute));
            // Selected means mute is off: a muted account shows the muted PC icon with the toggle
            // unselected.
            adapterMuteImage.setSelected(false);
        }
        else {
            pcOnlineImg.setImageDrawable(LocContext.getResources()
                    .getDrawable(R.mipmap.multi_terminal_pc));
            adapterMuteImage.setSelected(true);
        }
    }

    @Override
    public void clearData() {
        // Uses the same name list as registration, so both actions are released.
        unRegisterBroadcast(getBroadcastNames());
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        if (receiveData.isSameAction("com.huawei.action.multi.terminal.mute.notify")) {
            // Closes the process dialog opened by the toggle click, whether the reply succeeded or
            // not.
            DialogCache.getIns().close();
            if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(receiveData.data.getStatus())) {
                handler.sendEmptyMessage(ADAPTER_MUTE_ICON);
            }
            else {
                final String tip = receiveData.data.getDesc();
                // The toast is posted with runOnUiThread, so it is shown on the main thread
                // whichever thread delivered the broadcast.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtil.showToast(MultiTerminalActivity.this, tip);
                    }
                });
            }
        }
        else if (receiveData.isSameAction("com.huawei.action.multi.terminal.mute.state")) {
            // Success counts only when the payload is a GetMuteForMobileResp. Any other payload
            // falls to the toast branch with its description.
            if ((receiveData.data instanceof GetMuteForMobileResp)
                    && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(receiveData.data.getStatus())) {
                handler.sendEmptyMessage(ADAPTER_MUTE_ICON);
            }
            else {
                final String tips = receiveData.data.getDesc();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtil.showToast(MultiTerminalActivity.this, tips);
                    }
                });
            }
        }
    }

    private String[] getBroadcastNames() {
        return new String[] { "com.huawei.action.multi.terminal.mute.notify",
                "com.huawei.action.multi.terminal.mute.state" };
    }
}

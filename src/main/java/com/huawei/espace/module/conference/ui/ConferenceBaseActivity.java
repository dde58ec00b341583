/*
 * Base screen for conference activities, which builds the bottom button-bar controls and keeps the
 * call time, network-quality and encryption indicators up to date. Each control is a ButtonControl
 * whose onControlAction performs the click and whose onStateChange chooses the normal, focused or
 * disabled look from ConferenceLogic and VoipFunc state. Leaving runs from the exit button through
 * showExitConfDialog and showExitConfConfirm to exitConference, which leaves, terminates or delays
 * going back. Bluetooth status is observed between initializeData and clearData. Subclasses must
 * assign buttonBar before any button is clicked, because setPopWindowNormal uses it without a null
 * check.
 */
package com.huawei.espace.module.conference.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.device.BluetoothStatusManager;
import com.huawei.device.DeviceManager;
import com.huawei.espace.data.resource.ButtonControl;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.NotificationFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.conference.logic.ConferenceLogic;
import com.huawei.espace.util.ResourceIndexUtil;
import com.huawei.espace.widget.ButtonBarView;
import com.huawei.espace.widget.dialog.BaseDialog;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.TripleDialog;
import com.huawei.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ConferenceBaseActivity
        extends BaseActivity
        implements BluetoothStatusManager.BluetoothStatusChangeListener {
    /**
     * Distinct message codes from 100 to 107; END_CONFERENCE_TYPE, EXIT_CONFERENCE_TYPE and
     * EXIT_TYPE_PUSH are also the type values that exitConference switches on.
     */
    protected static final int UPDATE_NET_QUALITY   = 100;
    
    protected static final int UPDATE_CONFERENCE_MEMBER   = 101;
    
    protected static final int CLOSED = 102;
    
    protected static final int UPDATE_CONF_TIME = 103;
    
    protected static final int END_CONFERENCE_TYPE = 104;
    
    protected static final int EXIT_CONFERENCE_TYPE = 105;
    
    protected static final int EXIT_TYPE_PUSH = 106;
    
    protected static final int REFRESH_ENCRYPTION_VIEW = 107;

    /**
     * One ConferenceLogic per activity; every button state check and every exit action queries it.
     */
    ConferenceLogic logic = new ConferenceLogic();
    
    // 显示通话时长的控件
    protected TextView timeView;
    
    /**
     * The indicator views below are null-checked before use, so a subclass layout may leave any of
     * them out.
     */
    protected ImageView netQualityView;
    
    protected TextView voipNetPoorView;
    
    protected ButtonBarView buttonBar;
    
    // 结束会议
    protected ButtonControl exitButton;
    
    // 静音
    protected ButtonControl muteButton;
    
    // 扬声器
    protected ButtonControl loudhailerButton;
    
    // 共享视图
    protected ButtonControl shareViewButton;
    
    // 返回主页
    protected ButtonControl homeButton;
    
    // 更多按钮
    protected ButtonControl moreButton;
    
    // 存放会议界面上创建的Dialog
    private List<Dialog> dialogList = new ArrayList<Dialog>();
    
    /**
     * Starts true, so the speaker button can be enabled before the first onBtStatusChange; in a
     * VoIP conference the speaker button is disabled whenever this is false.
     */
    protected boolean isBtSwitching = true;
    
    /**
     * Must be assigned by a subclass before an EXIT_TYPE_PUSH exit, because delayedHandle posts to
     * it without a null check.
     */
    protected Handler confHandler;
    
    protected ImageView encryptionImageView;
    
    protected TextView encryptionTextView;

    @Override
    public void onReconnect() {
        // 非登陆状态下，关闭转圈Dialog
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            // Only runs when the user's own data reports no connection; otherwise the cached
            // waiting dialog stays open.
            DialogCache.getIns().close();
        }
    }
    
    /** 更新通话时长
     * */
    protected void updateTime() {
        // When no conference exists the time view is left unchanged, keeping whatever text it last
        // showed.
        if (logic.conferenceExist()) {
            if (timeView != null) {
                timeView.setText(DateUtil.getTime(logic.getTimeCount()));
            }
        }
    }
    
    /**
     * 刷新网络质量显示
     *@param  netQuaity 网络质量级别
     * */
    protected void updateNetQuality(int netQuaity) {
        // 获取网络质量图标对应id
        int temp = ResourceIndexUtil.getInstance().getVoipNetDrawn(netQuaity,
                0);
        // 如果网络质量等级有定义，而显示控件也存在，则更新网络质量图标
        if (-1 != temp && netQualityView != null) {
            // A result of -1 means the level has no mapped icon, so the previous background is
            // kept.
            netQualityView.setBackgroundResource(temp);
        }
        // 如果网络质量提示显示控件存在则刷新
        if (voipNetPoorView != null) {
            // 判断音频网络是否很差，并在控件中显示
            if (VoipFunc.getIns().isNetPoor()) {
                // The poor-network hint follows VoipFunc.isNetPoor on every call, whatever level
                // was passed in.
                voipNetPoorView.setVisibility(View.VISIBLE);
            } else {
                voipNetPoorView.setVisibility(View.GONE);
            }
        }
    }
    
    /** 
     * 设置更多列表PopWindow状态和按钮点击状态
     * */
    protected void setPopWindowNormal() {
        buttonBar.setPopWindowGone();
        // The popup is hidden first; the more button is refreshed only if it is actually in the
        // bar, since indexOf returns -1 otherwise.
        if (moreButton != null && buttonBar.indexOf(moreButton) != -1) {
            moreButton.updateStatus();
        }
    }
    
    /** 
     * 初始化更多按钮
     * */
    protected void initMoreButton() {
        // Default action codes used by the no-argument initialisers: more 0, mute 1, exit 4, share
        // 7, home 8, speaker 10.
        initMoreButton(0);
    }
    
    protected void initMoreButton(int moreIndex) {
        // Clicking opens the popup, calls the subclass hook, then refreshes its own state, so the
        // button looks focused while the list is open.
        moreButton = new ButtonControl(moreIndex) {
            
            @Override
            public void onControlAction() {
                
                buttonBar.showMorePopupWindow();
                
                // 留下接口供子类进行操作
                moreButtonClicked();
                
                // Must follow showMorePopupWindow, because onStateChange reads isMoreListVisible
                // to choose between the focused and normal looks.
                onStateChange();
            }
            
            @Override
            public void onStateChange() {
                // 当弹出项选择框显示，则更多按钮显示为点击状态
                if (!buttonBar.isMoreListVisible()) {
                    normalControl();
                } else {
                    focusControl();
                }
            }
        };
    }
    
    /** 更多按钮功能点击后调用将留此接口
     * */
    protected void moreButtonClicked() {
        
    }
    
    /** 
     * 初始化返回会话主页按钮
     * */
    protected void initHomeButton() {
        initHomeButton(8);
    }
    
    protected void initHomeButton(int homeIndex) {
        // Named inner class: the home button is always in the normal state and its click sends the
        // user to the main conversation screen.
        homeButton = new MyButtonControl(homeIndex);
    }
    
    private class MyButtonControl extends ButtonControl{

        public MyButtonControl(int actionCode) {
            super(actionCode);
        }

        @Override
        public void onControlAction() {
            NotificationFunc.getIns().toMainConversation(ConferenceBaseActivity.this, "toMainConversation");
        }

        @Override
        public void onStateChange() {
            normalControl();
        }
    }
    
    /** 
     * 初始化退出会议按钮
     * */
    protected void initExitButton() {
        initExitButton(4);
    }
    
    protected void initExitButton(int endIndex) {
        exitButton = new ButtonControl(endIndex) {
            
            @Override
            public void onControlAction() {
                // Like the other action buttons, it closes the more popup before acting so that
                // popup and button state stay in step.
                setPopWindowNormal();
                
                showExitConfDialog();
            }
            
            @Override
            public void onStateChange() {
                // The exit button stays disabled while the current conference is still being
                // created.
                if (logic.isCurConfCreating()) {
                    disableControl();
                    return;
                } else {
                    normalControl();
                }
            }
        };
    }
    
    /** 
     * 初始化静音按钮
     * */
    protected void initMuteButton() {
        initMuteButton(1);
    }
    
    protected void initMuteButton(int muteIndex) {
        muteButton = new ButtonControl(muteIndex) {
            
            @Override
            public void onControlAction() {
                setPopWindowNormal();
                mute();
            }
            
            @Override
            public void onStateChange() {
                // Three outcomes: mute unsupported gives disabled; supported with canMute true
                // gives normal; supported with canMute false gives focused.
                if (logic.supportMute()) {
                    if (logic.canMute()) {
                        normalControl();
                    } else {
                        focusControl();
                    }
                } else {
                    disableControl();
                }
            }
        };
    }
    
    /** 
     * 初始化扬声器按钮
     * */
    protected void initLoudhailerButton() {
        initLoudhailerButton(10);
    }
    
    protected void initLoudhailerButton(int speakerIndex) {
        loudhailerButton = new ButtonControl(speakerIndex) {
            
            @Override
            protected void adapterBackStatus() {
                // 根据扬声器状态设置会议界面按钮显示内容
                if (logic.isCurConfVoip()) {
                    // 按钮为常亮态
                    switch (VoipFunc.getIns().getAudioRoute()) {
                    case 1:
                        changeBackRes(1);
                        break;
                    case 2:
                        changeBackRes(2);
                        break;
                    default:
                        changeBackRes(0);
                        break;
                    }
                    normalControl();
                } else {
                    disableControl();
                }
            }
            
            
            @Override
            public void onControlAction() {
                // Rapid repeated clicks are dropped before any route change or popup change
                // happens.
                if (DeviceManager.isFastClick()) {
                    return;
                }
                // The route is switched first, then updateStatus reads the new route back, so the
                // icon reflects the route after switching.
                setPopWindowNormal();
                // 切换音频输出路由
                VoipFunc.getIns().switchAudioRoute();
                // 更新按钮界面状态
                updateStatus();
            }
            
            @Override
            public void onStateChange() {
                if (logic.isCurConfVoip()) {
                    // 蓝牙切换中时按钮不可用
                    if (!isBtSwitching) {
                        disableControl();
                        return;
                    }
                    // 按钮为常亮态
                    switch (VoipFunc.getIns().getAudioRoute()) {
                    case 1:
                        changeMainRes(1);
                        break;
                    case 2:
                        changeMainRes(2);
                        break;
                    default:
                        changeMainRes(0);
                        break;
                    }
                    normalControl();
                } else {
                    disableControl();
                }
            }
        };
    }
    
    /** 
     * 初始化共享按钮
     * */
    protected void initShareViewButton() {
        initShareViewButton(7);
    }
    
    protected void initShareViewButton(int shareIndex) {
        shareViewButton = new ButtonControl(shareIndex) {
            
            @Override
            public void onControlAction() {
                setPopWindowNormal();
                shareButtonClicked();
            }
            
            @Override
            public void onStateChange() {
                // 会议状态处理
                if (logic.isDataSharing()) {
                    // 共享图标为开启态
                    changeMainRes(1);
                } else {
                    // 共享图标为关闭态
                    changeMainRes(0);
                }
                // 会议界面不为会议创建、创建初始状态时共享可用
                if (!(logic.isCurConfCreating()) && (!(logic.isCurConfCreated()))) {
                    // Sharing is enabled only when the conference is neither in the creating state
                    // nor in the created state.
                    normalControl();
                } else {
                    disableControl();
                }
            }
        };
    }
    
    /**
     * Each subclass supplies what happens when the share button is clicked.
     */
    protected abstract void shareButtonClicked();
    
    /** 显示处理等待框
     * @param textId 提示文字
     */
    protected void showProcessDialog(String textId) {
        DialogUtil.showProcessDialog(this, textId);
    }
    
    /** 显示退出会议框
     */
    private void showExitConfDialog() {
        BaseDialog baseDialog;
        // 点击结束会议按钮监听
        View.OnClickListener endListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfConfirm(END_CONFERENCE_TYPE);
            }
        };
        // 点击离开会议按钮监听
        View.OnClickListener exitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfConfirm(EXIT_CONFERENCE_TYPE);
            }
        };
        // Dialog choice: with control rights and self state 2, a confirm dialog offers only
        // ending; with control rights in any other state, a triple dialog offers end on the left
        // and leave on the right; without control rights, only leaving is offered.
        if (logic.isConfControlEnable()) {
            // 会中自身状态为2时只能结束会议
            if (2 == logic.getSelfStateInConference()) {
                baseDialog = new ConfirmDialog(this, R.string.caller_ctc_quit);
                baseDialog.setRightButtonListener(endListener);
            // 可以离开会议或结束会议
            } else {
                baseDialog = new TripleDialog(this);
                ((TripleDialog) baseDialog).setLeftButtonListener(endListener);
                ((TripleDialog) baseDialog).setRightButtonListener(exitListener);
            }
        } else {
            // 参会人员状态，只能离开会议
            baseDialog = new ConfirmDialog(this, R.string.ctc_quit);
            baseDialog.setRightButtonListener(exitListener);
        }
        baseDialog.show();
    }
    
    /** 显示退出会议确认框
     * @param type END_CONFERENCE_TYPE结束会议;EXIT_CONFERENCE_TYPE离开会议
     */
    private void showExitConfConfirm(final int type) {
        // Any type other than END_CONFERENCE_TYPE gets the leave message.
        String temp = getString(END_CONFERENCE_TYPE == type ? R.string.note_over_conf
                : R.string.note_exit_conf);
        ConfirmDialog dialog = new ConfirmDialog(this, temp);
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the right (confirm) button runs exitConference; dismissing the dialog any
                // other way does nothing.
                exitConference(type);
            }
        });
        dialog.show();
    }
    
    /** 添加Dialog，进行管理
     * */
    protected void addDialog(Dialog dialog) {
        this.dialogList.add(dialog);
    }
    
    /** 
     * 清空Dialog列表
     * */
    protected void clearDialog() {
        // A null list means an earlier clear already ran, so a second call returns at once.
        if (dialogList == null || dialogList.isEmpty()) {
            return;
        }
        
        for (Dialog dialog : this.dialogList) {
            if (null != dialog) {
                dialog.dismiss();
            }
        }
        
        // Each non-null dialog is dismissed before the list reference is dropped.
        this.dialogList = null;
    }
    
    /**
     * 关闭对话框
     * 
     * @param dialog 待关闭对话框
     */
    protected static void closeDialog(Dialog dialog) {
        // Null dialogs and dialogs that are not showing are ignored.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    /**
     * 静音开关
     */
    private void mute() {
        // Mute is toggled only in a VoIP conference; updateMainBtnStatus then refreshes the bar so
        // the mute button shows the new state.
        if (logic.isCurConfVoip()) {
            VoipFunc.getIns().switchMuteStatus();
            buttonBar.updateMainBtnStatus();
        }
    }
    
    /**
     * 离开/结束会议
     */
    protected void exitConference(int type) {
        switch (type) {
        // Leaving navigates back at once; ending waits on screen behind a progress dialog; a
        // push-triggered exit goes back after a delay; other values are ignored.
        case EXIT_CONFERENCE_TYPE:
            logic.leave();
            onBack();
            break;
        case END_CONFERENCE_TYPE:
            logic.terminate();
            showProcessDialog(getString(R.string.stoping_conf));
            break;
        case EXIT_TYPE_PUSH:
            delayedHandle();
            break;
        default:
            break;
        }
    }
    
    /** 延迟处理推送结束会议广播
     * */
    private void delayedHandle() {
        // onBack runs 200 ms later on confHandler's thread instead of straight away.
        confHandler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                onBack();
            }
        }, 200);
    }
    
    /**
     * 清理资源
     */
    public void clearData() {
        // 移除蓝牙状态监听
        BluetoothStatusManager.getIns().removeStatusChangeListener(this);
    }
    
    /**
     * 注册数据
     */
    public void initializeData() {
        // 注册蓝牙变化监听
        BluetoothStatusManager.getIns().addStatusChangeListener(this);
    }
    
    /**
     * 初始化控件
     */
    public void initializeComposition() {
        throw new UnsupportedOperationException();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onBack() {
        super.onBack();
    }
    
    protected void refreshEncryptionView() {
        // Both views are required; if either one is null, neither is changed.
        if (null == encryptionImageView || null == encryptionTextView){
            return;
        }
        // The encryption icon and text appear only for an SRTP meeting and are removed from layout
        // otherwise.
        if (logic.isSRTPMeeting()){
            encryptionImageView.setVisibility(View.VISIBLE);
            encryptionTextView.setVisibility(View.VISIBLE);
        } else {
            encryptionImageView.setVisibility(View.GONE);
            encryptionTextView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onBtStatusChange(boolean supported) {
        // supported=true disables the speaker button in a VoIP conference and supported=false
        // re-enables it; the button is refreshed immediately if it exists.
        isBtSwitching = !supported;
        if (loudhailerButton != null) {
            loudhailerButton.onStateChange();
        }
    }
    
    // 主线程回调网络断开事件
    public void onNetworkDisconnect() {
        // finish is posted to the UI thread, so it runs there whichever thread reports the
        // disconnect.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}

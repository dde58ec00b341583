/*
 * Lets the user turn the mail function on or off and shows which state is in force. The first
 * layout comes from AccountShare or CommonVariables. A button click records the requested state in
 * bemailon, shows a progress dialog and sends an EMAIL request. Replies arrive as two local
 * broadcasts handled by the receiver that initializeData registers. One of them has mHandler apply
 * the requested state through MSG_PROGRESS_ON or MSG_PROGRESS_OFF, and the other shows a failure
 * toast. clearData unregisters the same receiver and action array.
 */
package com.huawei.espace.module.setting.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.module.publicaccount.PublicAccountFunc;
import com.huawei.msghandler.json.SendEmailLocalAppUsedReq;
import com.huawei.sharedprefer.AccountShare;

/**
 *
 * 邮件开通
 *
 *
 */
public class EmailFunctionOnOffActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for mHandler. MSG_PROGRESS_ON shows the open layout and stores the state as
     * open. MSG_PROGRESS_OFF shows the closed layout, stores the state as closed and removes the
     * EMAIL recent conversation.
     */
    private static final int MSG_PROGRESS_ON = 101;
    private static final int MSG_PROGRESS_OFF = 102;

    private Button emailFunBtnOn;
    private Button emailFunBtnOff;
    private TextView emailShowOffTextView;
    private TextView emailShowOnTextView;
    /**
     * Both actions the receiver listens to. The same array is passed to register and to
     * unregister, so it must not change between them.
     */
    private String[] emailBroadcasts;
    private ImageView imEmailViewOn;
    private ImageView imEmailViewOff;
    private BaseReceiver receiver;
    /**
     * The state asked for by the last click: true for on, false for off. It starts false, so a
     * reply that comes before any click is handled as an off request.
     */
    private boolean bemailon = false;

    /**
     * Created with the activity on the main thread, so messages and runnables sent to it run where
     * views may be touched.
     */
    public MessageViewHandler mHandler = new MessageViewHandler();

    @Override
    public void initializeData() {
        registerPublic();
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.email_function_onoff);
        setTitle(getString(com.huawei.R.string.email_golf_function));
        initFunView();

        // Either flag set counts as open. The on button is hidden, the off button and the on image
        // are shown, and the texts describe the open state with a tip on turning it off. Otherwise
        // the reverse layout is shown.
        if (AccountShare.getIns().getOpenMail() || isOpenStatus()) {
            emailFunBtnOn.setVisibility(View.INVISIBLE);
            emailFunBtnOff.setVisibility(View.VISIBLE);
            imEmailViewOn.setVisibility(View.VISIBLE);
            imEmailViewOff.setVisibility(View.INVISIBLE);
            emailShowOffTextView.setText(com.huawei.R.string.email_golf_function_on);
            emailShowOnTextView.setText(com.huawei.R.string.email_golf_function_off_tip);
        }
        else {
            emailFunBtnOn.setVisibility(View.VISIBLE);
            emailFunBtnOff.setVisibility(View.INVISIBLE);
            imEmailViewOff.setVisibility(View.VISIBLE);
            imEmailViewOn.setVisibility(View.INVISIBLE);
            emailShowOffTextView.setText(com.huawei.R.string.email_golf_function_off);
            emailShowOnTextView.setText(com.huawei.R.string.email_golf_function_on_tip);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the two buttons use this listener. email_btn_on requests state 1 and email_btn_off
        // requests state 0.
        switch(v.getId()){
            case R.id.email_btn_on:
                queryEmailOnOff(1);
                break;
            case R.id.email_btn_off:
                queryEmailOnOff(0);
                break;
        }
    }

    /**
     * Must run after setContentView, because findViewById looks the views up in that layout. Every
     * later use of the views relies on these fields.
     */
    public void initFunView()
    {
        emailFunBtnOn = (Button)findViewById(R.id.email_btn_on);
        emailFunBtnOff = (Button)findViewById(R.id.email_btn_off);
        emailShowOffTextView = (TextView)findViewById(R.id.email_function_text_tip1);
        emailShowOnTextView = (TextView)findViewById(R.id.email_function_text_tip2);
        imEmailViewOn = (ImageView)findViewById(R.id.email_on_show_image);
        imEmailViewOff = (ImageView)findViewById(R.id.email_off_show_image);
        emailFunBtnOn.setOnClickListener(this);
        emailFunBtnOff.setOnClickListener(this);
    }

    /**
     * Shows a progress dialog and sends the EMAIL toggle request. onff 1 asks to turn mail on and
     * 0 asks to turn it off. bemailon records which one was asked for, so the broadcast receiver
     * can tell which outcome the reply belongs to.
     */
    public void queryEmailOnOff(int onff) {
        // The flag is set before the request is sent, so that a quick reply reads it.
        if (onff == 1)
        {
            bemailon = true;
        }
        else
        {
            bemailon = false;
        }
        // The dialog shows before the request is sent, so that a quick reply closes it.
        DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.setting_processing), null);
        SendEmailLocalAppUsedReq request;
        // The request names the EMAIL function and carries onff as given, so 1 or 0 goes out
        // unchanged.
        request = new SendEmailLocalAppUsedReq("EMAIL",onff );
        request.sendJsonMsg();
    }

    private void registerPublic() {
        emailBroadcasts = new String[] {
                "com.huawei.action_email_function_on", "com.huawei.action_email_function_off"
        };
        receiver = new BaseReceiver() {

            @Override
            public void onReceive(String action, BaseData data) {

                // This action applies the requested state. With bemailon true it sends
                // MSG_PROGRESS_ON, otherwise MSG_PROGRESS_OFF. The view changes then happen in
                // mHandler.
                if ("com.huawei.action_email_function_off".equals(action)) {
                    // Closes the progress dialog that queryEmailOnOff opened, before the state is
                    // applied.
                    DialogCache.getIns().close();
                    if (bemailon ) {
                        mHandler.sendEmptyMessage(MSG_PROGRESS_ON);
                    } else {
                        mHandler.sendEmptyMessage(MSG_PROGRESS_OFF);
                    }

                } else if ("com.huawei.action_email_function_on".equals(action)) {

                    // A reply from the server comes off the UI thread, so the toast is posted to
                    // mHandler as the views are.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // bemailon picks the text: a failed on request shows the on-failed
                            // toast, and a failed off request shows the off-failed toast. The
                            // displayed state is left as it was.
                            if (bemailon) {
                                DialogUtil.showToast(EmailFunctionOnOffActivity.this,getString(com.huawei.R.string.email_function_on_failed));
                            } else {
                                DialogUtil.showToast(EmailFunctionOnOffActivity.this,getString(com.huawei.R.string.email_function_off_failed));
                            }
                        }
                    });

                    DialogCache.getIns().close();

                }
            }
        };
        // Registered with PublicAccountFunc, and removed through the same object in
        // unRegisterPublic.
        PublicAccountFunc.getIns().registerBroadcast(receiver, emailBroadcasts);
    }

    @Override
    public void clearData() {
        unRegisterPublic();
    }

    private void unRegisterPublic() {
        PublicAccountFunc.getIns().unRegisterBroadcast(receiver, emailBroadcasts);
    }

    /**
     * Stores the state as a string, "1" for open and "0" for closed, in CommonVariables.
     * initializeComposition reads it back through isOpenStatus.
     */
    private void setOpenStatus(String status) {
        CommonVariables.getIns().setOpenEmail(status);
    }

    private boolean isOpenStatus() {
        return CommonVariables.getIns().isOpenEmail();
    }

    /**
     * An inner class, so it can reach the activity's views. It runs on the thread that owns
     * mHandler.
     */
    class MessageViewHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch(msg.what) {
                // Matches the open layout built in initializeComposition. It saves the open state
                // in both AccountShare and CommonVariables, so either check sees it later.
                case MSG_PROGRESS_ON: {
                    EmailFunctionOnOffActivity.this.setProgressBarIndeterminateVisibility(true);
                    emailFunBtnOn.setVisibility(View.INVISIBLE);
                    emailFunBtnOff.setVisibility(View.VISIBLE);
                    imEmailViewOn.setVisibility(View.VISIBLE);
                    imEmailViewOff.setVisibility(View.INVISIBLE);
                    emailShowOffTextView.setText(com.huawei.R.string.email_golf_function_on);
                    emailShowOnTextView.setText(com.huawei.R.string.email_golf_function_off_tip);
                    AccountShare.getIns().setOpenMail(true);
                    setOpenStatus("1");
                    break;
                }
                case MSG_PROGRESS_OFF: {
                    EmailFunctionOnOffActivity.this.setProgressBarIndeterminateVisibility(false);
                    emailFunBtnOn.setVisibility(View.VISIBLE);
                    emailFunBtnOff.setVisibility(View.INVISIBLE);
                    imEmailViewOff.setVisibility(View.VISIBLE);
                    imEmailViewOn.setVisibility(View.INVISIBLE);
                    emailShowOffTextView.setText(com.huawei.R.string.email_golf_function_off);
                    emailShowOnTextView.setText(com.huawei.R.string.email_golf_function_on_tip);
                    AccountShare.getIns().setOpenMail(false);
                    setOpenStatus("0");
                    // Closing mail also removes the EMAIL entry through delRecentOfPublic.
                    RecentConversationFunc.getIns().delRecentOfPublic("EMAIL");
                    break;
                }
                // Other codes go to Handler's default handling.
                default:
                    super.handleMessage(msg);
            }
        }
    }
}

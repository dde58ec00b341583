/*
 * Lets the user type feedback and send it, then reports the outcome. The send button stays hidden
 * while the trimmed text is empty. When online, a tap hands the trimmed text to the service proxy
 * and shows a progress dialog tied to the returned ExecuteResult. The service answers with a local
 * broadcast on the feedback action, which onBroadcastReceive turns into a handler message. The
 * handler closes the dialog, then either reports a request or response error or shows a success
 * dialog whose button leaves the screen.
 */
package com.huawei.espace.module.setting.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.os.ActivityStack;
import com.huawei.service.ServiceProxy;

/**
 * 意见反馈
 *
 *
 */
public class FeedbackActivity extends BaseActivity {
    private EditText contentText;

    private TextView sendBtn;

    /**
     * Kept so that clearData unregisters exactly the actions that initializeData registered.
     */
    private String[] broadcasts;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // getText is checked for null before it is read. Blank text can't normally get here,
            // because the text watcher hides the button.
            if (v.getId() == R.id.right_btn
                    && contentText.getText() != null) {
                // When checkOffline returns true, nothing is sent and no dialog is shown.
                if (DialogUtil.checkOffline()) {
                    return;
                }
                // Trimmed before sending, so "  ok " is sent as "ok".
                String content = contentText.getText().toString().trim();
                sendFeedback(content);
            }
        }
    };

    @Override
    public void initializeData() {
        broadcasts = new String[] { "com.huawei.espace.service.feedback" };
        registerBroadcast(broadcasts);
    }

    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.feedback);
        setTitle(getString(R.string.firstlogin_message_feedback));
        // setRightBtn installs the send button. It is then looked up by right_btn and hidden, so
        // an empty form has nothing to tap.
        setRightBtn(R.string.btn_send, onClickListener);
        sendBtn = (TextView) findViewById(R.id.right_btn);
        sendBtn.setVisibility(View.GONE);
        contentText = (EditText) findViewById(com.huawei.espacev2.R.id.content_text);
        contentText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: "   " hides the button, while " a " shows
                // it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    sendBtn.setVisibility(View.GONE);
                } else {
                    sendBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        initReconnect(com.huawei.espacev2.R.id.root);
    }

    private void sendFeedback(String content) {
        ServiceProxy proxy = Services.getService();
        // With no service proxy the tap does nothing and no dialog appears.
        if (proxy == null) {
            return;
        }
        // The ExecuteResult goes to the progress dialog. The handler closes that dialog later,
        // when the feedback broadcast arrives.
        ExecuteResult result = proxy.feedback(content);
        DialogUtil.showProcessDialog(this,
                getString(R.string.setting_processing), result);
    }

    /**
     * Message codes that onBroadcastReceive sends to the handler below.
     */
    private static final int ERROR_REQUEST = 0;
    private static final int ERROR_RESPONSE = 1;
    private static final int SENT = 2;

    /**
     * Built with the activity on the main thread, so the dialogs below are shown there, whatever
     * thread delivers the broadcast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case ERROR_REQUEST: {
                DialogCache.getIns().close();
                // obj is the Integer boxed in onBroadcastReceive. It is unboxed, handed to the
                // shared request error handler, and then logged.
                int error = (Integer) msg.obj;
                RequestErrorCodeHandler.getIns().handleReqErrorCode(error);
                Logger.debug("eSpaceApp",
                        "request error code is " + error);
                break;
            }
            case ERROR_RESPONSE: {
                DialogCache.getIns().close();
                // msg.obj is the server's answer that reports an error.
                BaseResponseData data = (BaseResponseData) msg.obj;
                // The server's status code and description are passed to the shared response error
                // handler, which decides what the user sees.
                ResponseErrorCodeHandler.getIns().handleError(data.getStatus(),
                        data.getDesc());
                break;
            }
            case SENT:
                DialogCache.getIns().close();
                // The progress dialog is closed first, so that the success dialog is not stacked
                // under it.
                showSucceedDialog();
                break;

            default:
                break;
            }
        }
    };

    private void showSucceedDialog() {
        SimpleDialog dialog = new SimpleDialog(this, R.string.feedback_send_succeed);
        dialog.setSingleButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The single button pops this activity from ActivityStack, which leaves the screen
                // after a successful send.
                ActivityStack.getIns().popup(FeedbackActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData rcvData) {
        // A broadcast with no data is ignored, and the progress dialog stays open.
        if (rcvData == null) {
            return;
        }

        if (("com.huawei.espace.service.feedback".equals(rcvData.action))) {
            // A result of 1 means the server answered: the feedback was taken unless the answer
            // reports an error. Any other value is passed on as a request error code, for example
            // 0 becomes ERROR_REQUEST with obj 0.
            if (1 == rcvData.result
                    && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS != rcvData.data.getStatus()) {
                handler.sendMessage(handler.obtainMessage(ERROR_RESPONSE, rcvData.data));
            } else if (1 == rcvData.result) {
                handler.sendMessage(handler.obtainMessage(SENT));
            } else {
                handler.sendMessage(handler.obtainMessage(ERROR_REQUEST,
                        Integer.valueOf(rcvData.result)));
            }
        }
    }

    @Override
    public void clearData() {
        // Uses the same array that initializeData registered.
        unRegisterBroadcast(broadcasts);
    }
}

/*
 * Shows four buttons for an email. Each of the first three sends a local broadcast with its own
 * action string and then closes the dialog, and the cancel button only closes it. The dialog uses
 * the reply style theme from the shared resources.
 */
package com.huawei.espace.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.huawei.dispatcher.Dispatcher;
import com.huawei.espacev2.R;

public class ReplyDialog extends Dialog {

    public ReplyDialog(Activity context) {
        super(context, com.huawei.R.style.reply_dialog_style);
        initView();
    }

    private void initView() {

        setContentView(R.layout.email_reply_dialog);
        // mOnClickListener is a field initializer, which runs right after the super call and
        // before this constructor body, so it is already set when initView attaches it to the
        // buttons.
        findViewById(R.id.btn_reply).setOnClickListener(mOnClickListener);
        findViewById(R.id.btn_reply_all).setOnClickListener(mOnClickListener);
        findViewById(R.id.btn_reply_make).setOnClickListener(mOnClickListener);
        findViewById(R.id.btn_reply_cancel).setOnClickListener(mOnClickListener);

    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_reply:
                Dispatcher.sendLocBroadcast(new Intent("com.huawei.email.reply"));
                ReplyDialog.this.dismiss();
                break;
            case R.id.btn_reply_all:
                Dispatcher
                        .sendLocBroadcast(new Intent("com.huawei.email.reply_all"));
                ReplyDialog.this.dismiss();
                break;
            case R.id.btn_reply_make:
                Dispatcher
                        .sendLocBroadcast(new Intent("com.huawei.email.transmit"));
                ReplyDialog.this.dismiss();
                break;
            case R.id.btn_reply_cancel:
                ReplyDialog.this.dismiss();
                break;
            default:
                break;
            }
        }
    };

}

package com.huawei.espace.widget.dialog;

import android.content.Context;

import com.huawei.espacev2.R;

/**
 * 更新对话框
 */
public class UpgradeDialog extends BaseDialog {
    /**
     * Constructor.
     * 
     * @param context
     *            current context
     * @param message
     *            message to show in dialog
     * @param leftOperation
     *            text of the left button
     * @param rightOperation
     *            text of the right button
     */
    public UpgradeDialog(Context context, String message, String leftOperation, String rightOperation) {
        // The dialog cannot be dismissed by touching outside it, so one of the two buttons must be
        // used.
        super(context);
        setContentView(R.layout.dialog_confirm_title);
        setMessage(message);
        setCanceledOnTouchOutside(false);
        // Clearing the single-button listener leaves the left and right buttons as the only
        // actions.
        setSingleButtonListener(null);
        setLeftText(leftOperation);
        setRightText(rightOperation);
    }
}

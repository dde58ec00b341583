package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.view.View;

import com.huawei.espacev2.R;

/**
 * A message with a cancel (left) and a confirm (right) button, and no header.
 */
public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context, int message) {
        this(context, context.getString(message));
    }

    public ConfirmDialog(Context context, String message) {
        super(context);
        // This also makes every button dismiss-only until listeners are set.
        setContentView(R.layout.dialog_confirm_title);
        // ConfirmTitleDialog shows the header again through setTitle.
        findViewById(R.id.dialog_header).setVisibility(View.GONE);
        setMessage(message);
        // Taps outside do not close it.
        setCanceledOnTouchOutside(false);
    }
}

/*
 * Shows a message with a single button; the message comes either from a string resource or from
 * plain text, and an outside touch does not close the dialog. The last constructor repeats the
 * setup of the second so that it can pass its own button listener instead of null.
 */
package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.view.View;

import com.huawei.espacev2.R;

public class SimpleDialog extends BaseDialog {

    public SimpleDialog(Context ctx, int message) {
        this(ctx, ctx.getString(message));
    }

    public SimpleDialog(Context ctx, String message) {
        super(ctx);
        setContentView(R.layout.dialog_simple);
        setMessage(message);
        setCanceledOnTouchOutside(false);
        setSingleButtonListener(null);
    }

    public SimpleDialog(Context ctx, String message,
            View.OnClickListener clickListener) {
        super(ctx);
        setContentView(R.layout.dialog_simple);
        setMessage(message);
        setCanceledOnTouchOutside(false);
        setSingleButtonListener(clickListener);
    }
}

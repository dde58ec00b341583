/*
 * Builds a confirm dialog that shows its header with a title. Each constructor turns resource ids
 * into strings and passes them on to the two-string constructor.
 */
package com.huawei.espace.widget.dialog;

import android.content.Context;

/**
 * A confirm dialog with a header; the header defaults to "info".
 */
public class ConfirmTitleDialog extends ConfirmDialog {

    public ConfirmTitleDialog(Context context, String message) {
        this(context, context.getString(com.huawei.R.string.info), message);
    }

    public ConfirmTitleDialog(Context context, int title, int message) {
        this(context, context.getString(title), context.getString(message));
    }

    public ConfirmTitleDialog(Context context, int title, String message) {
        this(context, context.getString(title), message);
    }

    public ConfirmTitleDialog(Context context, String title, String message) {
        // The title has to be set after super, which inflates the layout and hides the header;
        // setTitle then makes the header visible again.
        super(context, message);
        setTitle(title);
    }
}

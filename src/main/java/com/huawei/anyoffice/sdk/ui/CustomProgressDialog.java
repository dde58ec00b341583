package com.huawei.anyoffice.sdk.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A waiting box that shows only while showing is allowed, so that a late show call does not open
 * it again.
 */
public class CustomProgressDialog extends ProgressDialog
{
    /**
     * False at first, so a new box ignores show until setCanShow(true).
     */
    private boolean canShow;

    public CustomProgressDialog(Context context)
    {
        super(context);
    }

    public static CustomProgressDialog getLoadingDialog(Context context, String message)
    {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setCanShow(boolean canShow)
    {
        this.canShow = canShow;
    }

    @Override
    public void show()
    {
        // When not allowed this does nothing; it does not hide a box already showing.
        if (canShow)
        {
            super.show();
        }
    }
}

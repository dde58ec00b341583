/*
 * An AlertDialog with an owner activity, whose single button is set through setSignalButton, which
 * forwards to setPositiveButton.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The sign-in screen's message box, with a single button.
 */
public class CustomAlertDialog extends AlertDialog
{
    public CustomAlertDialog(Context context, Activity activity)
    {
        super(context);
        setOwnerActivity(activity);
    }

    public void setSignalButton(String text, View.OnClickListener listener)
    {
        setPositiveButton(text, listener);
    }
}

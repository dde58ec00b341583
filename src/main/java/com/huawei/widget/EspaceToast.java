/*
 * Shows short Toasts; the resource overload looks up its text through the context, then calls the
 * text overload.
 */
package com.huawei.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the app.
 */
public final class EspaceToast {

    private EspaceToast() {
    }

    public static void showToast(Context context, int textId) {
        showToast(context, context.getString(textId));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows a progress message that an outside touch does not close, and uses DialogCache so that only
 * one cached dialog is open at a time.
 */
package com.huawei.espace.widget.dialog;

import android.content.Context;

import com.huawei.espacev2.R;

public class ProcessDialog extends BaseDialog {
    private boolean add = true;

    public ProcessDialog(Context ctx, int message) {
        this(ctx, ctx.getString(message));
    }

    public ProcessDialog(Context ctx, String message) {
        super(ctx);
        setContentView(R.layout.dialog_process);
        setMessage(message);
        setCanceledOnTouchOutside(false);
    }

    public void addToCache(boolean mbAdd) {
        this.add = mbAdd;
    }

    @Override
    public void show() {
        // Any dialog already in the cache is closed first, even when this dialog is kept out of
        // the cache by addToCache(false).
        DialogCache.getIns().close();
        if (add) {
            DialogCache.getIns().add(this);
        }
        super.show();
    }
}

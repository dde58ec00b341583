/*
 * Warns about a missing permission in a confirm-style dialog whose buttons depend on showType.
 * Type 2 offers a button that opens the system application settings. Type 3 blocks cancelling, and
 * its single button kills the process. Any other type shows one button that just closes the
 * dialog. Both buttons route through onClick by view id.
 */
package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.huawei.device.DeviceManager;
import com.huawei.espacev2.R;

public class PermissionWarningDialog extends BaseDialog implements
        View.OnClickListener {
    protected Context context;

    /**
     * Every constructor overwrites this value; the three-argument constructor passes 0.
     */
    private int showType = 2;

    public PermissionWarningDialog(Context ctx, int title, String message) {
        this(ctx, title, message, 0);
    }

    public PermissionWarningDialog(Context ctx, int title, String message,
            int showType) {
        super(ctx);
        this.context = ctx;
        this.showType = showType;
        setContentView(R.layout.dialog_confirm_title);
        setTitle(ctx.getString(title));
        setMessage(message);
        setCanceledOnTouchOutside(false);
        if (showType == 3) {
            setCancelable(false);
        }
        // Only type 2 keeps the left button; all other types hide it and show a single confirm
        // button.
        if (showType == 2) {
            setRightText(com.huawei.R.string.goto_settings);
        } else {
            setRightText(com.huawei.R.string.btn_sure);
            findViewById(R.id.dialog_leftbutton).setVisibility(View.GONE);
        }
        setLeftButtonListener(this);
        setRightButtonListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dialog_leftbutton) {
            onLeftClick();
        } else if (viewId == R.id.dialog_rightbutton) {
            onRightClick();
        }
    }

    /**
     * Type 0 and unknown types only dismiss; type 3 ends the process without dismissing.
     */
    protected void onRightClick() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
        if (showType != 0) {
            switch (showType) {
            case 2:
                context.startActivity(intent);
                dismiss();
                break;
            case 3:
                DeviceManager.killProcess();
                break;
            default:
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    private void onLeftClick() {
        dismiss();
    }

}

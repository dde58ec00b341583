/*
 * Activity that receives a call intent, extracts the dialled number and hands it on as the extra
 * "phone_number_called", then finishes. If MainActivity is on the app's activity stack, the stack
 * is trimmed above it and MainActivity is brought forward. Otherwise the stack is cleared and
 * StartActivity is started.
 */
package com.huawei.espace.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;

import com.huawei.espace.framework.common.ActivityStack;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.start.ui.StartActivity;

public class AddToCallPrivileged extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        Intent intent = getIntent();
        String number = " ";
        try {
            // Dashes are removed, so "12-34" becomes "1234". Any exception, a null number
            // included, leaves the single-space default.
            number = PhoneNumberUtils.getNumberFromIntent(intent, this).replaceAll(
                    "-", "");
        }
        catch (Exception e) {
            // keep the default number
        }
        boolean isMainActivityExist = false;
        int viewSize = ActivityStack.getInstance().getSize();
        if (viewSize > 0) {
            // Scans the whole stack, so a MainActivity at any position counts.
            for (int i = 0; i < viewSize; i++) {
                if (ActivityStack.getInstance().getActivity(i).getClass() == MainActivity.class) {
                    isMainActivityExist = true;
                }
            }
        }
        if (isMainActivityExist == false) {
            // not exisit MainActivity;
            // popup all activitys
            ActivityStack.getInstance().popupAllExcept(null);
            Intent it = new Intent(AddToCallPrivileged.this, StartActivity.class);
            it.putExtra("phone_number_called", number);
            startActivity(it);
            finish();
        }
        else {
            // exist Mainctivity,just to show mainActivity
            ActivityStack.getInstance().popupAboveMainActivity();
            // The activity at position 0 serves as the context. FLAG_ACTIVITY_REORDER_TO_FRONT
            // brings an existing MainActivity forward instead of creating a new one.
            Intent it = new Intent(ActivityStack.getInstance().getActivity(
                    0), MainActivity.class);
            it.putExtra("phone_number_called", number);
            it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(it);
            finish();
        }
    }

}

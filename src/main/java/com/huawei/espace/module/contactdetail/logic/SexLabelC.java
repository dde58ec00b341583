/*
 * Shows the male text for "1" or the female text for "0" in a TextView, and hides it for an empty
 * or any other value. The one-argument constructor leaves the view untouched until handle is
 * called.
 */
package com.huawei.espace.module.contactdetail.logic;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.R;

public class SexLabelC {

    final TextView textView;

    public SexLabelC(TextView textView) {
        this.textView = textView;
    }

    public SexLabelC(TextView textView, String sex) {
        this.textView = textView;
        handle(sex);
    }

    public void handle(String sex) {
        if (TextUtils.isEmpty(sex)) {
            textView.setVisibility(View.GONE);
        } else if ("1".equals(sex)) {
            textView.setText(R.string.male);
        } else if ("0".equals(sex)) {
            textView.setText(R.string.female);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a sex marker in an ImageView that always uses the sex_icon drawable with its background
 * cleared. handle makes the view visible for "1" (not activated) or "0" (activated) and hides it
 * for an empty or any other value. It can be called again to update the same view.
 */
package com.huawei.espace.module.contactdetail.logic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.espacev2.R;

public class SexIconC {

    final ImageView imageView;

    public SexIconC(ImageView imageView) {
        this.imageView = imageView;
        this.imageView.setImageResource(R.drawable.sex_icon);
        this.imageView.setBackgroundResource(0);
    }

    public SexIconC(ImageView imageView, String sex) {
        this(imageView);
        handle(sex);
    }

    public void handle(String sex) {
        if (TextUtils.isEmpty(sex)) {
            imageView.setVisibility(View.GONE);
        } else if ("1".equals(sex)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setActivated(false);
        } else if ("0".equals(sex)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setActivated(true);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}

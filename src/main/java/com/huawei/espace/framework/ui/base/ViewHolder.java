/*
 * Base holder with common text, image and layout slots; loadVH is an empty hook subclasses
 * override to bind views.
 */
package com.huawei.espace.framework.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ViewHolder {
    public TextView textView;
    public ImageView imageView;
    public ViewGroup layout;

    public void loadVH(View view) {
    }
}

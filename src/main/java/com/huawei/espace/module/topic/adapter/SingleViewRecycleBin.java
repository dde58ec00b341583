/*
 * Keeps a pool of SingleView image views so they can be reused instead of created again. obtain
 * takes the oldest pooled view or builds a new one through generate, addToScrap returns views to
 * the pool and skips any other view type, and clearScrap empties it.
 */
package com.huawei.espace.module.topic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.espace.widget.ninegridview.SingleView;

import java.util.ArrayList;
import java.util.List;

public class SingleViewRecycleBin {
    List<SingleView> mScrapViews = new ArrayList<SingleView>();

    public SingleView obtain(Context context) {
        if (mScrapViews.isEmpty()) {
            return generate(context);
        } else {
            SingleView view = mScrapViews.remove(0);
            // Removes any accessibility delegate left over from the view's previous use before it
            // is handed out again.
            view.setAccessibilityDelegate(null);
            return view;
        }
    }

    public void addToScrap(View view) {
        if (!(view instanceof SingleView)) {
            return;
        }
        mScrapViews.add((SingleView) view);
    }

    public void clearScrap() {
        mScrapViews.clear();
    }

    /**
     * New views crop their image to fill the view and accept clicks.
     */
    public static SingleView generate(Context context) {
        SingleView view = new SingleView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setClickable(true);
        return view;
    }
}

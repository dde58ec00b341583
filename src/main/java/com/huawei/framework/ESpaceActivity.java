package com.huawei.framework;

import android.app.Activity;

/**
 * A screen of the app: it loads its data, then builds its views, and shows a title in its top bar.
 */
public abstract class ESpaceActivity extends Activity {
    /**
     * Loads the screen's data; it comes before initializeComposition, which builds the views.
     */
    public abstract void initializeData();

    public abstract void initializeComposition();

    public abstract void setTitle(String title);

    public abstract void setTitle(String title, int titleTextId);
}

/*
 * Contract for loading a map from media id to thumbnail path through a Context, then reading it
 * back.
 */
package com.huawei.module.um;

import android.content.Context;

import java.util.HashMap;

public interface ThumbnailStrategy {
    void query(Context context);

    HashMap<Long, String> getMap();

    String getPathByUri(long id);
}

/*
 * Adapts the LoadStrategy interface to the fetcher-based loader. Only the overload that takes
 * FetcherData and a thumbnail height does anything: it passes the data and view to
 * ImageLoaderFactory's shared instance and ignores the context and height.
 */
package com.huawei.espace.module.chat.logic;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.espace.module.chat.logic.UmImageFetcher.FetcherData;
import com.huawei.lang.LoadStrategy;

public class LoadStrategyDef implements LoadStrategy<FetcherData> {
    @Override
    public void load(Context context, FetcherData data, ImageView imageView) {
        // Callers of this strategy must use the four-argument FetcherData overload, because the
        // other three throw.
        throw new UnsupportedOperationException("Not support this!");
    }

    @Override
    public void load(Context context, String path, ImageView imageView) {
        throw new UnsupportedOperationException("Not support String!");
    }

    @Override
    public void load(Context context, String path, ImageView imageView,
            int thumHeight) {
        throw new UnsupportedOperationException("Not support String!");
    }

    @Override
    public void load(Context context, FetcherData data, ImageView imageView,
            int thumHeight) {
        ImageLoaderFactory.ins().loadPicture(data, imageView);
    }
}

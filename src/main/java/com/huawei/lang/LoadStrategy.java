package com.huawei.lang;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads pictures into image views.
 *
 * @param <T> what describes a picture besides its path
 */
public interface LoadStrategy<T>
{
    void load(Context context, T data, ImageView imageView);

    void load(Context context, String path, ImageView imageView);

    /**
     * size is an extra argument of the load; what it limits is up to the strategy.
     */
    void load(Context context, String path, ImageView imageView, int size);

    void load(Context context, T data, ImageView imageView, int size);
}

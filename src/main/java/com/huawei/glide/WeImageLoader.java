/*
 * Glide model loader that turns an EncryptTypeToken into a WeImageFetcher that reads the token's
 * path; the nested Factory supplies instances to Glide.
 */
package com.huawei.glide;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * WeImageLoader
 */

public class WeImageLoader implements ModelLoader<EncryptTypeToken, InputStream> {

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(EncryptTypeToken token,
                                               int width, int height, Options options) {
        // The token's string serves as both the cache key and the path to open, so equal strings
        // share cached images.
        return new LoadData<>(new ObjectKey(token.getValue()),
                new WeImageFetcher(token.getValue()));
    }

    @Override
    public boolean handles(EncryptTypeToken model) {
        // Accepts every token without filtering by value.
        return true;
    }

    /**
     *  Factory
     */
    public static class Factory implements ModelLoaderFactory<EncryptTypeToken, InputStream> {
        @Override
        public ModelLoader<EncryptTypeToken, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build returns a new, stateless loader; teardown has nothing to release.
            return new WeImageLoader();
        }

        @Override
        public void teardown() {
        }

    }
}

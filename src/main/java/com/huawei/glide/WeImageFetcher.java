/*
 * Glide data fetcher that opens a local file through SvnFileInputStream and hands the stream to
 * Glide. loadData delivers null instead of a stream if cancel was called first or the file cannot
 * be found. cleanup closes and drops the stream once Glide is done with it.
 */
package com.huawei.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.svn.sdk.fsm.SvnFileInputStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * DataFetcher for glide
 */
public class WeImageFetcher implements DataFetcher<InputStream> {

    private final String path;

    /**
     * Volatile so that a cancel made from another thread is seen by loadData.
     */
    private volatile boolean cancel;

    /**
     * Stream opened by the latest loadData, closed in cleanup.
     */
    private InputStream stream;

    public WeImageFetcher(String path) {
        this.path = path;
    }

    @Override
    public void cancel() {
        cancel = true;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        if (cancel) {
            callback.onDataReady(null);
            return;
        }
        stream = newSvnFileInputStream(path);
        callback.onDataReady(stream);
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    private InputStream newSvnFileInputStream(String filePath) {
        try {
            return new SvnFileInputStream(filePath);
        } catch (FileNotFoundException e) {
            // A missing file yields null, which loadData passes straight to the callback.
            return null;
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Logger.error("eSpaceService", e);
            } finally {
                // Cleared even if close fails, so a second cleanup does nothing.
                stream = null;
            }
        }
    }

}

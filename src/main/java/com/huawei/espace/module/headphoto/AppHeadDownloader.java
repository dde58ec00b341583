/*
 * Downloads an app's logo and lets a caller block until the download finishes. `syncDownload`
 * raises a flag, starts the base download and waits on this object's monitor while the flag stays
 * set. `onSuccess` and `onFail` clear the flag and wake the caller, so the caller can read the
 * result as soon as it returns.
 */
package com.huawei.espace.module.headphoto;

import com.huawei.data.AppInfo;
import com.huawei.data.unifiedmessage.ResourceParser;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.FileDownloader;

public class AppHeadDownloader extends FileDownloader<AppInfo> {
    /**
     * Timeout in milliseconds for a single wait round, which is 30 seconds.
     */
    private static final long WAIT_TIME = 30000;
    /**
     * Guarded by this object's monitor, like every accessor below, so the calling thread and the
     * callback thread see the same value.
     */
    private boolean wait = false;

    public AppHeadDownloader(AppInfo appInfo) {
        super(appInfo,
                new ResourceParser(appInfo.getAppLogo()).parseMediaResource());
        appHeadDownload = false;
    }

    public synchronized boolean isWait() {
        return wait;
    }

    public synchronized void setWait(boolean isWait) {
        this.wait = isWait;
    }

    /**
     * Blocks the calling thread. Each 30-second timeout only re-checks the flag, so the wait ends
     * when a callback clears it. It ends at once if `download` reports that the request did not
     * start.
     */
    public void syncDownload(String fileName) {
        // Set before the request, so a callback that comes at once still clears it.
        setWait(true);
        boolean requestSuc = download(fileName);
        try {
            synchronized (this) {
                // Looping guards against spurious wakeups; the callbacks clear the flag before
                // waking the caller.
                while (requestSuc && isWait()) {
                    this.wait(WAIT_TIME);
                }
            }
            // Clears the flag on the no-wait path too, where `requestSuc` was false and no
            // callback cleared it.
            setWait(false);
        } catch (InterruptedException e) {
            Logger.error("eSpaceService", e.toString());
        }
    }

    @Override
    public void onSuccess(String url, String filePath) {
        // The base handling runs before the caller is woken, because that caller reads the
        // downloader's path right after `syncDownload` returns.
        super.onSuccess(url, filePath);
        synchronized (this) {
            if (isWait()) {
                setWait(false);
                this.notifyAll();
            }
        }
    }

    @Override
    public void onFail(int code) {
        super.onFail(code);
        synchronized (this) {
            if (isWait()) {
                setWait(false);
                this.notifyAll();
            }
        }
    }
}

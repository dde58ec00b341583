/*
 * Plays a ringtone URI on one shared MediaPlayer, preparing it on a three-thread pool so callers
 * do not wait. Each play or stop call raises playSeq under the object lock. A queued task plays
 * only if the number it captured is still the latest, so only the newest request sounds and a stop
 * cancels tasks that have not yet run. Tasks take the same lock before touching the player, so one
 * task's setup never overlaps another task or a stop.
 */
package com.huawei.espace.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SystemRingtoneUtil {
    private static SystemRingtoneUtil ins = new SystemRingtoneUtil();
    /**
     * Shared by all requests; each task resets it before use.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    private ExecutorService threadPool = Executors.newFixedThreadPool(3);
    private int playSeq = 0;

    private SystemRingtoneUtil() {
    }

    public static SystemRingtoneUtil getIns() {
        return ins;
    }

    public synchronized void play(final Uri uri, final Activity c, final boolean isLooping) {
        // Null arguments are logged and ignored, and playSeq is left unchanged.
        if (uri == null || c == null) {
            Logger.warn("eSpaceApp", "uri or c is null");
        } else {
            // Example: play(A) sets seq to 1, then play(B) sets it to 2 before A's task runs; A's
            // task sees 2, returns, and only B plays.
            final int seq = ++this.playSeq;
            this.threadPool.execute(new Runnable() {
                public void run() {
                    synchronized (SystemRingtoneUtil.this) {
                    if (seq != SystemRingtoneUtil.this.playSeq) {
                        return;
                    }
                    try {
                        // reset puts the player back in its idle state, which setDataSource
                        // requires after an earlier playback.
                        SystemRingtoneUtil.this.mPlayer.reset();
                        SystemRingtoneUtil.this.mPlayer.setAudioStreamType(2);
                        SystemRingtoneUtil.this.mPlayer.setDataSource(c, uri);
                        SystemRingtoneUtil.this.mPlayer.prepare();
                        SystemRingtoneUtil.this.mPlayer.setLooping(isLooping);
                        SystemRingtoneUtil.this.mPlayer.start();
                    } catch (IllegalArgumentException e) {
                        Logger.error("eSpaceApp", e);
                    } catch (SecurityException e2) {
                        Logger.error("eSpaceApp", e2);
                    } catch (IllegalStateException e3) {
                        Logger.error("eSpaceApp", e3);
                    } catch (IOException e4) {
                        Logger.error("eSpaceApp", e4);
                    }
                    }
                }
            });
        }
    }

    public synchronized void play(Uri uri, Activity c) {
        play(uri, c, false);
    }

    public synchronized void play(String uriResource, Activity c, boolean isLooping) {
        // Null or empty strings are logged and dropped before parsing.
        if (TextUtils.isEmpty(uriResource)) {
            Logger.warn("eSpaceApp", "uriString is null");
        } else {
            play(Uri.parse(uriResource), c, isLooping);
        }
    }

    public synchronized void play(String uriResource, Activity c) {
        play(uriResource, c, false);
    }

    public synchronized void stop() {
        // Raising playSeq makes queued tasks skip even when nothing is playing yet.
        this.playSeq++;
        try {
            if (this.mPlayer != null && this.mPlayer.isPlaying()) {
                this.mPlayer.stop();
            }
        } catch (Exception e) {
            Logger.error("eSpaceApp", e);
        }
    }
}

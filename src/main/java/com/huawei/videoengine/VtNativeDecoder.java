/*
 * Binds a native video decoder, identified by a long handle, to the drawing surface of a
 * SurfaceView. init stores the handle and view, then defers callback registration to the view's
 * message queue. Once a valid surface exists, the inner listener passes it with the handle to
 * native startDecode, and surface destruction calls stopDecode. uninit stops decoding, detaches
 * the listener and clears the view, handle and lock. Decoding can only begin after init, because
 * only init registers the listener.
 */
package com.huawei.videoengine;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

public class VtNativeDecoder {
    private SurfaceView decSurfaceView = null;
    private ReentrantLock surfaceConfigLock = new ReentrantLock();
    private SurfaceListener surfaceListener = null;
    /**
     * Opaque native handle passed unchanged to both native calls; uninit resets it to 0.
     */
    private long lnativeObject = 0;
    private boolean started = false;

    public native int startDecode(long nativeObject, Surface surface);

    public native void stopDecode(long nativeObject);

    public VtNativeDecoder() {
        Log.i("VtNativeDecoder", "Enter VtNativeDecoder.");
    }

    /**
     * Always returns 0, since the real setup happens later in the posted runnable, so the caller
     * cannot learn here whether the callback was registered.
     */
    public int init(SurfaceView surfaceView, long nativeObject) {
        Log.i("VtNativeDecoder", "Enter init");
        this.lnativeObject = nativeObject;
        this.decSurfaceView = surfaceView;
        // Register the surface callback on the view's thread; toggling visibility forces the surface to be recreated.
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                // The task runs later on the view's thread, so uninit may already have nulled the
                // view by then.
                if (VtNativeDecoder.this.decSurfaceView == null) {
                    Log.e("VtNativeDecoder", "decoder config skipped, already uninitialized");
                    return;
                }
                SurfaceHolder holder = VtNativeDecoder.this.decSurfaceView.getHolder();
                if (holder == null) {
                    Log.e("VtNativeDecoder", "decoder config failed holder = null");
                    return;
                }
                VtNativeDecoder.this.decSurfaceView.setVisibility(View.GONE);
                VtNativeDecoder.this.surfaceListener = new SurfaceListener();
                holder.addCallback(VtNativeDecoder.this.surfaceListener);
                VtNativeDecoder.this.decSurfaceView.setVisibility(View.VISIBLE);
            }
        });
        return 0;
    }

    class SurfaceListener implements SurfaceHolder.Callback {
        SurfaceListener() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i("VtNativeDecoder", "Enter surfaceCreated");
            // Decoder start-up runs under surfaceConfigLock; an invalid surface is skipped,
            // leaving the decoder unstarted until a later surfaceCreated.
            VtNativeDecoder.this.surfaceConfigLock.lock();
            try {
                Surface surface = holder.getSurface();
                if (surface.isValid()) {
                    Log.i("VtNativeDecoder", "Use valid surface to init decoder");
                    VtNativeDecoder vtNativeDecoder = VtNativeDecoder.this;
                    vtNativeDecoder.startDecode(vtNativeDecoder.lnativeObject, surface);
                }
            } finally {
                VtNativeDecoder.this.surfaceConfigLock.unlock();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i("VtNativeDecoder", "Enter surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Stops the native decoder because its target surface is going away; a recreated
            // surface fires surfaceCreated again and restarts decoding.
            Log.i("VtNativeDecoder", "Enter surfaceDestroyed");
            VtNativeDecoder vtNativeDecoder = VtNativeDecoder.this;
            vtNativeDecoder.stopDecode(vtNativeDecoder.lnativeObject);
        }
    }

    public void uninit() {
        Log.i("VtNativeDecoder", "Enter uninit");
        SurfaceView surfaceView = this.decSurfaceView;
        // Only a decoder whose view is still set is stopped and detached; a second uninit skips
        // this block and only re-clears the fields.
        if (surfaceView != null) {
            stopDecode(this.lnativeObject);
            this.decSurfaceView.getHolder().removeCallback(this.surfaceListener);
            this.decSurfaceView = null;
        }
        this.surfaceListener = null;
        this.surfaceConfigLock = null;
        this.lnativeObject = 0L;
    }
}

/*
 * Renders on the GL thread with an OpenGL ES 2.0 context and hands each surface event to the
 * Conference singleton. Surface creation starts the engine's renderer, size changes resize the
 * component of the view type under this conference's handle, and each frame asks the engine to
 * draw it. Resize and draw are skipped while no conference is set, but the size is still stored,
 * so a frame drawn after setConf uses it.
 */
package com.huawei.meeting;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a conference's shared screen, document or whiteboard: the engine draws the component of
 * the set view type into this view's surface.
 */
public class ConfGLView extends GLSurfaceView implements GLSurfaceView.Renderer
{
    private ConfInstance conf;

    private GestureDetector gestureDetector;

    private int viewType;

    /**
     * This value stays 1 because nothing in the class changes it, and every frame is drawn with
     * it.
     */
    private float scaleFactor = 1F;

    private int width;

    private int height;

    public ConfGLView(Context context)
    {
        super(context);
        // This must come before setRenderer: GLSurfaceView rejects the version call once a
        // renderer is set, and setRenderer starts the render thread.
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    public void setConf(ConfInstance conf)
    {
        this.conf = conf;
    }

    public void setGD(GestureDetector gestureDetector)
    {
        this.gestureDetector = gestureDetector;
    }

    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }

    public float GetScaleFactor()
    {
        return scaleFactor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Without a gesture detector, the touch goes to the default view handling.
        return gestureDetector != null ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        Conference.getInstance().confRenderInit();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        this.width = width;
        this.height = height;
        if (conf != null)
        {
            Conference.getInstance().confRenderResize(conf.getConfHandle(), viewType, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        if (conf != null)
        {
            Conference.getInstance().confRenderDraw(conf.getConfHandle(), viewType, scaleFactor, width, height, 0);
        }
    }
}

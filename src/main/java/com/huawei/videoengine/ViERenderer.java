package com.huawei.videoengine;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the views that the video engine renders into, and numbers them: the engine is told a
 * window by its index.
 */
public final class ViERenderer
{
    /**
     * Views are never removed, only nulled, so a view's index is its position for good.
     */
    private static final List<SurfaceView> RENDERERS = new ArrayList<SurfaceView>();

    private static SurfaceView localRenderer;

    private ViERenderer()
    {
    }

    /**
     * The view that the camera preview goes to; there is one at a time.
     */
    public static synchronized SurfaceView createLocalRenderer(Context context)
    {
        // A new preview view replaces the old one and is never in the indexed list.
        localRenderer = new SurfaceView(context);
        return localRenderer;
    }

    public static SurfaceView createRenderer(Context context)
    {
        return createRenderer(context, false);
    }

    /**
     * A view for a decoded video; useOpenGL asks for a GL surface, which a plain surface view
     * serves as well.
     */
    public static synchronized SurfaceView createRenderer(Context context, boolean useOpenGL)
    {
        SurfaceView renderer = new SurfaceView(context);
        // The new view's index is the list's size before the add.
        RENDERERS.add(renderer);
        return renderer;
    }

    /**
     * The index of a view made by createRenderer; the preview view, or a view that was let go,
     * has -1.
     */
    public static synchronized int getIndexOfSurface(SurfaceView surface)
    {
        // Views are compared by identity, so only a view made here is found.
        return RENDERERS.indexOf(surface);
    }

    /**
     * Lets a view go; its index stays taken so that the other views keep theirs.
     */
    public static synchronized void setSurfaceNull(SurfaceView surface)
    {
        int index = RENDERERS.indexOf(surface);
        if (index >= 0)
        {
            RENDERERS.set(index, null);
        }
    }

    public static synchronized void freeLocalRenderResource()
    {
        localRenderer = null;
    }
}

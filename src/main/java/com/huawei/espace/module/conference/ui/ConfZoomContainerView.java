package com.huawei.espace.module.conference.ui;

import android.content.Context;

import com.huawei.espace.function.ConferenceFunc;

/**
 * Zoom container of the data conference's BFCP view: the data conference draws the share at the
 * scale and offsets given.
 */
public class ConfZoomContainerView extends IZoomContainerView
{
    public ConfZoomContainerView(Context context)
    {
        super(context);
    }

    @Override
    public void zoom(float totalScaledRatio, float xTranslatePercent, float yTranslatePercent)
    {
        ConferenceFunc.getIns().setScaleRate(totalScaledRatio, xTranslatePercent, yTranslatePercent);
    }
}

package com.huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Label beside an item of the floating action menu; it fades with its button.
 */
public class FabTextView extends TextView {

    /**
     * This has no animators until buildDefaultAnimator is called.
     */
    private final IFabAnimator alphaAnimControl = new AlphaAnimControl(this);

    public FabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IFabAnimator getAlphaAnimControl() {
        return alphaAnimControl;
    }
}

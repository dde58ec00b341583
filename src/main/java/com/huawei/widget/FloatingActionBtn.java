package com.huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round button of the floating action menu. Its label, when set, takes the same clicks and
 * visibility as the button.
 */
public class FloatingActionBtn extends ImageView {

    private final IFabAnimator alphaAnimControl = new AlphaAnimControl(this);

    private FabTextView labelTv;

    public FloatingActionBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set the label before the click listener. A listener set earlier is not passed to a label
     * added later.
     */
    public void setLabelTv(FabTextView labelTv) {
        this.labelTv = labelTv;
    }

    public IFabAnimator getAlphaAnimControl() {
        return alphaAnimControl;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        if (labelTv != null) {
            // A tap on the label acts as a tap on the button.
            labelTv.setOnClickListener(l);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (labelTv != null) {
            labelTv.setVisibility(visibility);
        }
    }
}

/*
 * Builds a three-page walkthrough. Three ImageViews are created and given either the Chinese or
 * the English drawables, depending on the device language. They are then added in order to the
 * GuideWorkspace from the layout.
 */
package com.huawei.espace.module.setting.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.widget.GuideWorkspace;
import com.huawei.espacev2.R;

public class GuideActivity extends BaseActivity {
    private GuideWorkspace guideWorkspace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so they are already in place when the base
        // activity's onCreate runs.
        setCallServiceFlag(false);
        setAppIconFlag(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeData() {

    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.operating_guidance);

        guideWorkspace = (GuideWorkspace) findViewById(R.id.espace_education);
        guideWorkspace.setGoneSwitch(2);

        ImageView mImageView1 = new ImageView(this);
        mImageView1.setAdjustViewBounds(true);
        ImageView mImageView2 = new ImageView(this);
        mImageView2.setAdjustViewBounds(true);
        ImageView mImageView3 = new ImageView(this);
        mImageView3.setAdjustViewBounds(true);

        // Only an exact "ZH" match picks the first image set; any other language value gets the
        // English images.
        if (DeviceUtil.getLocalLanguage().equals("ZH")) {
            mImageView1.setBackgroundResource(R.drawable.edu_walk_throughs_1);
            mImageView2.setBackgroundResource(R.drawable.edu_walk_throughs_2);
            mImageView3.setBackgroundResource(R.drawable.edu_walk_throughs_3);
        }
        else {
            mImageView1.setBackgroundResource(R.drawable.edu_walk_en_1);
            mImageView2.setBackgroundResource(R.drawable.edu_walk_en_2);
            mImageView3.setBackgroundResource(R.drawable.edu_walk_en_3);
        }

        // Children are added in this order, so image 1 is the workspace's first child and image 3
        // its last.
        guideWorkspace.addView(mImageView1);
        guideWorkspace.addView(mImageView2);
        guideWorkspace.addView(mImageView3);
    }

    @Override
    public void clearData() {

    }

}

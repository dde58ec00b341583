/*
 * Third welcome page: it inflates its image layout, holds the shield and care image views, and
 * reset hides both so the page starts hidden when shown again.
 */
package com.huawei.espace.module.email.welcome.activity.fragment.outlayer.welcomelayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.espace.module.email.welcome.activity.fragment.base.LoginAnimImageBaseFragment;
import com.huawei.espacev2.R;

/**
 * 欢迎页第三页Fragment
 *
 */
public class ThirdFrg extends LoginAnimImageBaseFragment
{

    private ImageView ivShield;

    private ImageView ivCare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // No parent is passed, so the root's layout params from XML are ignored; the framework
        // attaches the returned view.
        ViewGroup group =
                (ViewGroup)inflater.inflate(R.layout.email_fragment_welcomanim_image_thrid, null);

        ivShield = (ImageView)group.findViewById(R.id.iv_shield);
        ivCare = (ImageView)group.findViewById(R.id.iv_care);
        return group;
    }

    @Override
    public void reset()
    {
        // Both fields stay null until onCreateView runs, so reset may be called earlier without
        // failing.
        if (ivCare != null)
        {
            ivCare.setVisibility(View.GONE);
        }

        if (ivShield != null)
        {
            ivShield.setVisibility(View.GONE);
        }
    }

}

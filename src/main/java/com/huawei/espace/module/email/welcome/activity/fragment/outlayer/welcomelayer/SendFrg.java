/*
 * Second welcome page: it inflates its image layout, keeps the shield and goods image views, and
 * reset hides both again so the page can replay from a blank state.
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
 * 欢迎页第二页Fragment
 *
 **/
public class SendFrg extends LoginAnimImageBaseFragment
{

    private ImageView shieldIv;

    private ImageView goodsIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container; the fragment framework attaches the returned view.
        ViewGroup group =
                (ViewGroup)inflater.inflate(R.layout.email_fragment_welcomanim_image_second, null);
        shieldIv = (ImageView)group.findViewById(R.id.iv_shield);
        goodsIv = (ImageView)group.findViewById(R.id.iv_goods);

        return group;
    }

    @Override
    public void reset()
    {
        // reset can run before onCreateView has set the fields, so each view is null-checked.
        if (shieldIv != null)
        {
            shieldIv.setVisibility(View.GONE);
        }

        if (goodsIv != null)
        {
            goodsIv.setVisibility(View.GONE);
        }
    }

}

/*
 * Shows the welcome pictures as pages of an inner pager and passes a skip tap on to the callback
 * the host sets. The picture fragments are created once with this fragment, so reset reaches the
 * same instances the pager shows. isLastPage lets an outer pager tell when the inner pager has
 * reached its end.
 */
package com.huawei.espace.module.email.welcome.activity.fragment.outlayer;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.espace.module.email.welcome.activity.fragment.base.LoginAnimImageBaseFragment;
import com.huawei.espace.module.email.welcome.activity.fragment.outlayer.welcomelayer.SendFrg;
import com.huawei.espace.module.email.welcome.activity.fragment.outlayer.welcomelayer.ThirdFrg;
import com.huawei.espace.module.email.welcome.view.ChildViewPager;
import com.huawei.espacev2.R;

/**
 * First page of the e-mail welcome pager: the welcome pictures in an inner pager, and a skip link
 * that asks the host to move on.
 */
public class WelcomeAnimFragment extends Fragment implements IWelcomeAnim
{
    /**
     * Fixed order of the inner pages; getItem, getCount, reset and isLastPage all read this one
     * array.
     */
    private final LoginAnimImageBaseFragment[] pages = {new SendFrg(), new ThirdFrg()};

    private ChildViewPager vpImage;

    private OnWelcomeCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.email_fragment_welcomanim, container, false);
        vpImage = (ChildViewPager)view.findViewById(R.id.vp_imageanim);
        // The child fragment manager keeps the picture pages nested in this fragment rather than
        // in the activity.
        vpImage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return pages[position];
            }

            @Override
            public int getCount()
            {
                return pages.length;
            }
        });
        view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The callback may be unset, or set only after the view exists; a tap made without
                // one does nothing.
                if (callback != null)
                {
                    callback.onWelcomeSkip();
                }
            }
        });
        return view;
    }

    @Override
    public void setCallback(OnWelcomeCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void reset()
    {
        for (LoginAnimImageBaseFragment page : pages)
        {
            page.reset();
        }
    }

    /**
     * True once the inner pager shows its last picture.
     */
    public boolean isLastPage()
    {
        // Before onCreateView there is no pager, and that counts as the last page, so an outer
        // pager does not hold back swipes. With the two pages here, item 1 is the last.
        return vpImage == null || vpImage.getCurrentItem() == pages.length - 1;
    }
}

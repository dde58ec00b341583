/*
 * Pager adapter for the bottom text pages. It builds one text fragment per TextBean in the list
 * and hands it that bean through the fragment arguments.
 */
package com.huawei.espace.module.email.welcome.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.huawei.espace.module.email.welcome.activity.fragment.base.LoginAnimTextBaseFragment;
import com.huawei.espace.module.email.welcome.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部文字的配置
 *
 */
public class TextFragmentStatePagerAdapter extends FragmentStatePagerAdapter
{

    List<TextBean> mTextBeans;

    public TextFragmentStatePagerAdapter(FragmentManager fm, List<TextBean> textBeanList)
    {
        super(fm);

        // A null list becomes an empty list, so getCount returns 0 instead of throwing.
        if (textBeanList != null)
        {
            // The caller's list is kept by reference, so later changes to it change the page
            // count.
            mTextBeans = textBeanList;
        }
        else
        {
            mTextBeans = new ArrayList<TextBean>();
        }
    }

    @Override
    public Fragment getItem(int position)
    {
        // A new fragment is built on each call; the state pager adapter calls this only when it
        // has no saved fragment for that page.
        Fragment fragment = new LoginAnimTextBaseFragment();
        // position must be from 0 to size minus 1, or get throws IndexOutOfBoundsException.
        TextBean tb = mTextBeans.get(position);
        // 传递参数
        Bundle bundle = new Bundle();
        // Because the bean is stored in the arguments, it is still there when the fragment is
        // recreated.
        bundle.putSerializable("TB_KEY", tb);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount()
    {

        return mTextBeans.size();
    }

}

/*
 * Runs a two-page pager, with a welcome animation on page 0 and a login animation on page 1. When
 * page 0 is built, the adapter keeps that fragment, gives it to the pager and sets a skip callback
 * that moves the pager to page 1. Reaching page 1, whether by swipe or by skip, opens the
 * email-add screen and calls onBack. clearData resets the kept welcome fragment.
 */
package com.huawei.espace.module.email.welcome.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.email.view.EmailAddActivity;
import com.huawei.espace.module.email.welcome.activity.fragment.outlayer.LoginAnimFragment;
import com.huawei.espace.module.email.welcome.activity.fragment.outlayer.OnWelcomeCallback;
import com.huawei.espace.module.email.welcome.activity.fragment.outlayer.WelcomeAnimFragment;
import com.huawei.espace.module.email.welcome.view.ParentViewPager;
import com.huawei.espacev2.R;

public class WelcomeActivity extends BaseActivity {

    /**
     * Page indices shared by the page listener and the adapter. Since getCount returns 2, these
     * are the only valid positions.
     */
    private static final int FRAGMENT_WELCOMEANIM = 0;
    private static final int FRAGMENT_LOGINANIM = 1;

    private ParentFragmentStatePagerAdapter adapter;
    private ParentViewPager vpParent;

    /**
     * Set in instantiateItem each time page 0 is built, and read by clearData.
     */
    private WelcomeAnimFragment mWelcomeAnimFragment;

    @Override
    public void initializeData() {
        // Uses the framework FragmentManager from android.app, which the v13 FragmentPagerAdapter
        // expects.
        FragmentManager fm = getFragmentManager();
        adapter = new ParentFragmentStatePagerAdapter(fm);
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.email_activity_welcome);
        vpParent = (ParentViewPager)findViewById(R.id.vp_parent);
        setClick();
        init();
    }

    private void setClick() {
        vpParent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page 1 needs action. Page 0 falls to default and does nothing.
                switch (position) {
                    case FRAGMENT_LOGINANIM:
                        gotoMail();
                        onBack();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void init() {
        // The adapter is created in initializeData, so that method must run before this one.
        vpParent.setAdapter(adapter);
    }

    private void gotoMail(){
        Intent intent = new Intent(
                WelcomeActivity.this, EmailAddActivity.class);
        intent.setClass(WelcomeActivity.this, EmailAddActivity.class);
        startActivity(intent);
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager. It calls
     * getItem only when no fragment already exists for a position.
     */
    public class ParentFragmentStatePagerAdapter extends FragmentPagerAdapter {

        public ParentFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
                return 2;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case FRAGMENT_WELCOMEANIM:
                    // Page 0 is bound in instantiateItem, which also sees a fragment restored
                    // from the fragment manager without getItem.
                    return new WelcomeAnimFragment();
                case FRAGMENT_LOGINANIM:
                    return new LoginAnimFragment();
            }
            // Reached only for positions other than 0 and 1, which getCount never asks for.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // The cast holds because getItem always builds a WelcomeAnimFragment for position 0.
            if (position == FRAGMENT_WELCOMEANIM) {
                // This runs again on every instantiation, so the field, the pager and the callback
                // always refer to the current fragment instance.
                mWelcomeAnimFragment = (WelcomeAnimFragment) item;
                vpParent.setWelcomAnimFragment(mWelcomeAnimFragment);
                mWelcomeAnimFragment.setCallback(new OnWelcomeCallback() {
                    @Override
                    public void onWelcomeSkip() {
                        // Changing to page 1 fires onPageSelected, which opens the email-add
                        // screen.
                        vpParent.setCurrentItem(FRAGMENT_LOGINANIM);
                    }
                });
            }
            return item;
        }
    }

    @Override
    public void clearData() {
        // Assumes page 0 was instantiated; if it never was, this field is null.
        mWelcomeAnimFragment.reset();
    }
}

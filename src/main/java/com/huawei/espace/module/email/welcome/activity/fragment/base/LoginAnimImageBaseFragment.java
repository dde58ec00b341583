package com.huawei.espace.module.email.welcome.activity.fragment.base;

import android.app.Fragment;

/**
 * A picture page of the e-mail welcome animation.
 */
public abstract class LoginAnimImageBaseFragment extends Fragment
{
    /**
     * Hides the page's pictures again, so that the page starts from its first state.
     */
    public abstract void reset();
}

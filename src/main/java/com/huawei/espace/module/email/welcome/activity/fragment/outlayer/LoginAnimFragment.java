package com.huawei.espace.module.email.welcome.activity.fragment.outlayer;

import com.huawei.espace.module.email.welcome.activity.fragment.outlayer.loginlayer.LoginFragment;

/**
 * Second page of the e-mail welcome pager: the login layer, whose link opens the mail account
 * setup.
 */
public class LoginAnimFragment extends LoginFragment
{
}

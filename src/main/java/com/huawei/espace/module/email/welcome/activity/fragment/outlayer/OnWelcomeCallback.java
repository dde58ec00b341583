package com.huawei.espace.module.email.welcome.activity.fragment.outlayer;

/**
 * Lets the host react when the user skips the welcome animation.
 */
public interface OnWelcomeCallback {
    public void onWelcomeSkip();
}

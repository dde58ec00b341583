package com.huawei.espace.module.email.welcome.activity.fragment.outlayer;

/**
 * Contract for a welcome animation fragment: it takes a skip callback and can reset itself.
 */
public interface IWelcomeAnim {
    public void setCallback(OnWelcomeCallback callback);

    public void reset();
}

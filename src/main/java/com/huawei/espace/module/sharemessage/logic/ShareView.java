/*
 * Callbacks that SharePresenter uses to report refused sends and finished items.
 */
package com.huawei.espace.module.sharemessage.logic;

public interface ShareView {
    void onNoImAbility(String name);

    void onNoImAbility();

    void onTxtLengthOver(int maxLength);

    void onVideoSizeOver(int maxVideoSize);

    void onShareFinish();
}

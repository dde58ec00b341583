/*
 * Per-entry strategy for the recent-call list. It loads the head, state and department views,
 * reports contact and IM capabilities, and handles detail, audio, video and chat clicks;
 * CLTypeBehaviorFactory picks the implementation.
 */
package com.huawei.espace.module.main.logic;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.data.entity.RecentCallContact;

public interface CLTypeBehavior {
    void loadHead(ImageView view);

    void loadState(ImageView state);

    boolean isSupportIm();

    boolean isSelf();

    /** 联系人是否已添加到手机通讯录中 */
    boolean isContactExist();

    void loadDepartment(TextView departmentView);

    void onAudioBtnClick(Context context, RecentCallContact userInfo);

    void onVideoBtnClick(Context context, String account);

    void onChatBtnClick(Context context);

    void showDetail(Context context);

}

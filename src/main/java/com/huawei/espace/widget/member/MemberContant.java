/*
 * Shared integer codes kept in one interface; the values skip 4 to 6 and 10 to 11, and each name
 * has a distinct number.
 */
package com.huawei.espace.widget.member;

public interface MemberContant {
    int UPDATE_SELF = 0;
    int SKIP_ADD = 1;
    int SKIP_MORE = 2;
    int UPDATE_SCROLLVIEW = 3;
    int CONF_CREATE_ACTIVITY = 7;
    int CONF_DITAIL_ACTIVITY = 8;
    int CONF_ADD_MEMBER_ACTIVITY = 9;
    int UPDATE_GROUP_VIEW = 12;// 更新部门view
}

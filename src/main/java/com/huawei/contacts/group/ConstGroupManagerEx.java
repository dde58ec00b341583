/*
 * Static helpers for groups: they build the shown name, match a type 1 group by id, and turn a
 * group-management response into a new group record owned by the current user.
 */
package com.huawei.contacts.group;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.data.ConstGroup;
import com.huawei.data.ManageGroupResp;
import com.huawei.module.open.OpenUtil;

public class ConstGroupManagerEx {
    public static String getUIName(ConstGroup group) {
        if (TextUtils.isEmpty(group.getAppName())) {
            return group.getName();
        }
        // Only groups whose app is recognised as third-party get the app name appended, so name
        // "Team" with app "X" becomes "Team [X]".
        if (OpenUtil.getIns().isThirdApp(group.getAppID(), group.getAppName())) {
            return group.getName() + " [" + group.getAppName() + "]";

        }
        return group.getName();
    }
    public static boolean isGroupIdEqual(String account, ConstGroup group) {
        // Only type 1 groups match, the type that the show-list filter treats as discussion
        // groups.
        return TextUtils.equals(account, group.getGroupId())
                && group.getGroupType() == 1;
    }
    public static ConstGroup saveGroupInfo(ManageGroupResp resp) {
        ConstGroup group = new ConstGroup();
        group.setGroupId(resp.getGroupId());
        group.setGroupType(resp.getGroupType());
        // A new group starts with discussion-fixed 0, and its owner is the current user's account.
        group.setDiscussionFixed(0);
        group.setName(resp.getGroupName());
        group.setOwner(CommonVariables.getIns().getUserAccount());
        group.setCapacity(resp.getCapacity());
        return group;
    }
}

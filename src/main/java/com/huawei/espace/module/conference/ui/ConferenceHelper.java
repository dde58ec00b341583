package com.huawei.espace.module.conference.ui;

import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.device.DeviceManager;
import com.huawei.espace.util.SizeUtil;
import com.huawei.espace.widget.member.AddMemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Member row of the conference detail screen: its width and the members it shows.
 */
final class ConferenceHelper {
    private ConferenceHelper() {
    }

    /**
     * @return the width for the member names: the screen width less the row's margins and label
     */
    static int compute() {
        return DeviceManager.getScreenWidth() - SizeUtil.dipToPx(6.7f) * 3 - SizeUtil.dipToPx(76f)
                - SizeUtil.dipToPx(10f);
    }

    /**
     * @return the members as the member widget shows them: display name and account
     */
    static List<AddMemberEntity> transfer(List<ConferenceMemberEntity> members) {
        List<AddMemberEntity> entities = new ArrayList<AddMemberEntity>();
        for (ConferenceMemberEntity member : members) {
            AddMemberEntity entity = new AddMemberEntity();
            entity.setName(member.getDisplayName());
            entity.setAccount(member.getAccount());
            entities.add(entity);
        }
        return entities;
    }
}

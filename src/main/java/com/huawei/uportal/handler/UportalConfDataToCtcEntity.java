package com.huawei.uportal.handler;

import com.huawei.conference.entity.CtcEntity;
import com.huawei.tup.confctrl.ConfctrlConfListInfo;
import com.huawei.uportal.data.ConfDeployMode;

/**
 * Copies a conference of the uPortal into the conference data of the screens.
 */
public final class UportalConfDataToCtcEntity {
    /**
     * Conference state 2 is a conference in progress.
     */
    private static final int CONF_STATE_GOING = 2;

    /**
     * Conference type of the MediaX and SMC deployments.
     */
    private static final int CONF_TYPE_MCU6 = 5;

    private UportalConfDataToCtcEntity() {
    }

    /**
     * The conference states of the uPortal (scheduled, creating, going, destroyed) match the
     * statuses of the screens one to one. A conference in progress is of type 1, any other of
     * type 2.
     */
    public static void transUportalConfToCtcEntity(CtcEntity entity, ConfctrlConfListInfo info, ConfDeployMode mode) {
        // Fields are copied one to one. A null entity or info throws here.
        entity.setConfId(info.getConfId());
        entity.setSubject(info.getConfSubject());
        entity.setBeginTime(info.getStartTime());
        entity.setEndTime(info.getEndTime());
        entity.setChairmanPwd(info.getChairmanPwd());
        entity.setMemberPwd(info.getGeneralPwd());
        entity.setAccessCode(info.getAccessNumber());
        entity.setMediaType(info.getMediaType());
        entity.setEmcee(info.getScheduserName());
        entity.setHostNumber(info.getScheduserNumber());
        entity.setNum(info.getSize());
        entity.setCtcStatus(info.getConfState());
        // Only state 2 gives type 1. Scheduled, creating and destroyed conferences all get type 2.
        entity.setType(info.getConfState() == CONF_STATE_GOING ? 1 : 2);
        // Under any other deployment mode, the conference type keeps whatever value the entity
        // already had.
        if (mode == ConfDeployMode.CONF_DEPLOY_MEDIAX || mode == ConfDeployMode.CONF_DEPLOY_SMC) {
            entity.setConfType(CONF_TYPE_MCU6);
        }
    }
}

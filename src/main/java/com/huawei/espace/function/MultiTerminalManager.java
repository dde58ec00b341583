package com.huawei.espace.function;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.impl.RecentChatContactDao;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.sharedprefer.AccountShare;

/**
 * Manages the recent-chat entry for our other terminal, identified by our lowercase account and
 * type 6.
 */
public final class MultiTerminalManager
{
    private MultiTerminalManager()
    {
    }

    public static void buildMultiTerminalRecentItem()
    {
        Logger.info("eSpaceService", "MultiTerminal : build multi terminal recent item");
        // The end time is now when device info came from login; otherwise it is the PC online
        // time.
        long otherEndTime = ContactLogic.getIns().getMyOtherInfo().isDeviceInfoFromLogin() ? System.currentTimeMillis() : ContactLogic.getIns().getMyOtherInfo().getPcOnlineTime();
        RecentChatContact conMulti = getRecentChatContact();
        conMulti.setTop(SelfDataHandler.getIns().getSelfData().isMultiTerminalTop());
        conMulti.setEndTime(otherEndTime);
        conMulti.setPriority(1);
        RecentConversationFunc.getIns().addConversation(conMulti);
    }

    public static RecentChatContact getRecentChatContact()
    {
        // Built fresh on each call; findFromDao looks the entry up by the same account and type.
        return new RecentChatContact(CommonVariables.getIns().getLowerUserAccount(),
            6, null);
    }

    public static void delDaoMultiRecent()
    {
        RecentChatContact contact = findFromDao();
        if (contact != null)
        {
            RecentChatContactDao.delete(contact);
        }
    }

    private static RecentChatContact findFromDao()
    {
        return RecentChatContactDao.getContact(CommonVariables.getIns().getLowerUserAccount(),
            6);
    }

    /**
     * Mobile is muted only when both clients may be online, the PC is online, and the mute setting
     * is on.
     */
    public static boolean isMultiTerminalMobileMute()
    {
        return ContactLogic.getIns().getMyOtherInfo().enableClientsBothOnline() && ContactLogic.getIns().getMyOtherInfo().isPConline()
            && AccountShare.getIns().isMultiTerminalMobileMute();
    }

    public static boolean needShowMultiTerminal()
    {
        return SelfDataHandler.getIns().getSelfData().isConnect() && ContactLogic.getIns().getMyOtherInfo().isPConline();
    }

    public static void delMultiTerminal()
    {
        Logger.info("eSpaceService", "MultiTerminal : delete multi terminal recent item");
        RecentConversationFunc.getIns().delRecentOfCommon(getRecentChatContact());
    }
}

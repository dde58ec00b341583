/*
 * Runs a group conversation on top of ChatLogic: sending, drafts, the title and the @-mention
 * list, all keyed by groupId. The constructor resolves the cached ConstGroup and registers for
 * leave-group and member broadcasts. It then loads the draft and the stored @ list on a pool
 * thread and posts 1007 to the handler. Incoming broadcasts go first to the private Consumer, and
 * ChatLogic sees only those it declines. A null curGroup marks a group that was not found, and
 * several methods then fall back to defaults. Pending @ lists for all groups are persisted through
 * CommonVariables as the JSON of one GroupAtList.
 */
package com.huawei.espace.module.chat.logic;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.ConstGroupDaoImpl;
import com.huawei.data.ConstGroup;
import com.huawei.data.LeaveGroupResp;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatter;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.function.ImFunc;
import com.huawei.module.open.OpenUtil;
import com.huawei.msghandler.json.body.GroupAtList;
import com.huawei.utils.JsonResolveUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupChatLogic extends ChatLogic {
    /**
     * Null when ConstGroupManager does not know the id; updateChatterName refreshes it when the
     * group is found again.
     */
    private ConstGroup curGroup;

    private String groupId;

    /**
     * Uses the constructor's name when one is given, otherwise a name derived from curGroup.
     */
    private String nickName;

    /**
     * Accounts @-mentioned in the message being composed. The pool thread replaces it with the
     * stored list, each text send carries it, and saving clears it.
     */
    private List<String> atList = new ArrayList<>();

    private IReceiveDataConsumer consumer = new Consumer();

    /**
     * In-memory copy of the stored @ lists for every group; getPreferenceAtList replaces it with
     * the parsed stored value.
     */
    private GroupAtList groupAtList = new GroupAtList();

    private ChatDataHelper helper = new ChatDataHelper();

    public GroupChatLogic(final Handler handler, String id, String name) {
        super(handler);
        groupId = id;
        curGroup = ConstGroupManager.ins().findConstGroupById(id);
        // A null name is replaced only for a known group; otherwise nickName stays null.
        if (name == null && curGroup != null) {
            nickName = helper.getGroupName(curGroup);
        } else {
            nickName = name;
        }

        // Consumer handles these leave-group and member actions before ChatLogic sees them.
        registerBroadcast("com.huawei.espace.service.leave_group", "com.huawei.espace.action.memberadd",
                "com.huawei.espace.action.querymember");
        // The draft and the @ list are read off the UI thread; message 1007 tells the handler both
        // are ready.
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                getDraft(groupId);
                atList = getPreferenceAtList(groupId);
                handler.sendEmptyMessage(1007);
            }
        });
    }

    @Override
    public boolean isCTCBtnVisible() {
        // The button stays hidden for an unknown group, whatever the account's abilities.
        if (curGroup == null) {
            return false;
        }
        return ContactLogic.getIns().getAbility().isCtcFlag();
    }

    @Override
    public boolean isUmBtnVisible() {
        return curGroup != null && ContactLogic.getIns().getAbility().isUmAbility();
    }

    @Override
    public boolean onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        // Null data is rejected. Consumer handles first, and ChatLogic gets an action only when
        // Consumer returns false.
        return receiveData != null && (consumer.consume(receiveData)
                || super.onBroadcastReceive(receiveData));
    }

    /**
     * Re-reads the group by id. If it is gone, the old curGroup and name are kept; otherwise the
     * fresh name is posted with message 48, the same code prepareChat uses for the title.
     */
    private void updateChatterName() {
        ConstGroup constGroup = ConstGroupManager.ins().findConstGroupById(groupId);
        if (constGroup != null) {
            curGroup = constGroup;
            nickName = helper.getGroupName(curGroup);
            sendMessage(48, nickName);
        }
    }

    public ConstGroup getCurGroup() {
        return curGroup;
    }

    @Override
    public void sendIMMsg(String message) {
        sendIMMsg(message, false);
    }

    @Override
    public void sendIMMsg(String text, boolean isEncrypted) {
        // Text messages carry the current @ list, while the media overloads send none.
        ImFunc.getIns().sendGroupMsg(groupId, text, isEncrypted, getAtList());
    }

    @Override
    public InstantMessage sendMediaMsg(MediaResource resource, boolean isEncrypt) {
        return ImFunc.getIns().sendGroupMsg(groupId, resource, isEncrypt);
    }

    @Override
    public void sendIMMsg(MediaResource resource) {
        sendIMMsg(resource, false);
    }

    @Override
    public void sendIMMsg(MediaResource resource, boolean isEncrypt) {
        ImFunc.getIns().sendGroupMsg(groupId, resource, isEncrypt);

    }

    @Override
    public void clearNotifications() {
        ImFunc.getIns().removeGroupMessageNotice(groupId);
    }

    @Override
    public void destroy() {
        super.destroy();
        unRegisterBroadcast();
    }

    @Override
    public String getCurAccount() {
        return groupId;
    }

    @Override
    public void saveDraft(String draft) {
        Logger.debug("eSpaceApp", "saveDraft ==" + draft);
        // Empty drafts are ignored, and so are drafts for a group the database no longer holds.
        if (TextUtils.isEmpty(draft)) {
            return;
        }

        ConstGroupDaoImpl daoImpl = new ConstGroupDaoImpl();
        if (!daoImpl.isGroupExist(groupId)) {
            return;
        }
        ImFunc.getIns().addDraft(draft, groupId, getType(), nickName);
    }

    @Override
    public void prepareChat() {
        // The title is posted only for a known group; notifications, chat start and history
        // loading happen either way.
        if (curGroup != null) {
            sendMessage(48, nickName);
        }
        clearNotifications();
        // The recent-chatter entry is begun before the history for the same id and type is loaded.
        ImFunc.getIns().beginChat(new RecentChatter(groupId, getType()));
        loadChatData(groupId, getType());
    }

    @Override
    public int getType() {
        // 2 is the fallback type when the group is unknown; otherwise the helper derives the type
        // from the group.
        if (curGroup == null) {
            return 2;
        }
        return helper.getGroupChatType(curGroup);
    }

    @Override
    public void insertData(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.putExtra("group_id", groupId);
    }

    @Override
    public void sendUpdateStatusMsg() {
        sendEmptyMessage(32);
    }

    @Override
    protected boolean isSameWith(String account) {
        // Null or empty accounts never match.
        return !TextUtils.isEmpty(account) && account.equals(groupId);
    }

    @Override
    public void setAccount(String id) {
        // Changes only the id; curGroup and nickName are not reloaded.
        groupId = id;
    }

    @Override
    public void loadTitleTv(TextView titleTv, String title) {
        // The plain title is always set first. For a group tied to a third-party app, OpenUtil
        // then renders the name again with middle ellipsis.
        titleTv.setText(title);
        if (curGroup == null) {
            return;
        }
        OpenUtil openUtil = OpenUtil.getIns();
        String appName = curGroup.getAppName();
        if (!openUtil.isThirdApp(curGroup.getAppID(), appName)) {
            return;
        }
        titleTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        openUtil.getUIName(titleTv, curGroup.getName(), appName);
    }

    public boolean isGroupDelete() {
        return curGroup == null;
    }

    public String getGroupNickName() {
        return nickName;
    }

    @Override
    public void delAtList() {
        atList.clear();
    }

    @Override
    public List<String> getAtList() {
        return atList;
    }

    /**
     * Reads the stored JSON, keeps the parsed GroupAtList as groupAtList and returns this group's
     * list. The group's entry is then deleted and the rest written back, so a stored list is
     * handed out once. With a null id or no entry, an empty list is returned.
     */
    private List<String> getPreferenceAtList(String groupId) {
        if (groupId == null) {
            return new ArrayList<>();
        }

        List<String> list = new ArrayList<>();
        String str = CommonVariables.getIns().getAtList();
        // If the stored text does not parse to an object, the previous in-memory groupAtList is
        // kept.
        GroupAtList groupAtListFromSp = JsonResolveUtil.jsonToBeanByGson(GroupAtList.class, str);
        if (groupAtListFromSp != null) {
            groupAtList = groupAtListFromSp;
        }
        if (groupAtList != null && groupAtList.getAtList(groupId) != null) {
            list = groupAtList.getAtList(groupId);
            groupAtList.delAtList(groupId);
            String groupAtListStr = JsonResolveUtil.beanToJsonByGson(groupAtList);
            CommonVariables.getIns().setAtList(groupAtListStr);
        }

        return list;
    }

    @Override
    public void saveAtListToPre() {
        // The list is stored under this group before the in-memory list is cleared.
        setPreferenceAtList(atList);
        atList.clear();
    }

    private void setPreferenceAtList(List<String> list) {
        if (groupId == null || groupAtList == null) {
            return;
        }

        // The whole multi-group GroupAtList, with this group's list added, is serialised and
        // written.
        groupAtList.addAtList(groupId, list);
        String str = CommonVariables.getIns().getAtList();
        if (!str.isEmpty()) {
            CommonVariables.getIns().setAtList(str);
        }
        String groupAtListStr = JsonResolveUtil.beanToJsonByGson(groupAtList);
        CommonVariables.getIns().setAtList(groupAtListStr);
    }

    /**
     * One decision method per broadcast; returning true means the action was handled here.
     */
    private interface IReceiveDataConsumer {
        boolean consume(LocalBroadcast.ReceiveData receiveData);
    }

    private class Consumer implements IReceiveDataConsumer {
        @Override
        public boolean consume(LocalBroadcast.ReceiveData receiveData) {
            // Each recognised action returns true, even when its handler acts on nothing, so
            // ChatLogic never handles it too.
            if ("com.huawei.espace.service.leave_group".equals(receiveData.action)) {
                onGroupDeleted(receiveData);
                return true;
            }

            if ("com.huawei.espace.module.update_contact_view".equals(receiveData.action)) {
                updateChatter(receiveData);
                return true;
            }

            if ("com.huawei.espace.action.memberadd".equals(receiveData.action)
                    || "com.huawei.espace.action.querymember".equals(receiveData.action)) {
                updateChatterName();
                return true;
            }
            return false;
        }

        /**
         * Acts only on a successful leave response for this same group: it removes the recent
         * chatter and posts 64.
         */
        private void onGroupDeleted(LocalBroadcast.ReceiveData receiveData) {
            if (!receiveData.isSuccess()) {
                return;
            }

            if (!(receiveData.data instanceof LeaveGroupResp)) {
                return;
            }
            String delGroupId = ((LeaveGroupResp)receiveData.data).getGroupId();
            if (groupId.equals(delGroupId)) {
                removeChatter(delGroupId, getType());
                sendEmptyMessage(64);
            }
        }

        /**
         * Requires an ok status and a response reporting synced contacts; it then refreshes the
         * name and posts 9.
         */
        private void updateChatter(LocalBroadcast.ReceiveData receiveData) {
            if (!receiveData.isOk()) {
                return;
            }

            if (!(receiveData.data instanceof UpdateContactResp)) {
                return;
            }

            UpdateContactResp response = (UpdateContactResp)receiveData.data;
            if (!response.isContactSynced()) {
                return;
            }
            updateChatterName();
            sendEmptyMessage(9);
        }
    }
}

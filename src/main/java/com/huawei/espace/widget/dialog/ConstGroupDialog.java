/*
 * Presents group invitations as a confirm dialog and sends the user's accept or reject answer to
 * the group service. showConstGroupDialog dispatches on a type code, and only type 1 opens the
 * dialog. The right button sends an accept request and records the returned request id with the
 * group name in NotificationFunc; the left button, labelled as refuse, sends a reject request.
 * Both handlers do nothing when EspaceService is not available. A separate method shows a
 * one-button notice for groups joined automatically.
 */
package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.view.View;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.NotificationFunc;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.RejectJoinInGroupHandler;
import com.huawei.service.EspaceService;

public class ConstGroupDialog {
    private Context mContext;
    public ConstGroupDialog(Context context) {
        mContext = context;
    }
    
    /**
     * Resolves strings through the context given to the constructor, which must be non-null before
     * any dialog is shown.
     */
    private String getStr(int resId) {
        return mContext.getString(resId);
    }
    
    public void showConstGroupDialog(String inviter, String groupname, String groupId, String account, int type) {
        Logger.debug("eSpaceApp", "type=" + type + "/groupName=" + groupname);
        // Types other than 1 are logged and otherwise ignored.
        switch (type) {
           case 1: // group invitation
               showGroupAddDialog(inviter, groupname, groupId, account);
               break;
           default:
              break;
        }
    }

    public void showGroupAutoJoinDialog(String account) {
        // The account is substituted into the format string as its only argument.
        String message = String.format(getStr(R.string.auto_joinin_group_notify), account);
        DialogUtil.showSingleButtonDialog(mContext, message);
    }
    
    private void showGroupAddDialog(String inviter, String groupname, String groupId,
                               String account) {
        // The format string receives the inviter first and the group name second.
        String message = String.format(getStr(R.string.add_group_hint),
                                       inviter, groupname);
        ConfirmDialog dialog = new ConfirmDialog(mContext, message);
        dialog.setLeftText(R.string.call_refuse);
        // The listeners keep copies of the account, group id and group name, so the dialog needs
        // no reference back to this object.
        dialog.setRightButtonListener(new RightOnClick(account, groupId, groupname));
        dialog.setLeftButtonListener(new LeftOnClick(account, groupId));
        dialog.show();
    }
    
    /**
     * Static nested class, so it holds no reference to the outer dialog or its context.
     */
    private static class RightOnClick implements View.OnClickListener {

        private String mAccount;
        private String mGroupId;
        private String mGroupName;
        
        RightOnClick(String account, String groupId, String groupName) {
            mAccount = account;
            mGroupId = groupId;
            mGroupName = groupName;
        }
        
        @Override
        public void onClick(View paramView) {
            EspaceService service = EspaceService.getService();
            if (service == null) {
                return;
            }

            // The request goes from the current user to the inviting account for this group, with
            // join flag 0.
            AcceptJoinInGroupHandler.Builder builder = new AcceptJoinInGroupHandler.Builder();
            builder.setFrom(CommonVariables.getIns().getUserAccount());
            builder.setGroupId(mGroupId).setTo(mAccount);
            builder.setJoinFlag(0);
            ExecuteResult result = service.getServiceProxy().acceptJoinGroup(builder);
            // Saving the request id with the group name lets NotificationFunc link a later reply
            // to this group.
            NotificationFunc.getIns().addJoinInfo(result.getId(), 
                    mGroupName);
        }
    };
    
    private static class LeftOnClick implements View.OnClickListener {
        private String mAccount;
        private String mGroupId;
        LeftOnClick(String account, String groupId) {
            mAccount = account;
            mGroupId = groupId;
        }
        @Override
        public void onClick(View paramView) {
            // Mirrors the accept request, but the builder is filled before the service check, so
            // nothing is sent when the service is missing.
            RejectJoinInGroupHandler.Builder builder = new RejectJoinInGroupHandler.Builder();
            builder.setFrom(CommonVariables.getIns().getUserAccount());
            builder.setGroupId(mGroupId).setTo(mAccount);
            builder.setJoinFlag(0);
            EspaceService service = EspaceService.getService();
            if (service == null) {
                return;
            }
            service.getServiceProxy().rejectJoinGroup(builder);
        }
    };
}

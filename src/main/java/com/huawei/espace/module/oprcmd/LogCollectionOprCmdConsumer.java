/*
 * Handles operation-command notifications whose JSON body names operation type 101 by claiming
 * them, marking the message read and asking the user for consent to upload logs. The prompt
 * appears only when the user-experience plan is on and the account has the um ability. consume
 * decodes and filters the command, and onConsume applies the gates and picks the prompt text by
 * Wi-Fi state. The dialog itself is built later, in a Runnable posted to EventHandler, on
 * whichever activity tops ActivityStack at that time. Agreeing starts a zipped log upload and
 * saves the notification as JSON in AccountShare.
 */
package com.huawei.espace.module.oprcmd;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.os.EventHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.device.DeviceManager;
import com.huawei.dispatcher.Consumer;
import com.huawei.ecs.mip.msg.OprCommandNotify;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.module.bugreport.util.LogUploadUtil;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.module.opr.OprJsonBodyType;
import com.huawei.os.ActivityStack;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.JsonResolveUtil;

public class LogCollectionOprCmdConsumer implements Consumer<OprCommandNotify>{

    /**
     * Returns true for every type 101 command, even when no dialog ends up shown; false leaves the
     * command to other consumers.
     */
    @Override
    public boolean consume(OprCommandNotify e) {
        String commandBody = e.getCommandBody();
        if (TextUtils.isEmpty(commandBody)) {
            Logger.warn("HW_ZONE", "commandBody is empty");
            return false;
        }
        OprJsonBodyType oprBody = new OprJsonBodyType();
        // A decode failure is only logged, so oprBody may lack oprType, and that case is caught by
        // the parse below.
        try {
            oprBody.decodeJson(commandBody);
        } catch (DecodeException e1) {
            Logger.error("HW_DEBUG", e1);
        }

        int oprType = -1;
        // A missing or non-numeric oprType makes parseInt throw, so oprType stays -1 and the
        // command is rejected.
        try {
            oprType = Integer.parseInt(oprBody.oprType);
        } catch (NumberFormatException e1) {
            Logger.error("HW_DEBUG", e1.getMessage());
        }

        // 101: log collection command
        if (101 != oprType) {
            return false;
        }
        onConsume(e);
        return true;
    }

    private void onConsume(OprCommandNotify e) {
        // Marking read comes before the checks, so a command is marked read even when no prompt
        // follows.
        markRead(e.getId());
        // Plan state 0 counts as closed; any other value lets the flow continue.
        if (SelfDataHandler.getIns().getSelfData().getUePlanState() == 0) {
            Logger.info("eSpaceService", "LOG UPLOAD: user experience plan closed");
            return;
        }
        if (!ContactLogic.getIns().getAbility().isUmAbility()) {
            Logger.info("eSpaceService", "LOG UPLOAD: no um ability");
            return;
        }
        if (DeviceManager.isWifiConnect()){
            showConfirmDialog(e, R.string.log_upload_request_permission);
        }else {
            showConfirmDialog(e, R.string.log_upload_request_permission_without_wifi);
        }
    }

    private void showConfirmDialog(OprCommandNotify e, int promptContentResId){
        EventHandler.getIns().post(new ConfirmDialogRunnable(e, promptContentResId));
    }

    private void markRead(String id) {
        // message type 6, sub type 30
        ImFunc.getIns().markRead(6, CommonVariables.getIns().getUserAccount(), id,
                30);
    }

    private static class ConfirmDialogRunnable implements Runnable{
        private OprCommandNotify oprNotify;
        private int promptResId;

        protected ConfirmDialogRunnable(OprCommandNotify oprNotify, int contentResId) {
            this.oprNotify = oprNotify;
            this.promptResId = contentResId;
        }


        @Override
        public void run() {
            // The activity is looked up when the Runnable runs, not when the command arrived.
            Activity curAct = ActivityStack.getIns().getCurActivity();
            ConfirmDialog cfmDlg = new ConfirmDialog(curAct, promptResId);
            cfmDlg.setLeftText(R.string.agree);
            cfmDlg.setRightText(R.string.refuse);
            // Only the left (agree) button gets a listener here; refuse has none set in this code.
            cfmDlg.setLeftButtonListener(new DialogLeftClickListener(oprNotify));
            cfmDlg.show();
        }
    }

    private static class DialogLeftClickListener implements View.OnClickListener{
        private OprCommandNotify oprNotify;
        protected DialogLeftClickListener(OprCommandNotify oprNotify) {
            this.oprNotify = oprNotify;
        }
        @Override
        public void onClick(View v) {
            Logger.info("eSpaceService", "LOG UPLOAD: left button onClick");
            // Starts the upload first, then stores the notification as JSON in AccountShare.
            LogUploadUtil.getIns().zipAndUploadLog(false);
            AccountShare.getIns().setOprNotify(JsonResolveUtil.beanToJsonByGson(oprNotify));
        }
        
    }

}

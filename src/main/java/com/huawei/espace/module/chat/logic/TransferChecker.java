/*
 * Decides whether a set of selected chat messages may be forwarded, and gathers the message IDs
 * and media resources to forward. canTransferThis resets and refills the shared lists and warning
 * flag, so the getters give results only from the last check. The two dialog methods show the
 * not-supported messages; a back press on the first one reports a negative result through the
 * OnChecker callback.
 */
package com.huawei.espace.module.chat.logic;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.TxtUniMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.media.R;

import java.util.ArrayList;
import java.util.List;

public class TransferChecker {
    /**
     * The at-all mention as typed in text: '@', the localized at_all string and a U+2004
     * (three-per-em) space.
     */
    private static final String AT_ALL = "@" + LocContext.getString(R.string.at_all) + "\u2004";
    private OnChecker onChecker;
    private List<MediaResource> resources;
    /**
     * Kept in step with resources: entry i of each list comes from the same message.
     */
    private ArrayList<String> msgIdList;
    /**
     * Set when any selected item has media type 1 or 9; those items are left out of the lists
     * rather than failing the check.
     */
    private boolean showWarning;

    private static class DialogClickListener implements View.OnClickListener {
        SimpleDialog dialog;

        DialogClickListener(SimpleDialog dialog){
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }

    public TransferChecker(OnChecker onChecker) {
        this.onChecker = onChecker;
        resources = new ArrayList<>();
        msgIdList = new ArrayList<>();
        showWarning = false;
    }

    public interface OnChecker {
        void onCheck(boolean result);
    }

    /**
     * Returns false at the first message that cannot be sent with the current abilities; the lists
     * then hold only the items gathered before that point.
     */
    public boolean canTransferThis(List<ListItem> selectedItems) {
        showWarning = false;
        msgIdList.clear();
        resources.clear();
        MyAbility ability = ContactLogic.getIns().getAbility();

        for (ListItem item : selectedItems) {
            // Null items, items without a message and prompt messages are skipped without
            // affecting the result.
            if (item != null && item.insMsg != null && !item.insMsg.isPromptMsg()) {
                // 合并消息：无联合消息能力时需检查是否可发送
                if (item.insMsg.getMediaType() == 10 && !ability.isUmAbility()) {
                    if (!CheckUtil.checkCanSendMergeMsg(item.insMsg)) {
                        Logger.warn("eSpaceApp", "Not support to send merge message with UM!");
                        return false;
                    }
                }

                switch (item.insMsg.getMediaType()) {
                case 0:
                    String txtMsg = item.insMsg.getContent();
                    // Text messages are rebuilt as new text resources with their special spaces
                    // normalized, instead of reusing the message's own resource.
                    txtMsg = setAtContent(txtMsg);
                    MediaResource resource = new TxtUniMessage(txtMsg);
                    msgIdList.add(item.insMsg.getMessageId());
                    resources.add(resource);
                    continue;

                case 1:
                case 9:
                    showWarning = true;
                    continue;
                default:
                    // A message of any other type with no media resource is dropped silently.
                    MediaResource res = item.insMsg.getMediaRes();
                    if (res != null) {
                        msgIdList.add(item.insMsg.getMessageId());
                        resources.add(res);
                    }
                    continue;
                }
            }
        }

        // The second pass checks resource types, not message types. Text resources fall to the
        // default case and always pass; types 2 and 3 need UM ability, and type 4 needs group-file
        // support.
        for (MediaResource res : resources) {
            switch (res.getMediaType()) {
            case 2:
            case 3:
                if (!ability.isUmAbility()) {
                    Logger.warn("eSpaceApp", "Not support to send um!");
                    return false;
                }
                continue;

            case 4:
                if (!ability.isSupportGroupFile()) {
                    Logger.warn("eSpaceApp", "Not support to send file!");
                    return false;
                }
                continue;
            default:
                continue;
            }
        }

        return true;
    }

    /**
     * Only the back key calls onChecker with false; the single button just dismisses the dialog.
     * onKey returns false, so the dialog still handles the back press itself.
     */
    public void showNotSupportTip(Context context) {
        SimpleDialog dialog = new SimpleDialog(context, com.huawei.R.string.no_um_permission);
        dialog.setSingleButtonListener(new DialogClickListener(dialog));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onChecker.onCheck(false);
                }
                return false;
            }
        });
        dialog.show();
    }

    public void showNotSupportMerge(Context context) {
        new SimpleDialog(context, com.huawei.R.string.not_support_type_for_merge_transfer).show();
    }

    /**
     * Returns the live list, which the next canTransferThis call clears and refills.
     */
    public ArrayList<String> getMsgIdList() {
        return msgIdList;
    }

    public List<MediaResource> getResources() {
        return resources;
    }

    public boolean isShowWarning() {
        return showWarning;
    }

    private String setAtContent(String content) {
        // If the at_all text reads "All", then "@All" followed by U+2004 becomes "@All " with a
        // plain space.
        if (content.contains(AT_ALL)) {
            content = content.replaceAll(LocContext.getString(R.string.at_all) + String.valueOf((char)0x2004),
                    LocContext.getString(R.string.at_all) + " ");
        }
        if (content.contains("@") && content.contains(String.valueOf((char)0x2005))) {
            content = content.replaceAll(String.valueOf((char)0x2005), " ");
        }
        return content;
    }
}

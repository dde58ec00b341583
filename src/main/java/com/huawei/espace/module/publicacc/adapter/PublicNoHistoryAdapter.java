/*
 * Shows a public account's past messages as read-only rows, filled without click, long-press or
 * selection handlers. When a picture preview is opened, every picture message currently shown is
 * passed with it, so the preview can page through them.
 */
package com.huawei.espace.module.publicacc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.module.chat.logic.ChatDataLogic;
import com.huawei.espace.module.publicacc.widget.PublicNoMsgView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of public no history
 */
public class PublicNoHistoryAdapter extends PublicNoMsgBaseAdapter {

    public PublicNoHistoryAdapter(Context context, String num) {
        super(context, num);
    }

    @Override
    protected Intent getGoToPreviewIntent(InstantMessage msg,
            MediaResource media, boolean isPublic) {
        // Builds on the parent's intent and only adds extras to it.
        Intent picPrewIntent = super.getGoToPreviewIntent(msg, media, isPublic);
        if (messageShown != null) {
            // Copies messageShown before filtering, so the loop runs over a snapshot.
            List<PublicAccountMsg> temp = new ArrayList<PublicAccountMsg>(
                    messageShown);
            List<PublicAccountMsg> pictureList = new ArrayList<PublicAccountMsg>();
            for (PublicAccountMsg item : temp) {
                // media type 3: picture messages only
                if (item.getMediaType() == 3){
                    pictureList.add(item);
                }
            }
            // The pictures are converted to instant messages first. An empty list is still
            // attached when no pictures are shown, while a null messageShown attaches nothing.
            picPrewIntent.putExtra("public_messages",
                    (Serializable) transform(pictureList));
        }
        return picPrewIntent;

    }

    @Override
    protected void loadPublicAccData(View v, ChatDataLogic.ListItem item) {
        if (!(v instanceof PublicNoMsgView)
                || item == null) {
            return;
        }
        if (!(item.insMsg instanceof PubAccInstantMessage)) {
            return;
        }
        PubAccInstantMessage msg = (PubAccInstantMessage) item.insMsg;
        PublicNoMsgView pubView = (PublicNoMsgView) v;
        pubView.loadData(msg);
        // Keyed like the chat adapter's rows, by message id and account.
        itemMap.put(getCacheKey(item.insMsg.getId(), 0), item);
    }
}

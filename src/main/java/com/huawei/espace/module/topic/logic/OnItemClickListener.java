/*
 * Routes clicks from topic item views to their actions by view id. Most handlers read the Topic
 * stored as the clicked view's tag, while the link area stores a URL string instead. Views whose
 * tag has another type are ignored. Actions go to TopicLogic, TopicStartActivityLogic,
 * MediaTouchListener or the internal browser. The detail and expand events go to the optional
 * TopicCallback and OnExpandListener set after construction.
 */
package com.huawei.espace.module.topic.logic;

import android.content.Context;
import android.view.View;

import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicLinkJsonBody;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espacev2.R;

public class OnItemClickListener implements View.OnClickListener {
    private Context context;
    
    private TopicCallback callback;
    
    private OnExpandListener listener;
    
    public OnItemClickListener(Context context) {
        this.context = context;
    }
    
    public void setCallback(TopicCallback callback) {
        this.callback = callback;
    }
    
    public void setListener(OnExpandListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        // The head and the name share one handler, and unknown ids are ignored.
        switch (v.getId()) {
            case R.id.expandBtn:
                onExpandBtnClick(v);
                break;
            case R.id.contact_head:
            case R.id.main_name:
                onHeadOrNameClick(v);
                break;
            case R.id.topic_play_btn:
                onPlayBtnClick(v);
                break;
            case R.id.topic_item:
                onAreaClick();
                break;
            case R.id.resend_tip:
                onResendBtnClick(v);
                break;
            case R.id.topic_delete:
                onDeleteBtnClick(v);
                break;
            case R.id.url_layout:
                onLinkAreaClick(v);
                break;
            case R.id.web_layout:
                onCardAreaClick(v);
                break;
            default:
                break;
        }
    }
    
    private void onHeadOrNameClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Topic)) {
            return;
        }
        
        String account = ((Topic) tag).getOwnerID();
        TopicLogic.gotoPersonalPage(account, context);
    }
    
    private void onAreaClick() {
        // The detail callback receives null rather than a topic, because this handler reads no
        // tag.
        if (callback != null) {
            callback.onDetailTopic(null);
        }
    }
    
    private void onLinkAreaClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof String)) {
            return;
        }
        
        startBrowser((String) tag);
    }
    
    private void onCardAreaClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Topic)) {
            return;
        }
        
        TopicLinkJsonBody body = ((Topic) tag).getLinkJsonBody();
        if (body == null) {
            return;
        }
        
        // The card's URL comes from the sourceUrl of the topic's link JSON body, and a topic
        // without a body is ignored.
        String url = body.getJsonBody().sourceUrl;
        startBrowser(url);
    }
    
    private void startBrowser(String url) {
        AndroidSystemUtil.startInternalBrowser(context, url);
    }
    
    private void onExpandBtnClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Topic)) {
            return;
        }
        
        if (listener != null) {
            listener.onExpand((Topic) tag);
        }
    }
    
    private void onPlayBtnClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Topic)) {
            return;
        }
        
        // Opens the media with the same logic as releasing a touch on the media view.
        MediaTouchListener.touchImageOrVideo(context, (Topic) tag);
    }
    
    private void onResendBtnClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Topic)) {
            return;
        }
        
        // The resend tip is hidden before resending, so a gone view no longer takes clicks.
        v.setVisibility(View.GONE);
        TopicLogic.resendTopic((Topic) tag);
    }
    
    private void onDeleteBtnClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Topic)) {
            return;
        }
        
        // Deletion only happens after confirmation in the dialog.
        TopicStartActivityLogic.showConfirmDeleteDialog(context, (Topic) tag);
    }
    
    public interface OnExpandListener {
        void onExpand(Topic topic);
    }
}

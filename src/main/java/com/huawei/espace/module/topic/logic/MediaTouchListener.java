/*
 * Gives topic media views press feedback and opens the topic's media on release. The touch
 * listener changes the background on press, restores it on release or cancel, and on release calls
 * touchImageOrVideo. That method looks at the first media resource: video goes through scanVideo,
 * and anything else opens the picture viewer at index 0. scanVideo checks for a local copy before
 * playing, so a data-usage tip can be shown first.
 */
package com.huawei.espace.module.topic.logic;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.R;
import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.FileUtil;

import java.io.File;
import java.util.List;

public final class MediaTouchListener {
    private MediaTouchListener() {
    }

    /**
     * 触摸控件改变背景
     */
    public static View.OnTouchListener getListener(final Context context, final Topic topic)
    {
        View.OnTouchListener listener = new View.OnTouchListener() {

            // Returning true consumes every event, so the view's own click handling does not run
            // and the action happens here on ACTION_UP.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(context.getResources()
                            .getColor(R.color.half_transparent));
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(com.huawei.espacev2.R.drawable.pic_selector);
                }

                // Cancel only restores the background; only a completed release opens the media.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchImageOrVideo(context, topic);
                }
                return true;
            }
        };
        return listener;
    }

    /**
     * 触摸图片或者是视频
     */
    public static void touchImageOrVideo(Context context, Topic topic) {
        // Only the first resource decides the type, and a null or empty list does nothing.
        List<MediaResource> list = topic.getContents();

        if (list == null || list.size() <= 0) {
            return;
        }
        MediaResource res = list.get(0);
        // 2 为视频类型
        if (res.isSameMediaType(2)) {
            scanVideo(context, topic, res);
        }
        else {
            TopicStartActivityLogic.scanTopicPicture(context, topic, 0);
        }
    }

    private static void scanVideo(Context context, Topic topic, MediaResource res) {
        // The cached file path is built from the topic owner, the topic id and the resource name.
        File file = FileUtil
                .newFile(UmUtil.createCircleResPath(topic.getOwnerID(), topic.getTopicId(), res.getName()));
        // When neither a local path nor a cached file exists, a data limit tip sized by the
        // resource is offered first.
        if (TextUtils.isEmpty(res.getLocalPath())
                && !file.exists()) {
            final Context temp = context;
            final Topic t = topic;
            View.OnClickListener okListener = new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    TopicStartActivityLogic.scanTopicVideo(temp, t);
                }
            };
            // When showDataLimitTip returns false the video opens at once; otherwise playback
            // waits for okListener.
            if (!DialogUtil.showDataLimitTip(context, res.getSize(),
                    okListener)) {
                TopicStartActivityLogic.scanTopicVideo(context, topic);
            }
        }
        else {
            TopicStartActivityLogic.scanTopicVideo(context, topic);
        }
    }

}

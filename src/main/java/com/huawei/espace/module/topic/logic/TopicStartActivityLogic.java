/*
 * Starts the screens a topic leads to, namely the picture viewer, the video player and the topic
 * detail page, and shows a delete confirmation dialog. Each launcher returns first when
 * DeviceManager.isFastClick() reports a repeated tap. It then passes the topic id and the topic
 * number as the "id" and "topicno" extras. The picture and video launchers also log and return on
 * a null topic and add a fixed "status" extra.
 */
package com.huawei.espace.module.topic.logic;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.R;
import com.huawei.data.topic.Topic;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.ui.PictureScanActivity;
import com.huawei.espace.module.chat.ui.VideoPlayerActivity;
import com.huawei.espace.module.topic.ui.TopicDetailActivity;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.module.topic.WorkCircleFunc;

/**
 * 工作圈启动其他Activity逻辑类
 */
public final class TopicStartActivityLogic {
    private TopicStartActivityLogic() {

    }

    /**
     * 查看信息贴的图片
     * @param context 上下文context
     * @param topic 话题贴
     * @param item_position item位置
     */

    public static void scanTopicPicture(Context context, Topic topic, int item_position) {
        // A fast repeated tap is dropped, so the viewer is not started a second time.
        if (DeviceManager.isFastClick()) {
            return;
        }

        if (topic == null) {
            Logger.error("eSpaceApp", "topic is null.");
            return;
        }
        Intent intent = new Intent(context, PictureScanActivity.class);
        intent.putExtra("id", topic.getTopicId());
        intent.putExtra("topicno", topic.getId());
        intent.putExtra("status", 5);
        // The position chooses which picture of the topic is shown first; MediaTouchListener
        // passes 0.
        intent.putExtra("position", item_position);
        context.startActivity(intent);
    }

    /**
     * 查看信息贴的视频
     * @param context 上下文context
     * @param topic 信息贴
     */

    public static void scanTopicVideo(Context context, Topic topic) {
        if (DeviceManager.isFastClick()) {
            return;
        }

        if (topic == null) {
            Logger.error("eSpaceApp", "topic is null.");
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("id", topic.getTopicId());
        intent.putExtra("topicno", topic.getId());
        intent.putExtra("status", 112);
        context.startActivity(intent);
    }

    /**
     * 进入工作圈明细页面
     * 
     * @param context
     * @param topic
     */
    public static void goToTopicDetail(Context context, Topic topic) {
        // This launcher has no null check, so topic must be non-null.
        if (DeviceManager.isFastClick()) {
            return;
        }

        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("id", topic.getTopicId());
        intent.putExtra("topicno", topic.getId());
        context.startActivity(intent);
    }

    /**
     * 弹出删除提示dialog
     * 
     * @param context
     */
    public static void showConfirmDeleteDialog(final Context context, final Topic topic) {
        ConfirmTitleDialog dialog = new ConfirmTitleDialog(context, R.string.delete,
                R.string.remove_contacter_prompt);
        // Only the right button acts: it shows a processing dialog and asks WorkCircleFunc to
        // delete the topic.
        dialog.setRightButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogUtil.showProcessDialog(context, context.getString(R.string.setting_processing));
                WorkCircleFunc.getIns().delTopic(topic);
            }
        });
        dialog.show();
    }

}

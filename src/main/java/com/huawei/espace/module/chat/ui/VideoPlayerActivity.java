package com.huawei.espace.module.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.os.EventHandler;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espacev2.R;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.um.UmConstant;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.module.um.UmUtil;

import java.io.File;

/**
 * Plays a video. Extra "status" says whose: 1 a video sent from here, 2 one of a chat message
 * still on the server ("im" and "mediaResource"), 4 a video chosen for a new topic ("videoPath";
 * with "delete_flag" it can be removed, and the answer, request 255, carries the path that is
 * kept), 112 the video of a topic ("id").
 */
public class VideoPlayerActivity extends BaseActivity {
    private static final String[] DOWNLOAD_ACTIONS = {UmConstant.DOWNLOADFILEFINISH};

    private VideoView videoView;

    private ProgressBar progressBar;

    private String waitingPath;

    private final BaseReceiver downloadReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (!(data instanceof UmReceiveData)) {
                return;
            }
            final boolean success = ((UmReceiveData) data).status == UmReceiveData.FINISH_SUCCESS;
            EventHandler.getIns().post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if (success) {
                        play(waitingPath);
                    }
                }
            });
        }
    };

    @Override
    public void initializeData() {
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.video_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        Intent intent = getIntent();
        switch (intent.getIntExtra("status", 0)) {
            case 1:
            case 2:
                showMessageVideo((InstantMessage) intent.getSerializableExtra("im"),
                        (MediaResource) intent.getSerializableExtra("mediaResource"));
                break;
            case 4:
                showChosenVideo(intent.getStringExtra("videoPath"), intent.getBooleanExtra("delete_flag", false));
                break;
            case 112:
                Topic topic = TopicCache.getIns().getTopicByTopicId(intent.getStringExtra("id"));
                if (topic != null) {
                    showMessageVideo(null, topic.getMediaResource(0));
                }
                break;
            default:
                break;
        }
    }

    private void showChosenVideo(final String path, boolean canDelete) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("videoPath", path));
        if (canDelete) {
            TextView deleteBtn = (TextView) findViewById(com.huawei.R.id.right_btn);
            deleteBtn.setText(com.huawei.R.string.video_remove);
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("videoPath", ""));
                    onBack();
                }
            });
        }
        play(path);
    }

    /**
     * Plays the video of a message; one that is not here yet is downloaded first.
     */
    private void showMessageVideo(InstantMessage im, MediaResource resource) {
        if (resource == null) {
            return;
        }
        String path = resource.getLocalPath();
        if (path == null || !new File(path).isFile()) {
            path = UmUtil.createResPath(resource, false);
        }
        if (new File(path).isFile() || im == null) {
            play(path);
            return;
        }
        waitingPath = path;
        progressBar.setVisibility(View.VISIBLE);
        UmFunc.getIns().registerBroadcast(downloadReceiver, DOWNLOAD_ACTIONS);
        UmFunc.getIns().downloadFile(im, resource, false);
    }

    private void play(String path) {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    public void clearData() {
        UmFunc.getIns().unRegisterBroadcast(downloadReceiver, DOWNLOAD_ACTIONS);
    }
}

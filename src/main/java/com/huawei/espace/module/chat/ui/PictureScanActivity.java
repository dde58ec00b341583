package com.huawei.espace.module.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.os.EventHandler;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.PublicHeadFetcher;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.um.UmConstant;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.img.BitmapUtil;

import java.io.File;

/**
 * Shows one picture on the whole screen; a tap closes it. Extra "status" says whose picture:
 * 1 a picture of a chat message still on the server, 3 one sent from here ("im" and
 * "mediaResource"), 2 a picture chosen for a new topic ("oldPath"; the choice, "selectpaths",
 * goes back unchanged), 4 a contact's photo ("espacenumber", "head"), 5 a picture of a topic ("id",
 * "position"), 6 the logo of a public account ("publicNoNum").
 */
public class PictureScanActivity extends BaseActivity {
    private static final String[] DOWNLOAD_ACTIONS = {UmConstant.DOWNLOADFILEFINISH};

    private ImageView imageView;

    private String waitingPath;

    private final BaseReceiver downloadReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (!(data instanceof UmReceiveData) || ((UmReceiveData) data).status != UmReceiveData.FINISH_SUCCESS) {
                return;
            }
            EventHandler.getIns().post(new Runnable() {
                @Override
                public void run() {
                    showFile(waitingPath);
                }
            });
        }
    };

    @Override
    public void initializeData() {
    }

    @Override
    public void initializeComposition() {
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        setContentView(imageView);
        showPicture(getIntent());
    }

    private void showPicture(Intent intent) {
        switch (intent.getIntExtra("status", 0)) {
            case 1:
            case 3:
                showMessagePicture((InstantMessage) intent.getSerializableExtra("im"),
                        (MediaResource) intent.getSerializableExtra("mediaResource"));
                break;
            case 2:
                showFile(intent.getStringExtra("oldPath"));
                setResult(Activity.RESULT_OK, new Intent().putExtra("selectpaths",
                        intent.getSerializableExtra("selectpaths")));
                break;
            case 4:
                new ContactHeadFetcher(this).loadHead(intent.getStringExtra("espacenumber"),
                        intent.getStringExtra("head"), imageView);
                break;
            case 5:
                Topic topic = TopicCache.getIns().getTopicByTopicId(intent.getStringExtra("id"));
                if (topic != null) {
                    showMessagePicture(null, topic.getMediaResource(intent.getIntExtra("position", 0)));
                }
                break;
            case 6:
                new PublicHeadFetcher(this, false).loadPubLogo(
                        PublicAccountCache.getIns().findPublicAccount(intent.getStringExtra("publicNoNum")), imageView);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the picture of a message; one that is not here yet is downloaded first.
     */
    private void showMessagePicture(InstantMessage im, MediaResource resource) {
        if (resource == null) {
            return;
        }
        String path = resource.getLocalPath();
        if (path == null || !new File(path).isFile()) {
            path = UmUtil.createResPath(resource, false);
        }
        if (new File(path).isFile() || im == null) {
            showFile(path);
            return;
        }
        waitingPath = path;
        UmFunc.getIns().registerBroadcast(downloadReceiver, DOWNLOAD_ACTIONS);
        UmFunc.getIns().downloadFile(im, resource, false);
    }

    private void showFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(path, DeviceManager.getScreenWidth(),
                DeviceManager.getScreenHeight());
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void clearData() {
        UmFunc.getIns().unRegisterBroadcast(downloadReceiver, DOWNLOAD_ACTIONS);
    }
}

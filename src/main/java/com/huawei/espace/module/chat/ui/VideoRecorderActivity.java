package com.huawei.espace.module.chat.ui;

import android.content.Intent;
import android.provider.MediaStore;

import com.huawei.R;
import com.huawei.contacts.ContactLogic;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.widget.EspaceToast;

import java.io.File;

/**
 * Records a video into the path of extra MediaStore.EXTRA_OUTPUT with the device's camera; with
 * "timeLimit" the recording stops at the length the server allows. The camera's answer is handed
 * back to the caller.
 */
public class VideoRecorderActivity extends BaseActivity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    public void initializeData() {
    }

    @Override
    public void initializeComposition() {
        String path = getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT);
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, AndroidSystemUtil.getFileUri(new File(path)));
        if (getIntent().getBooleanExtra("timeLimit", false)) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT,
                    ContactLogic.getIns().getMyOtherInfo().getUmVideoRecordLength());
        }
        if (capture.resolveActivity(getPackageManager()) == null) {
            EspaceToast.showToast(this, R.string.no_app_for_action);
            onBack();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, new Intent().putExtra("videoPath", getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT)));
        onBack();
    }

    @Override
    public void clearData() {
    }
}

/*
 * Scans two local directories on a worker thread, lists the files found for multi-selection, and
 * returns the selection as MediaResource objects for a group upload. loadFileData runs both scans
 * off the UI thread and then posts FILE_LOAD_END to the handler. The handler shows either the
 * empty hint or a copy of the results in the adapter. The adapter's selection callback keeps the
 * count on the upload button and the summed byte size in totalSize. The upload click checks that
 * size with a data limit tip, and then uploadFile converts the selection and finishes with
 * RESULT_OK.
 */
package com.huawei.espace.module.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.concurrent.ThreadManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.group.adapter.UploadFileAdapter;
import com.huawei.espace.module.group.logic.FileScanUploadLogic;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.ProcessDialog;
import com.huawei.espacev2.R;
import com.huawei.factory.ResourceGenerator;
import com.huawei.module.um.UmUtil;
import com.huawei.os.ActivityStack;
import com.huawei.utils.EncryptUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线扫描手机文件，供用户选择打开和上传至群文件
 *
 ***/
public class UploadFileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which the serializable list of MediaResource is returned to the caller.
     */
    public static final String UPLOAD_DATA = "UPLOAD_DATA";

    private static final int FILE_LOAD_END = 0;

    private String groupId;

    private UploadFileAdapter uploadFileAdapter;

    private TextView uploadNumber;

    /**
     * The container holds both the progress bar and the empty hint; after the scan either the hint
     * replaces the progress or the whole container is hidden.
     */
    private View notDataContainer, notDataProgress, notDataHint;

    private FileScanUploadLogic mFileScan;

    /**
     * Byte total of the current selection, recomputed on every selection change and used only for
     * the data limit check.
     */
    private long totalSize;
    private ConstGroup mConstGroup;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the UI thread after the background scan; an empty result swaps the progress
            // for the hint, otherwise the list is filled and the container hidden.
            if (msg.what == FILE_LOAD_END) {
                if (mFileScan.getFileData().size() == 0) {
                    notDataContainer.setVisibility(View.VISIBLE);
                    notDataProgress.setVisibility(View.GONE);
                    notDataHint.setVisibility(View.VISIBLE);
                } else {
                    // The adapter gets a copy, so it never shares the scanner's own list.
                    uploadFileAdapter.setDataSource(new ArrayList<>(mFileScan.getFileData()));
                    uploadFileAdapter.notifyDataSetChanged();
                    notDataContainer.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void initializeData() {
        // 获取群id
        groupId = getIntent().getStringExtra("group_id");
        // 获取群信息
        mConstGroup = (ConstGroup) getIntent().getSerializableExtra("groupInfo");
        // Both the group id and the group object are needed, one for building resources and one
        // for the adapter.
        if (TextUtils.isEmpty(groupId) || null == mConstGroup) {
            ActivityStack.getIns().popup(this);
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.group_space);
        setTitle(getString(com.huawei.R.string.upload_file));
        initView();
        initListView();
        loadFileData();
    }

    private void initListView() {
        ListView fileList = (ListView) findViewById(R.id.space_file_list);

        uploadFileAdapter = new UploadFileAdapter(this, mConstGroup);
        uploadFileAdapter.setFileOnSelectedListener(new UploadFileAdapter.OnFileSelectedListener() {
            @Override
            public void updateButtonView(List<FileScanUploadLogic.FileData> selectedList) {
                // Summed as long over every selected file; for example, files of 1,000 and 2,500
                // bytes give totalSize 3,500 and the label "(2)".
                long size = 0;
                for (FileScanUploadLogic.FileData data : selectedList) {
                    size += data.getFileByteSize();
                }
                totalSize = size;
                String tmp = "(" + selectedList.size() + ")";
                uploadNumber.setText(tmp);
            }
        });
        fileList.setAdapter(uploadFileAdapter);
    }

    private void loadFileData() {
        // A new scanner is made for each load, and the handler reads its results once the end
        // message arrives.
        mFileScan = new FileScanUploadLogic();

        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {

            @Override
            public void run() {
                // The directory from UmUtil.createDir(4) and its MDM-mapped path are scanned into
                // the same scanner, so the results of both are combined.
                String openWayPath = UmUtil.createDir(4);
                String encryptWayPath = EncryptUtil.getMdmPath(openWayPath);
                // 扫描开放途径的文件
                mFileScan.scanDir(openWayPath);
                // 扫描加密途径的文件
                mFileScan.scanDir(encryptWayPath);
                // The end message is sent only after both scans have returned.
                Message msg = handler.obtainMessage(FILE_LOAD_END);
                handler.sendMessage(msg);
            }
        });
    }

    private void initView() {
        LinearLayout upload = (LinearLayout) findViewById(R.id.upload_layout);
        upload.setVisibility(View.VISIBLE);
        uploadNumber = (TextView) findViewById(R.id.upload_number);
        upload.setOnClickListener(this);
        notDataContainer = findViewById(R.id.not_data_view);
        notDataProgress = findViewById(R.id.not_data_progressbar);
        notDataHint = findViewById(R.id.not_data_layout);
        // The container and progress bar stay visible for as long as the scan runs.
        notDataContainer.setVisibility(View.VISIBLE);
        notDataProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This activity is passed to showDataLimitTip as the listener, so a press on that
            // tip's right button arrives here and starts the upload.
            case R.id.dialog_rightbutton:
                uploadFile();
                break;
            case R.id.upload_layout:
                // The upload starts at once only when showDataLimitTip returns false; otherwise it
                // waits for the tip's right button.
                if (!DialogUtil.showDataLimitTip(this, totalSize, this)) {
                    uploadFile();
                }
                break;
            default:
                break;
        }
    }

    private void uploadFile() {
        ProcessDialog dialog = new ProcessDialog(this, getString(com.huawei.R.string.setting_processing));
        dialog.setCancelable(true);
        dialog.show();
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {

            @Override
            public void run() {
                List<FileScanUploadLogic.FileData> selectItems = uploadFileAdapter.getSelectData();
                List<MediaResource> resources = new ArrayList<>();
                for (FileScanUploadLogic.FileData data : selectItems) {
                    // Each selected path is turned into a resource for this group, and files that
                    // give null are skipped, so the returned list can be shorter than the
                    // selection.
                    ResourceGenerator generator = new ResourceGenerator(data.getFilePath(), 4);
                    MediaResource res = generator.parseMediaResource(groupId, -1);
                    if (res != null) {
                        resources.add(res);
                    }
                }

                Bundle bundle = new Bundle();
                // The cast works because the list built above is an ArrayList, which is
                // serializable.
                bundle.putSerializable(UPLOAD_DATA, (Serializable) resources);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The result is set before the dialog is dismissed and the activity popped, so the
                // caller receives the list.
                setResult(RESULT_OK, intent);
                dialog.dismiss();
                ActivityStack.getIns().popup(UploadFileActivity.this);
            }
        });

    }

    @Override
    public void clearData() {
    }

}

/*
 * Personal settings screen that shows the user's head photo, signature and presence status and
 * lets the user change each of them. A head photo is picked from the gallery or taken with the
 * camera, rotated to its EXIF orientation if needed, and cropped into a fixed file; prepareUpload
 * then sends that file either as three compressed sizes through UportalSetHeadRequester or as raw
 * bytes through the service proxy. Signature and status edits go to the service, and their results
 * come back as local broadcasts that onBroadcastReceive turns into messages for the handler, which
 * does the UI updates. initializeData must run before initializeComposition, because the latter
 * uses headFetcher and the paths built from headTempPath.
 */
package com.huawei.espace.module.setting.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.data.UploadHeadPhotoResp;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.setting.logic.SetStateC;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.ProcessDialog;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.module.um.UmUtil;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.data.ConfDeployMode;
import com.huawei.uportal.request.head.UportalSetHeadRequester;
import com.huawei.utils.ByteStreams;
import com.huawei.utils.FileUtil;
import com.huawei.utils.img.BitmapRotateUtil;
import com.huawei.utils.img.ExifOriUtil;
import com.huawei.utils.img.PhotoUtil;
import com.huawei.utils.io.Closeables;
import com.huawei.utils.permission.NewPermissionUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Personal setting activity.
 */
public class SettingMoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes 0 to 3 are only consumed by the handler below, which dispatches on msg.what.
     */
    private static final int SET_SIGNATURE_SUCCESS = 0;

    private static final int SET_SIGNATURE_FAILED = 1;

    private static final int SET_HEAD_PHOTO_SUCCESS = 2;

    private static final int SET_HEAD_PHOTO_FAILED = 3;

    /**
     * Request code for the signature editor; it is kept apart from the codes 1, 2 and 3 that
     * onActivityResult treats as photo steps, so a signature result is never taken for a photo
     * result.
     */
    private static final int SIGNATURE_EDIT = 4;

    /**
     * Action for the crop step; the gallery step passes Intent.ACTION_PICK to the same
     * startPhotoZoom method instead.
     */
    private static final String CROP_ACTION = "com.android.camera.action.CROP";

    private static final String HEAD = "head";

    private static final String JPG = ".jpg";

    /**
     * Suffixes appended to the account under headTempPath, e.g. account "u1" gives
     * headTempPath/u1_crop.jpg for the crop and headTempPath/u1_crop_52.jpg for the small copy.
     */
    private static final String CROP_PNG = "_crop.jpg";

    private static final String CROP_120_PNG = "_crop_120.jpg";

    private static final String CROP_52_PNG = "_crop_52.jpg";

    private static final String CROP_320_PNG = "_crop_320.jpg";

    /**
     * Side lengths passed to PhotoUtil.compressPicture when building the three copies for the
     * Uportal upload.
     */
    public static final int REQ_WH_MEDIUM = 120;

    public static final int REQ_WH_SMALL = 52;

    public static final int REQ_WH_BIG = 320;

    private RelativeLayout personalHeadLayout;

    private LinearLayout signatureLayout;

    private RoundCornerPhotoView headImg;

    private TextView headHint;

    private TextView signatureTxt;

    private TextView statusDesc;

    /**
     * Set in initializeData to UmUtil.TEMP_PATH/head; the captured, cropped and compressed photo
     * files all live here.
     */
    private String headTempPath;

    /**
     * Suffix of the form "_<millis>" set when camera permission is granted; cases 2 and 3 of
     * onActivityResult rebuild the captured file name from it, so it must stay unchanged between
     * capture and crop result.
     */
    private String currentTimeStr = "";

    /**
     * Text sent to the service; it is only written to the own contact once the setsignature
     * broadcast reports success.
     */
    private String editedSignature;

    SetStateC setStateC;

    private ContactHeadFetcher headFetcher;

    /**
     * Positions follow the order built by getPhotoOptions: 0 picks a local photo, 1 takes a photo,
     * 2 restores the default head, which is offered only when a head number is set. Restoring
     * sends a Uportal request without files, or else an empty upload.
     */
    private void onPopupItemClick(int position) {
        switch (position) {
            case 0:
                startPhotoZoom(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Intent.ACTION_PICK);
                break;
            case 1:
                requestCameraPermission();
                break;
            case 2:
                if (NetworkInfoManager.AutServerType.UPORTAL == NetworkInfoManager.getIns().getAutServerType()) {
                    new UportalSetHeadRequester().sendRequest();
                } else {
                    uploadHeadPhoto(new byte[0]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns quietly if the service is missing. An empty array means restore the default, so the
     * method returns after sending and shows no progress dialog; otherwise the dialog tracks
     * executeResult.
     */
    private void uploadHeadPhoto(byte[] data) {
        ServiceProxy serviceProxy = SmHelper.service();
        if (serviceProxy == null) {
            Logger.warn("eSpaceApp", "service null!");
            return;
        }
        ExecuteResult executeResult = serviceProxy.sendUploadHeadPhotoRequest(SmHelper.make(data));
        if (data.length == 0) {
            Logger.warn("eSpaceApp", "reset default");
            return;
        }
        DialogUtil.showProcessDialog(this, getString(R.string.uploading_head_photo), executeResult);
    }

    /**
     * Reads the whole crop file into memory. Under Uportal it writes 52, 120 and 320 pixel copies
     * and sends their paths; otherwise it uploads the bytes. Out-of-memory and IO errors are only
     * logged, and the stream is closed in finally.
     */
    private void prepareUpload() {
        FileInputStream fis = null;
        try {
            byte[] data = null;
            fis = FileUtil.newFileInputStream(getCropFilePath());
            data = ByteStreams.toByteArray(new BufferedInputStream(fis));
            // Integer division, e.g. 150000 bytes logs "146kB".
            Logger.debug("eSpaceApp", "data.size(): " + data.length / 1024 + "kB");
            if (NetworkInfoManager.AutServerType.UPORTAL == NetworkInfoManager.getIns().getAutServerType()) {
                PhotoUtil.compressPicture(getCropFilePath(), get52CropFilePath(), REQ_WH_SMALL, data.length);
                PhotoUtil.compressPicture(getCropFilePath(), get120CropFilePath(), REQ_WH_MEDIUM, data.length);
                PhotoUtil.compressPicture(getCropFilePath(), get320CropFilePath(), REQ_WH_BIG, data.length);
                new UportalSetHeadRequester(get52CropFilePath(), get120CropFilePath(), get320CropFilePath())
                        .sendRequest();
            } else {
                uploadHeadPhoto(data);
            }
        } catch (OutOfMemoryError e) {
            Logger.error("eSpaceApp", "outofMemory");
        } catch (IOException e) {
            Logger.error("eSpaceApp", e.getMessage());
        } finally {
            Closeables.closeCloseable(fis);
        }
    }

    /**
     * The crop reads the same file that BitmapRotateUtil rewrites, so when the EXIF orientation is
     * positive the crop is only started in onPostExecute, after the background rotation has
     * finished; orientation 0 or less goes straight to the crop.
     */
    private void startCrop(final File file) {
        if (file == null) {
            return;
        }
        final int ori = ExifOriUtil.getExifOrientation(file.getAbsolutePath());
        if (ori <= 0) {
            startPhotoZoom(AndroidSystemUtil.getFileUri(file), CROP_ACTION);
        } else {
            new ProcessDialog(this, R.string.setting_processing).show();
            new AsyncTask<Integer, Integer, Object>() {
                @Override
                protected Object doInBackground(Integer... params) {
                    BitmapRotateUtil bitmapRotateUtil = new BitmapRotateUtil(getWindowManager().getDefaultDisplay(),
                            file.getAbsolutePath());
                    bitmapRotateUtil.rotate(ori);
                    return null;
                }

                @Override
                protected void onPostExecute(Object object) {
                    // Closes the processing dialog shown before the task started.
                    DialogCache.getIns().close();
                    startPhotoZoom(AndroidSystemUtil.getFileUri(file), CROP_ACTION);
                }
            }.execute();
        }
    }

    private String getCropFilePath() {
        return headTempPath + File.separator + SelfHelper.getAccount() + CROP_PNG;
    }

    private String get120CropFilePath() {
        return headTempPath + File.separator + SelfHelper.getAccount() + CROP_120_PNG;
    }

    private String get52CropFilePath() {
        return headTempPath + File.separator + SelfHelper.getAccount() + CROP_52_PNG;
    }

    private String get320CropFilePath() {
        return headTempPath + File.separator + SelfHelper.getAccount() + CROP_320_PNG;
    }

    /**
     * Returns without cropping on a null URI or empty action. The side length comes from
     * MyOtherInfo, with 100 when that is null, and the crop output always goes to getCropFilePath,
     * which prepareUpload reads later.
     */
    private void startPhotoZoom(Uri uri, String action) {
        if (uri == null || TextUtils.isEmpty(action)) {
            Logger.debug("eSpaceApp", "uri or action is null!");
            return;
        }
        MyOtherInfo otherInfo = ContactLogic.getIns().getMyOtherInfo();
        int sideLength = 100;
        if (otherInfo != null) {
            sideLength = otherInfo.getPictureSideLength();
        }
        Logger.debug("eSpaceApp", "sideLength = " + sideLength);
        AndroidSystemUtil.startPhotoZoom(
                uri,
                action,
                this,
                sideLength,
                Uri.fromFile(new File(getCropFilePath())));
    }

    /**
     * Always closes the progress dialog first; a non-String msg.obj stops there. Otherwise the
     * head id is stored on the own contact and the image reloaded, and the success toast appears
     * only for a non-empty id.
     */
    private void onSetHeadImageSuccess(Message msg) {
        Logger.debug("eSpaceApp", "set head photo success");
        DialogCache.getIns().close();
        if (!(msg.obj instanceof String)) {
            return;
        }

        String headNo = (String) msg.obj;
        SelfHelper.setHeadNo(headNo);
        headFetcher.loadHead(SelfHelper.getSelf(), headImg, true);
        if (!TextUtils.isEmpty(headNo)) {
            DialogUtil.showToast(this, getString(R.string.upload_success));
        }
    }

    /**
     * When DialogUtil.checkOffline returns true, no failure toast is shown.
     */
    private void onSetHeadImageFailed() {
        Logger.debug("eSpaceApp", "set head photo failed");
        DialogCache.getIns().close();
        // 不能访问网络
        if (DialogUtil.checkOffline()) {
            return;
        }
        DialogUtil.showToast(this, getString(R.string.upload_failed));
    }

    /**
     * 点击更改个人签名
     */
    protected void onClickSignatureTxt() {
        Intent intent = new Intent(this, SignatureEditActivity.class);
        intent.putExtra(SignatureEditActivity.SIGNATURE, getSignatureString());
        this.startActivityForResult(intent, SIGNATURE_EDIT);
    }

    /**
     * Gives an empty string when the text view holds no text.
     */
    private String getSignatureString() {
        if (signatureTxt.getText() == null) {
            return "";
        }

        return signatureTxt.getText().toString();
    }

    /**
     * Created with no Looper, so it runs on the thread that builds the activity; broadcast results
     * are posted here so UI changes happen on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_SIGNATURE_SUCCESS:
                    updateSignatureDesc();
                    break;
                case SET_SIGNATURE_FAILED:
                    onSetSignatureFailed();
                    break;
                case SET_HEAD_PHOTO_SUCCESS:
                    onSetHeadImageSuccess(msg);
                    break;
                case SET_HEAD_PHOTO_FAILED:
                    onSetHeadImageFailed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * As with the head photo, no toast is shown when checkOffline returns true.
     */
    protected void onSetSignatureFailed() {
        // 不能访问网络
        if (DialogUtil.checkOffline()) {
            return;
        }
        DialogUtil.showToast(this, getString(R.string.request_failed));
    }

    /**
     * An empty signature makes the view INVISIBLE, so it keeps its layout space.
     */
    protected void updateSignatureDesc() {
        signatureTxt.setText(SelfHelper.getSignature());
        if (TextUtils.isEmpty(SelfHelper.getSignature())) {
            signatureTxt.setVisibility(View.INVISIBLE);
        } else {
            signatureTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the lookup on EventHandler. Status 0 shows online, 1 busy, 2 un_interuptable, 3 away;
     * any other value keeps the offline text.
     */
    private void updateStatusDesc() {
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                int state = SelfInfoFunc.getIns().getStatus();
                String str = getString(com.huawei.media.R.string.offline);
                switch (state) {
                    case 0:
                        str = getString(com.huawei.media.R.string.online);
                        break;
                    case 1:
                        str = getString(com.huawei.media.R.string.busy);
                        break;
                    case 2:
                        str = getString(com.huawei.media.R.string.un_interuptable);
                        break;
                    case 3:
                        str = getString(com.huawei.media.R.string.away);
                        break;
                    default:
                        break;
                }

                statusDesc.setText(str);
            }
        });

    }

    /**
     * Opens the given activity on click; fast repeated clicks are ignored.
     */
    private void click(ViewGroup layout, final Class<?> activity) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) {
                    return;
                }
                Intent intent = new Intent(SettingMoreActivity.this, activity);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the head temp directory before any photo is captured or cropped into it.
     */
    @Override
    public void initializeData() {
        headTempPath = UmUtil.TEMP_PATH + File.separator + HEAD;
        FileUtil.createPath(headTempPath, false);

        setStateC = new SetStateC(this);

        headFetcher = new ContactHeadFetcher(this);
    }

    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.setting_more);
        personalHeadLayout = (RelativeLayout) findViewById(com.huawei.espacev2.R.id.personal_head_layout);
        signatureLayout = (LinearLayout) findViewById(com.huawei.espacev2.R.id.signature_layout);
        headImg = (RoundCornerPhotoView) findViewById(com.huawei.espacev2.R.id.headImg);
        headHint = (TextView) findViewById(com.huawei.espacev2.R.id.tv_hint);
        // The hint is shown only when isHWUC is true.
        headHint.setVisibility(CommonVariables.getIns().isHWUC() ? View.VISIBLE : View.GONE);
        signatureTxt = (TextView) findViewById(com.huawei.espacev2.R.id.signature_txt);

        final ViewGroup statusLayout = (ViewGroup) findViewById(com.huawei.espacev2.R.id.status_setting_layout);
        statusDesc = (TextView) findViewById(com.huawei.espacev2.R.id.mystate_txt);

        ViewGroup personalInfo = (ViewGroup) findViewById(com.huawei.espacev2.R.id.personal_info);

        signatureTxt.setHorizontallyScrolling(false);

        // The status row is made visible only with normal presence ability; otherwise the layout's
        // own visibility is kept.
        if (ContactLogic.getIns().getAbility().isNormalPresenceAbility()) {
            statusLayout.setVisibility(View.VISIBLE);
        }

        headImg.setBigMaskImage();

        personalHeadLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        click(personalInfo, PersonalSettingsActivity.class);

        initReconnect(com.huawei.espacev2.R.id.settingall);

        setTitle(getString(R.string.personal_setting));

        String name = SelfHelper.getAccount();

        headFetcher.loadHead(name, headImg, true);

        // clearData unregisters the same array, so the two stay paired.
        registerBroadcast(broadcastNames);

        updateSignatureDesc();
        updateStatusDesc();
    }

    private String[] broadcastNames =
            {"com.huawei.espace.module.update_contact_view", "com.huawei.espace.service.setstatus",
                    "com.huawei.espace.service.setsignature", "com.huawei.espace.service.set_headphoto"};

    /**
     * setsignature copies editedSignature to the contact only on a success status; setstatus
     * refreshes the status text. set_headphoto needs result 1 and an UploadHeadPhotoResp payload;
     * any other payload sends no message.
     */
    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        String action = data.action;
        if ("com.huawei.espace.service.setsignature".equals(action)) {
            if (SmHelper.isSuccess(data)) {
                SelfHelper.setSignature(editedSignature);
                handler.sendEmptyMessage(SET_SIGNATURE_SUCCESS);
            } else {
                handler.sendEmptyMessage(SET_SIGNATURE_FAILED);
            }
        } else if ("com.huawei.espace.service.setstatus".equals(action)) {
            updateStatusDesc();
        } else if ("com.huawei.espace.service.set_headphoto".equals(action)) {
            if (!SmHelper.isOk(data)) {
                handler.sendEmptyMessage(SET_HEAD_PHOTO_FAILED);
                return;
            }

            Logger.debug("eSpaceApp", "handle ok.");
            if (!(data.data instanceof UploadHeadPhotoResp)) {
                return;
            }
            final UploadHeadPhotoResp resp = (UploadHeadPhotoResp) data.data;

            String headNo = resp.getHeadId();
            handler.sendMessage(handler.obtainMessage(SET_HEAD_PHOTO_SUCCESS, headNo));
        }
    }

    @Override
    public void clearData() {
        unRegisterBroadcast(broadcastNames);
    }

    /**
     * Dispatches by view id after dropping fast repeated clicks; the status dialog opens only if
     * setStateC exists.
     */
    @Override
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }

        int id = view.getId();
        if (id == com.huawei.espacev2.R.id.personal_head_layout) {
            showPhotoOptionsDialog();
        } else if (id == com.huawei.espacev2.R.id.signature_layout) {
            onClickSignatureTxt();
        } else if (id == com.huawei.espacev2.R.id.status_setting_layout) {
            if (setStateC != null) {
                setStateC.showStatusChooseDialog();
            }
        }
    }

    /**
     * Cancelled or failed results return before reaching super. Code 1 is a gallery pick, 2 a
     * camera capture, 3 the crop result and SIGNATURE_EDIT the editor result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("eSpaceApp", "requestCode=" + requestCode + "resultCode=" + resultCode);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                // The picked URI is resolved to a path and checked by FileUtil.checkFile before it
                // is cropped.
                String fileName = FileUtil.getPath(this, data.getData());
                File file = new File(FileUtil.checkFile(fileName));
                startCrop(file);
                break;
            case 2:
                File capturedPhoto = new File(headTempPath, SelfHelper.getAccount() + currentTimeStr + JPG);
                startCrop(capturedPhoto);
                break;
            case 3:
                // The capture named from currentTimeStr is deleted once cropping is done; the crop
                // lives in its own file, so the upload still has its data.
                File temp = new File(headTempPath, SelfHelper.getAccount() + currentTimeStr + JPG);
                if (temp.exists()) {
                    if (!temp.delete()) {
                        Logger.error("eSpaceService", "delete head image failed");
                    }
                }

                prepareUpload();
                break;
            case SIGNATURE_EDIT:
                // The service call only sends the text; the own contact is updated later by
                // onBroadcastReceive.
                editedSignature = data.getStringExtra(SignatureEditActivity.SIGNATURE_RESULT);
                getService().setSignature(editedSignature);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog is dismissed on every tap, and only String entries are passed on to
     * onPopupItemClick.
     */
    private void showPhotoOptionsDialog() {
        final List<Object> photoData = getPhotoOptions();
        final SimpleListDialog simpleDialog = new SimpleListDialog(this, photoData);
        simpleDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                simpleDialog.dismiss();
                if (photoData.get(position) instanceof String) {
                    onPopupItemClick(position);
                }
            }
        });
        simpleDialog.show();
    }

    /**
     * Returns two or three entries; the third appears only with a non-empty head number, matching
     * position 2 in onPopupItemClick.
     */
    protected List<Object> getPhotoOptions() {
        List<Object> list = new ArrayList<>();
        list.add(getString(R.string.pick_local_photo));
        list.add(getString(R.string.take_photo));

        if (!TextUtils.isEmpty(SelfHelper.getHeadNo())) {
            list.add(getString(R.string.restore_default_head));
        }
        return list;
    }

    /**
     * A video call, a video conference, or call mode 2 under USM deployment blocks the camera with
     * a toast. Once permission is granted, a new timestamp names the capture file; if it is
     * denied, a no-permission dialog is shown.
     */
    private void requestCameraPermission() {
        // camera is busy while in a video call or a USM video conference
        if (VoipFunc.getIns().isVideoTalking() || VoipFunc.getIns().isVideoConfCallMode()
                || (VoipFunc.getIns().getCallMode() == 2
                    && UportalConnectManager.getIns().getConfDeployMode() == ConfDeployMode.CONF_DEPLOY_USM)) {
            DialogUtil.showToast(this, R.string.video_in_progress);
            return;
        }

        NewPermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(new NewPermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        currentTimeStr = "_" + System.currentTimeMillis();
                        AndroidSystemUtil.startCamera(SettingMoreActivity.this, new File(headTempPath, SelfHelper.getAccount() + currentTimeStr
                                + JPG));
                    }

                    @Override
                    public void onDenied() {
                        Logger.info("eSpaceApp", "camera permission denied");
                        PermissionUtils.showNoPermissionDialog(R.string.apply_for_camera_permission, 0);
                    }
                }).request();
    }

    /**
     * Static helpers for the service proxy, response checks and upload parameters.
     */
    static final class SmHelper {
        private SmHelper() {
        }

        static ServiceProxy service() {
            return Services.getService();
        }

        static boolean isSuccess(LocalBroadcast.ReceiveData data) {
            // Reads the status from the broadcast payload, so data.data must not be null here.
            return ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(data.data.getStatus());
        }

        static boolean isOk(LocalBroadcast.ReceiveData data) {
            // Only a result value of 1 counts as ok.
            return 1 == data.result;
        }

        /**
         * Fills the upload parameter with the account and bytes; an empty array is how the default
         * head is restored.
         */
        static UploadHeadPhotoParam make(byte[] data) {
            UploadHeadPhotoParam param = new UploadHeadPhotoParam();
            param.setEspaceNumber(SelfHelper.getAccount());
            param.setDatas(data);
            return param;
        }
    }

    /**
     * Static accessors for the own contact held by ContactLogic and for the current account.
     */
    static final class SelfHelper {
        private SelfHelper() {
        }

        static void setSignature(String signature) {
            ContactLogic.getIns().getMyContact().setSignature(signature);
        }

        static String getSignature() {
            return ContactLogic.getIns().getMyContact().getSignature();
        }

        static void setHeadNo(String headNo) {
            ContactLogic.getIns().getMyContact().setHead(headNo);
        }

        static String getHeadNo() {
            return ContactLogic.getIns().getMyContact().getHead();
        }

        static PersonalContact getSelf() {
            return ContactLogic.getIns().getMyContact();
        }

        static String getAccount() {
            return CommonVariables.getIns().getUserAccount();
        }
    }
}

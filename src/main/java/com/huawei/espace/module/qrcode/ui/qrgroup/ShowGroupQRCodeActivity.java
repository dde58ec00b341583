/*
 * Shows one group's QR code card and lets the user share it, save it, or open the group.
 * initializeData reads group_id from the intent and looks the group up, leaving the screen if
 * either step fails. initializeComposition then fills in the head image and name and starts
 * CreteGroupQrTask, which turns a Base64 JSON payload holding the group id into a bitmap sized to
 * the screen. The top-bar icon and a long press on the QR image both rebuild the bottom menu
 * through IosPopMenuManager with this activity as the callback. menuBtnClick tells the buttons
 * apart by their labels.
 */
package com.huawei.espace.module.qrcode.ui.qrgroup;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.headphoto.GroupHeadFetcher;
import com.huawei.espace.module.qrcode.temp.BitMatrix;
import com.huawei.espace.module.qrcode.temp.EncodeHintType;
import com.huawei.espace.module.qrcode.temp.QRCodeWriter;
import com.huawei.espace.module.qrcode.ui.qrgroup.IosPopMenuManager.BtnStyleEnum;
import com.huawei.espace.module.qrcode.utils.ChatUtil;
import com.huawei.espace.module.qrcode.utils.QRCodeUtil;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.factory.ResourceGenerator;
import com.huawei.module.um.UmUtil;
import com.huawei.os.ActivityStack;
import com.huawei.utils.Base64;
import com.huawei.utils.FileUtil;
import com.huawei.utils.JsonResolveUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 显示群二维码
 *
 */
public class ShowGroupQRCodeActivity extends BaseActivity implements IosPopMenuManager.ICallBack {
    /**
     * Stays null when the intent lacks a usable id, and initializeComposition then does no setup.
     */
    private ConstGroup group = null;

    private Bitmap mBitmapQR = null;

    private ImageView mQrImage;

    private ViewGroup mQrCard;

    private ImageView groupHeadIv;

    private GroupHeadFetcher groupHeadFetcher;

    @Override
    public void initializeData() {
        // An empty id or an unknown group pops this activity and leaves group null.
        String groupId = getIntent().getStringExtra("group_id");
        if (TextUtils.isEmpty(groupId)) {
            ActivityStack.getIns().popup(ShowGroupQRCodeActivity.this);
            return;
        }

        group = ConstGroupManager.ins().findConstGroupById(groupId);
        if (group == null) {
            ActivityStack.getIns().popup(ShowGroupQRCodeActivity.this);
            return;
        }
    }

    @Override
    public void initializeComposition() {
        // No layout is built when initializeData found no group.
        if (null == group) {
            return;
        }
        setContentView(R.layout.group_qr_code_layout);
        // 背景图色
        getWindow().setBackgroundDrawable(null);
        setRightImg(R.mipmap.top_bar_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu();
            }
        });

        mQrCard = (ViewGroup) findViewById(R.id.group_qr_code_card_layout);
        groupHeadIv = (ImageView) findViewById(R.id.group_qr_code_head_iamge);
        groupHeadFetcher = new GroupHeadFetcher(this);
        groupHeadFetcher.loadHead(group, groupHeadIv);

        TextView groupNameTv = (TextView) findViewById(R.id.group_qr_code_group_name);
        String groupName = getIntent().getStringExtra("group_name");
        if (!TextUtils.isEmpty(groupName)) {
            groupNameTv.setText(groupName);
        }

        mQrImage = (ImageView) findViewById(R.id.group_qr_code_qr_image);
        mQrImage.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Logger.info("QR_CODE", "long click qr image");
                showPopMenu();
                // Returning false leaves the long click unconsumed after opening the menu.
                return false;
            }
        });
        // The group id is the task's only argument, and the QR bitmap is drawn off the UI thread.
        new CreteGroupQrTask().execute(group.getGroupId());
    }

    private void showPopMenu() {
        Logger.info("QR_CODE", "click RightBtn");
        // init clears items left from an earlier menu. The send button is added only with the UM
        // ability and the save button only when copying is allowed, both in gray; with neither,
        // the menu shows just its footer.
        IosPopMenuManager.getIns().init();

        BtnStyleEnum bse = BtnStyleEnum.Style_GRAY;
        if (ContactLogic.getIns().getAbility().isUmAbility()) {
            String strBtnText = getString(com.huawei.R.string.qr_send_to_contact);
            IosPopMenuManager.getIns().insertOneBtn(strBtnText, bse, this);
        }
        // 保存
        if (ContactLogic.getIns().getAbility().isAllowCopy()) {
            String strBtnText = getString(com.huawei.R.string.qr_group_code_menu_save_image);
            IosPopMenuManager.getIns().insertOneBtn(strBtnText, bse, this);
        }

        IosPopMenuManager.getIns().show(ShowGroupQRCodeActivity.this);
    }

    @Override
    public void clearData() {
        // Recycles the QR bitmap at most once and drops the reference, so a second call does
        // nothing.
        if (null != mBitmapQR && !mBitmapQR.isRecycled()) {
            mBitmapQR.recycle();
            mBitmapQR = null;
        }
    }

    /**
     * Encodes content with a UTF-8 hint into a qrWidth by qrWidth matrix and paints each dark cell
     * opaque black and each other cell opaque white. With qrWidth 500 the pixel array has 250000
     * entries, and cell (x 3, y 2) lands at index 2*500+3 = 1003. Empty content, or any exception
     * along the way, is logged and gives null.
     */
    public static Bitmap createQRCodeBitmap(String content, int qrWidth) {
        try {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            Hashtable<EncodeHintType, String> hashtable = new Hashtable<EncodeHintType, String>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrWidth, qrWidth, hashtable);
            int[] pixels = new int[qrWidth * qrWidth];
            for (int y = 0; y < qrWidth; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrWidth, Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrWidth);
            return bitmap;
        } catch (Exception e) {
            Logger.debug("QR_CODE", "create QRCode Bitmap failed:" + e);
            return null;
        }
    }

    @Override
    public void menuBtnClick(final View paramView) {

        // The window sets this uidKey tag to the button label just before calling back.
        Object obj = paramView.getTag(com.huawei.R.id.uidKey);

        // The labels are compared with the same string resources used when the buttons were
        // inserted, so renaming one without the other breaks the match.
        if (obj.equals(getString(com.huawei.R.string.qr_send_to_contact))) {
            Logger.info("QR_CODE", "click send to other");
            if (mQrCard == null) {
                return;
            }
            // Any old drawing cache is dropped so the snapshot reflects the card as it looks now.
            // The view is only touched here on the UI thread; the pool thread works on a copy.
            mQrCard.destroyDrawingCache();
            mQrCard.setDrawingCacheEnabled(true);
            mQrCard.buildDrawingCache();
            Bitmap cache = mQrCard.getDrawingCache();
            // The copy is separate from the view's cache, so the pool thread never touches the
            // view's own bitmap; it is null when no cache could be built.
            final Bitmap bitmap = (cache == null) ? null : cache.copy(Config.ARGB_8888, false);
            ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                @Override
                public void run() {
                    if (mQrCard != null) {
                        // The pool thread saves the copy, recycles it, and wraps the saved file as
                        // a media resource. If parsing fails it logs and stops; otherwise the
                        // message goes to ChatUtil.transferOnlyOne.
                        String imagePath = QRCodeUtil.saveBitmap(bitmap, QRCodeUtil.IMAGE_FILE_TYPE.QR_IMAGE_NO_TOAST);
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        Logger.info("QR_CODE", "imagePath = " + imagePath);

                        InstantMessage pageMsg = new InstantMessage();
                        ResourceGenerator mediaRes = new ResourceGenerator(imagePath, 3);
                        MediaResource mediaResource = mediaRes.parseMediaResource(null, -1);
                        if (mediaResource == null) {
                            Logger.warn("QR_CODE", "mediaResource = null");
                            return;
                        }
                        pageMsg.setMediaRes(mediaResource);
                        ChatUtil.transferOnlyOne(ShowGroupQRCodeActivity.this, pageMsg, null);
                    }

                }
            });
        } else if (obj.equals(getString(com.huawei.R.string.qr_group_code_menu_save_image))) {
            Logger.info("QR_CODE", "click save");
            // 存储群二维码
            if (mQrCard != null) {
                mQrCard.destroyDrawingCache();
                mQrCard.setDrawingCacheEnabled(true);
                mQrCard.buildDrawingCache();
                // Here the card is saved on the UI thread straight from its drawing cache, and
                // savePicture then copies the file into the album.
                Bitmap bitmap = mQrCard.getDrawingCache();
                String imagePath = QRCodeUtil.saveBitmap(bitmap, QRCodeUtil.IMAGE_FILE_TYPE.QR_IMAGE);
                savePicture(imagePath);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }

        } else if (obj.equals(getString(com.huawei.R.string.qr_group_code_menu_read))) {
            Logger.info("QR_CODE", "click parse qr");

            if (group != null) {
                // Opens the group's chat when the group is known, then leaves this screen in
                // either case.
                ChatJumpUtil.gotoGroupChat(ShowGroupQRCodeActivity.this, group.getGroupId(), group.getName());
            }
            // 退出群二维码界面
            ActivityStack.getIns().popup(ShowGroupQRCodeActivity.this);
        }
    }

    /**
     * Does nothing for an empty path or a file that does not exist. Otherwise it copies the file
     * to a new photo path with the same suffix, tells the album about it, and shows the path in a
     * toast.
     */
    private void savePicture(String strFileName) {
        if (TextUtils.isEmpty(strFileName)) {
            return;
        }

        File picFile = FileUtil.newFile(strFileName);
        if (!picFile.exists()) {
            Logger.warn("eSpaceApp", "file not exist.");
            return;
        }

        // 拷贝文件
        String strPicPath = UmUtil.createPhotoPath(getSuffix(strFileName));
        FileUtil.copyFile(strFileName, strPicPath);
        AndroidSystemUtil.notifyAlbum(strPicPath);
        DialogUtil.showToast(this, getString(com.huawei.R.string.prompt_pic_save, strPicPath));
    }

    /**
     * Takes the text after the last FileUtil.DOT. For a path with no dot, lastIndexOf gives -1,
     * substring(-1) throws an IndexOutOfBoundsException subclass, and the default "jpg" is
     * returned.
     */
    private String getSuffix(String filePath) {
        String suffix = "jpg";
        try {
            suffix = filePath.substring(filePath.lastIndexOf(FileUtil.DOT)).replaceFirst(FileUtil.DOT, "");
        } catch (IndexOutOfBoundsException e) {
            Logger.error("eSpaceApp", e.toString());
        }
        return suffix;
    }

    /**
     * Builds a JSON object whose LinkedHashMap keeps the keys in the order identification, type,
     * groupId, then Base64-encodes its UTF-8 bytes. An empty id or an encoding failure gives "",
     * which createQRCodeBitmap turns into null.
     */
    private String createQR(String strGroupId) {
        if (TextUtils.isEmpty(strGroupId)) {
            Logger.error("QR_CODE", "Group Id is null!");
            return "";
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("identification", "com.huawei.eSpace");
        map.put("type", "groupScanQR");
        map.put("groupId", strGroupId);
        String strResult = JsonResolveUtil.beanToJsonByGson(map);
        try {
            strResult = Base64.encode(strResult.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            strResult = "";
        } catch (StringIndexOutOfBoundsException e) {
            strResult = "";
        }
        return strResult;
    }

    private class CreteGroupQrTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... result) {
            // Uses the shorter screen side minus 2*49 and 2*35 density-scaled margins. On a
            // 1080x1920 screen at density 3 that is 1080 - 294 - 210 = 576 px.
            float density = DeviceManager.getDensity();
            int minWidth = (int) (Math.min(DeviceManager.getScreenWidth(), DeviceManager.getScreenHeight())
                    - (2 * density * 49) - (2 * density * 35));
            Logger.info("QR_CODE", "QR width = " + minWidth);
            String content = createQR(result[0]);
            // The bitmap is stored in the field as well as returned, so clearData can recycle it
            // later.
            mBitmapQR = createQRCodeBitmap(content, minWidth);
            return mBitmapQR;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null bitmap, from encoding failure, leaves the image view empty.
            mQrImage.setImageBitmap(mBitmapQR);
        }

    }
}

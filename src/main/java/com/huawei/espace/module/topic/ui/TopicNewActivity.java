/*
 * Compose screen for a new topic post that collects text (capped at 1000 characters), either up to
 * nine pictures or one video or a shared link card, and offers an emoji panel in place of the
 * keyboard. initializeComposition builds the views, tabs, picture grid and emoji pages, then
 * onTopicNewShow pre-fills the post from intent extras. Picker and preview screens report back
 * through onActivityResult, which updates memberList or videoPath, the two fields the send path
 * reads. Pressing send runs data-limit checks and then sendTopic, which lets only one
 * SendTopicComand run on a pool thread; BackAction then closes the progress dialog and pops the
 * activity on the UI thread.
 */
package com.huawei.espace.module.topic.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.common.ui.ChooseTab;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.device.DimenInfo;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.constant.IntentData;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.chat.adapter.DisplayUtils;
import com.huawei.espace.module.chat.adapter.EmotionGridViewAdapter;
import com.huawei.espace.module.chat.adapter.EmotionPagerAdapter;
import com.huawei.espace.module.chat.adapter.GlobalOnItemClickManagerUtils;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.OnSoftBoardGLListener;
import com.huawei.espace.module.chat.ui.PictureMainActivity;
import com.huawei.espace.module.chat.ui.PictureScanActivity;
import com.huawei.espace.module.chat.ui.SoftBoardModeC;
import com.huawei.espace.module.topic.adapter.PictureItem;
import com.huawei.espace.module.topic.adapter.TopicPictureAdapter;
import com.huawei.espace.util.EmotionDrawable;
import com.huawei.espace.widget.EmojiIndicatorView;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.module.um.MediaRetriever;
import com.huawei.msghandler.json.body.LinkDataJsonBody;
import com.huawei.os.ActivityStack;
import com.huawei.os.SDKBuild;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.FileUtil;
import com.huawei.utils.SoftInputUtil;
import com.huawei.utils.img.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles clicks for the emoji button, the title-bar send button and the video play tip in
 * onClick.
 */
public class TopicNewActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout cardLayout;

    /**
     * Picture cap, passed to the grid adapter; showMediaActivity refuses to open the picture
     * picker once memberList holds exactly this many.
     */
    private static final int IMAGE_MAX = 9;

    private static final int TEXT_MAX = 1000;

    /**
     * Used only as the LengthFilter limit on the input, so typed or pasted text past 1000
     * characters is cut off.
     */
    private int maxCount = TEXT_MAX;

    /**
     * Static, so the last selected emoji page survives into later instances of this activity in
     * the same process; initEmotion and showEmotionUnder reopen that page.
     */
    private static int emotionPageIndex = 0;

    private OnSoftBoardGLListener onSoftBoardGLListener;

    private SoftBoardModeC softBoardModeC;

    private EditText inputEt = null;

    private ViewGroup bottomArea = null;

    private ImageView emotionBtn = null;

    private ViewGroup underArea;

    private ImageView videoView;

    private ImageView videoTip;

    private GridView picturesGv;

    /**
     * A non-empty value puts the post in video mode: getMediaPaths then returns only this path and
     * ignores memberList. Set back to null whenever a chosen video fails validation.
     */
    private String videoPath = null;

    private TopicPictureAdapter memberAdapter;

    /**
     * Chosen pictures, shared by reference with memberAdapter, so every change here must be
     * followed by notifyDataSetChanged for the grid to match.
     */
    final List<PictureItem> memberList = new ArrayList<PictureItem>();

    private ChooseTab chooseTab;

    private LinearLayout topicMediaChoose;

    /**
     * Link card from the intent; when present the post may be sent with no text or media, and the
     * trimmed text becomes its comment.
     */
    private LinkDataJsonBody jsonEntity;

    public ImageView thumbnailIV;

    public TextView titleTV;

    /**
     * True only when the screen was opened with a MediaResource extra; forwarded unchanged to the
     * send command.
     */
    private boolean needToastForResult = false;

    /**
     * Flipped once by compareAndSet in sendTopic and never reset, so each instance can start at
     * most one send.
     */
    private AtomicBoolean markQuit = new AtomicBoolean(false);

    // emotion page
    private ViewPager emotionVp;

    private EmojiIndicatorView llPointGroup;

    /**
     * Layout params of underArea kept so the keyboard listener can resize the emoji area to the
     * measured keyboard height.
     */
    private ViewGroup.LayoutParams params;

    @Override
    public void initializeData() {
        // Must exist before the emoji panel is shown or the keyboard listener fires, since both
        // switch the input mode through it.
        softBoardModeC = new SoftBoardModeC(this);
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.circle_topic_new);
        inputEt = (EditText) findViewById(R.id.content_edit);
        // Enforces maxCount on the text field.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxCount);
        InputFilter[] filter = {lengthFilter};
        inputEt.setFilters(filter);
        // circle card
        thumbnailIV = (ImageView) findViewById(R.id.web_img);
        titleTV = (TextView) findViewById(R.id.web_title);
        topicMediaChoose = (LinearLayout) findViewById(R.id.topic_media_choose);
        cardLayout = (LinearLayout) findViewById(R.id.web_layout);
        setTitle(getString(com.huawei.R.string.circle_share));
        // send
        TextView rightBtn = (TextView) findViewById(com.huawei.R.id.right_btn);
        rightBtn.setText(com.huawei.R.string.btn_send);
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        // expression
        bottomArea = (ViewGroup) findViewById(R.id.bottom_area);
        emotionBtn = (ImageView) findViewById(R.id.emotion_button);
        emotionBtn.setOnClickListener(this);
        underArea = (ViewGroup) findViewById(R.id.layout_more_emotion);
        // Emoji pages attach their click handler to inputEt, so inputEt must already be found;
        // initListener after it needs emotionVp set by this call.
        initEmotionView();
        initListener();
        // Starts the emoji area at the stored keyboard height so it matches the keyboard before
        // the keyboard has ever been measured on this screen.
        params = underArea.getLayoutParams();
        params.height = DimenInfo.getSoftBoardHeight();
        underArea.setLayoutParams(params);

        // Grid, video preview and play tip stay hidden until a selection succeeds.
        picturesGv = (GridView) findViewById(R.id.topic_pictures_gv);
        picturesGv.setVisibility(View.INVISIBLE);
        videoView = (ImageView) findViewById(R.id.topic_video);
        videoView.setVisibility(View.INVISIBLE);
        videoTip = (ImageView) findViewById(R.id.video_tip);
        videoTip.setVisibility(View.INVISIBLE);
        videoTip.setOnClickListener(this);

        chooseTab = new ChooseTab();
        chooseTab.addTab(findViewById(R.id.image_choose_tab));
        chooseTab.addTab(findViewById(R.id.video_choose_tab));
        // Index 1 opens the video picker, any other index the picture picker; rapid repeated taps
        // are ignored.
        chooseTab.setOnTabChooseListener(new ChooseTab.OnTabChooseListener() {
            @Override
            public void onTabChoose(int index) {
                if (DeviceManager.isFastClick()) {
                    return;
                }
                showMediaActivity(1 == index);
            }
        });

        memberAdapter = new TopicPictureAdapter(this, memberList, IMAGE_MAX);
        picturesGv.setAdapter(memberAdapter);
        // A tap on an existing picture opens the preview for it; a tap at the position one past
        // the last picture opens the picture picker instead.
        memberAdapter.setOnMemberClickListener(new TopicPictureAdapter.OnMemberClickListener() {
            @Override
            public void onMemberClick(int currentPosition) {
                inputEt.clearFocus();
                if (DeviceManager.isFastClick()) {
                    return;
                }
                if (currentPosition < memberList.size()) {
                    skipToScanActivity(memberList.get(currentPosition).picPath);
                } else if (currentPosition == memberList.size()) {
                    showMediaActivity(false);
                }
            }
        });

        // Registered on underArea's view tree and removed again in clearData via
        // removeOnGlobalLayoutListener.
        onSoftBoardGLListener = new OnSoftBoardGLListener(this, softBoardListener);
        underArea.getViewTreeObserver().addOnGlobalLayoutListener(onSoftBoardGLListener);
        // Pre-fill runs after all views and the adapter exist, because it may add pictures,
        // validate a video or set text.
        onTopicNewShow();
        hideUnder();
    }

    @TargetApi(16)
    public final void removeOnGlobalLayoutListener() {
        if (underArea != null && SDKBuild.hasJellyBean()) {
            underArea.getViewTreeObserver().removeOnGlobalLayoutListener(onSoftBoardGLListener);
        }
    }

    /**
     * Without extras the screen opens empty. Example for media type 99 with path "abc" and no
     * card: the text becomes "abc " with the cursor at 4 (path length + 1) and the keyboard is
     * shown; with a card, the text stays empty but a "pic_path" extra is still added as a picture.
     */
    private void onTopicNewShow() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Object o = bundle.get("mediaResource");
        // The media switch below runs only when this is true, i.e. the extra really is a
        // MediaResource.
        needToastForResult = (o instanceof MediaResource);
        String picPath = bundle.getString("pic_path");
        jsonEntity = (LinkDataJsonBody) bundle.getSerializable("colleagues circle card");
        if (null != jsonEntity) {
            cardLayout.setVisibility(View.VISIBLE);
            topicMediaChoose.setVisibility(View.GONE);
            // An empty card title falls back to the generic share-link string.
            if (jsonEntity.title.length() <= 0) {
                titleTV.setText(com.huawei.R.string.share_link);
            } else {
                titleTV.setText(jsonEntity.title);
            }
            // The thumbnail is loaded directly from the card's imgUrl parsed as a Uri.
            thumbnailIV.setImageURI(Uri.parse(jsonEntity.imgUrl));
        }

        if (o != null && needToastForResult) {
            MediaResource media = (MediaResource) o;
            String path = media.getLocalPath();
            // Type 3 is added as one picture, 2 is taken as the video (and may still be rejected
            // by onVideoChooseSuccess), 99 is taken as text with an optional picture; other types
            // are ignored.
            switch (media.getMediaType()) {
            case 3:
                memberList.add(new PictureItem(path, newItem(path)));
                memberAdapter.notifyDataSetChanged();
                onImageChooseSuccess();
                break;
            case 2:
                videoPath = path;
                onVideoChooseSuccess();
                break;
            case 99:
                if (null == jsonEntity) {
                    inputEt.setText(path + " ");
                    inputEt.setSelection(inputEt.getText().length());
                    inputEt.setText(path + " ");
                    inputEt.setSelection(path.length() + 1);
                    showSoftBoard();
                }
                if (picPath != null) {
                    memberList.add(new PictureItem(picPath, newItem(picPath)));
                    memberAdapter.notifyDataSetChanged();
                    onImageChooseSuccess();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * New Item.
     *
     * @param path
     *            path.
     * @return class Item.
     */
    public MediaRetriever.Item newItem(String path) {
        // Only the file path carries meaning; the other fields are -1 or empty placeholders. These
        // items are what getMediaList hands to the preview screen.
        MediaRetriever.Item item = new MediaRetriever.Item(-1, "", -1, "", -1, 0);
        item.setFilePath(path);
        return item;
    }

    /**
     * Handle emotion button click event.
     */
    private void onEmotionBtnClick() {
        // When the panel is already selected, showing the keyboard is enough: onSoftBoardShown
        // then clears the selection and hides the panel. Otherwise the panel is selected and shown
        // first, and the keyboard hidden after.
        if (emotionBtn.isSelected()) {
            showSoftBoard();
        } else {
            emotionBtn.setSelected(true);
            showEmotionUnder();
            hideSoftBoard();
        }
    }

    /**
     * Show the under area and viewPager.
     */
    private void showEmotionUnder() {
        // Switches the window's input mode through softBoardModeC before the panel appears;
        // onSoftBoardShown switches it back with setResizeHidden.
        softBoardModeC.setPanHidden();
        underArea.setVisibility(View.VISIBLE);
        emotionVp.setCurrentItem(emotionPageIndex);
    }

    /**
     * Clear bottom button focus.
     */
    private void clearBottomFocus() {
        emotionBtn.setSelected(false);

    }

    // ************************soft board********************

    /**
     * Show soft keyboard.
     */
    void showSoftBoard() {
        SoftInputUtil.showSoftBoard(inputEt);
    }

    // ******************UI showing process********************//
    /**
     * Hide soft keyboard.
     */
    void hideSoftBoard() {
        SoftInputUtil.hideSoftInput(this, inputEt);
    }

    private void hideUnder() {
        underArea.setVisibility(View.GONE);
    }

    private void showBottom() {
        bottomArea.setVisibility(View.VISIBLE);
    }

    private void hideBottom() {
        bottomArea.setVisibility(View.GONE);
    }

    /**
     * Clears the emoji selection first so a later onSoftBoardHidden does not keep the bottom bar
     * visible.
     */
    private void hideBottomAndUnder() {
        clearBottomFocus();
        hideBottom();
        hideUnder();
    }

    /**
     * Opened with request code 240, whose result replaces the whole picture list, so pictures
     * deselected in the preview are dropped.
     */
    public void skipToScanActivity(String oldPath) {
        Intent i = new Intent(TopicNewActivity.this, PictureScanActivity.class);
        i.putExtra("oldPath", oldPath);
        i.putExtra("selectpaths", getMediaList());
        i.putExtra("choose_media", true);
        i.putExtra("status", 2);
        i.putExtra("from_activity", IntentData.SourceAct.TOPIC_LIST.ordinal());
        i.putExtra("selected_preview", true);
        startActivityForResult(i, 240);
    }

    /**
     * Item list in the same order as memberList, sent as "selectpaths" to the preview.
     */
    public ArrayList<MediaRetriever.Item> getMediaList() {
        ArrayList<MediaRetriever.Item> list = new ArrayList<MediaRetriever.Item>();
        for (PictureItem pi : memberList) {
            list.add(pi.picitem);
        }
        return list;
    }

    /**
     * Video wins: when videoPath is set only that path is returned, even if memberList still holds
     * pictures.
     */
    public List<String> getMediaPaths() {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(videoPath)) {
            list.add(videoPath);
        } else {
            for (PictureItem pi : memberList) {
                list.add(pi.picPath);
            }
        }
        return list;
    }

    // jump to pictureMainActivity
    private void showMediaActivity(boolean isVideo) {
        // A second video is refused with a toast, and the picture picker is refused once nine
        // pictures are held; the current count is passed along as "topic_pic_selected".
        if (isVideo && !TextUtils.isEmpty(videoPath)) {
            DialogUtil.showToast(this, com.huawei.R.string.only_one_video);
            return;
        } else if (!isVideo && IMAGE_MAX == memberList.size()) {
            DialogUtil.showToast(this, com.huawei.R.string.greatest_picture_count);
            return;
        }
        Intent i = new Intent(TopicNewActivity.this, PictureMainActivity.class);
        i.putExtra("is_video", isVideo);
        i.putExtra("account_name", CommonVariables.getIns().getUserAccount());
        i.putExtra("from_activity", IntentData.SourceAct.TOPIC_LIST.ordinal());
        i.putExtra("topic_pic_selected", memberList.size());
        // Result arrives as request code 130, whose pictures are appended to the current list.
        startActivityForResult(i, 130);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current selection untouched.
        if (Activity.RESULT_OK != resultCode) {
            Logger.debug("eSpaceApp", "result not ok , result code = " + resultCode);
            return;
        }
        // 130 (picker) appends, 240 (preview) replaces, 255 goes straight to video handling.
        switch (requestCode) {
        case 130:
            handleChooseMedia(data, false);
            break;
        case 240:
            handleChooseMedia(data, true);
            break;
        case 255:
            onVideoChoose(data);
            break;
        default:
            break;
        }
    }

    /**
     * A result flagged "is_video" is routed to video handling; otherwise the "selectpaths" list
     * updates the pictures, with preClear deciding between replace and append.
     */
    public void handleChooseMedia(Intent data, boolean preClear) {
        if (data == null) {
            Logger.debug("eSpaceApp", "data is null");
            return;
        }
        if (data.getBooleanExtra("is_video", false)) {
            onVideoChoose(data);
            return;
        }
        @SuppressWarnings("unchecked")
        List<MediaRetriever.Item> list = (ArrayList<MediaRetriever.Item>) data.getSerializableExtra("selectpaths");
        updateChooseData(list, preClear);
        // A non-empty list shows the grid; an empty list resets the tabs and hides the grid.
        updateView(null == list || !list.isEmpty());
        memberAdapter.notifyDataSetChanged();
    }

    private void updateView(boolean hasImages) {
        // If the tabs were never built, the selection is dropped and the activity is popped
        // instead of updating views.
        if (null == chooseTab) {
            memberList.clear();
            ActivityStack.getIns().popup(this);
            return;
        }
        if (hasImages) {
            onImageChooseSuccess();
        } else {
            chooseTab.updateNormal();
            picturesGv.setVisibility(View.INVISIBLE);
        }
    }

    private void onVideoChoose(Intent data) {
        // A missing or empty "videoPath" extra leaves no video: the tabs are reset and the preview
        // and play tip hidden.
        videoPath = data.getStringExtra("videoPath");
        if (!TextUtils.isEmpty(videoPath)) {
            onVideoChooseSuccess();
        } else {
            chooseTab.updateNormal();
            videoView.setVisibility(View.INVISIBLE);
            videoTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rejects a video that is missing, a directory, empty, over the user's video size limit, or
     * reported by MediaPlayer with a non-positive duration; each rejection clears videoPath, and
     * only the size case shows a toast. Example: with a 10 MB limit a 12 MB file gives the toast
     * and no preview.
     */
    private void onVideoChooseSuccess() {
        String s = FileUtil.checkFile(videoPath);
        File f = new File(s);
        if (!f.exists() || f.isDirectory() || 0 >= f.length()) {
            videoPath = null;
            return;
        }
        if (f.length() > ContactLogic.getIns().getMyOtherInfo().getUmVideoSize()) {// 视频超过限制大小
            showVideoExceedDialog();
            videoPath = null;
            return;
        }
        boolean invalid = false;
        try {
            // The player is prepared synchronously just to read the duration, and is reset and
            // released in finally whether or not prepare throws.
            player = new MediaPlayer();
            player.setDataSource(videoPath);
            player.prepare();
            if (player.getDuration() <= 0) {
                invalid = true;
            }
        } catch (IOException e) {
            Logger.error("eSpaceApp", e);
        } finally {
            if (null != player) {
                player.reset();
                player.release();
                player = null;
            }
        }
        if (invalid) {
            videoPath = null;
            return;
        }
        chooseTab.updateVideoChooseSuccess();
        // The preview is a MINI_KIND frame taken from the video file, stretched to the view with
        // FIT_XY.
        videoView.setImageBitmap(
            ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND));
        videoView.setScaleType(ImageView.ScaleType.FIT_XY);
        videoView.setVisibility(View.VISIBLE);
        videoTip.setVisibility(View.VISIBLE);
    }

    /**
     * Shared with onDestroy, which releases the player if it is still held.
     */
    private MediaPlayer player = null;

    @Override
    protected void onDestroy() {
        if (null != player) {
            player.reset();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    private void showVideoExceedDialog() {
        DialogUtil.showToast(LocContext.getContext(), com.huawei.R.string.video_max_tip);
    }

    /**
     * A null or empty result clears memberList whatever preClear says. Otherwise valid items are
     * collected first and the list is cleared only for preview results. Example: 2 held, picker
     * returns 3 valid gives 5; preview returns 1 gives 1.
     */
    private void updateChooseData(List<MediaRetriever.Item> paths, boolean preClear) {
        if (null == paths || paths.isEmpty()) {
            memberList.clear();
            Logger.debug("eSpaceApp", "no picture choosed.");
            return;
        }
        ArrayList<PictureItem> chooseList = new ArrayList<>();
        for (MediaRetriever.Item item : paths) {
            addChooseItem(chooseList, item);
        }
        if (preClear) {
            memberList.clear();
        }
        memberList.addAll(chooseList);
    }

    /**
     * A picture is kept only if its file exists, is non-empty and decodes within a 100x100 bound;
     * the bitmap serves only as that check and is recycled in finally. Checked exceptions are
     * logged and the item skipped, while runtime exceptions propagate to the caller.
     */
    private void addChooseItem(List<PictureItem> chooseList, MediaRetriever.Item item) {
        Bitmap bitmap = null;
        try {
            String s = FileUtil.checkFile(item.getFilePath());
            File f = FileUtil.newFile(s);
            if (f.exists() && f.length() > 0) {
                bitmap = BitmapUtil.decodeBitmapFromFile(item.getFilePath(), 100, 100);
            }
            if (bitmap != null) {
                chooseList.add(new PictureItem(item.getFilePath(), item));
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            Logger.debug("eSpaceApp", e.toString());
        } finally {
            if (null != bitmap) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Marks the image tab as chosen and shows the grid.
     */
    private void onImageChooseSuccess() {
        chooseTab.updateImageChooseSuccess();
        picturesGv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.emotion_button) {
            onEmotionBtnClick();
        } else if (id == com.huawei.R.id.right_btn) {
            // Rapid repeated taps on send are ignored.
            if (DeviceManager.isFastClick()) {
                return;
            }
            // Each check returns true when it shows a data-limit tip; sending is then left to that
            // tip's continue button. Video is checked first and pictures only when the video check
            // returns false.
            if (prepareVideoSend() || preparePictureSend()) {
                return;
            }
            sendTopic();
        } else if (id == R.id.video_tip) {
            // The play tip only acts when a video is selected.
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }
            int from = IntentData.SourceAct.TOPIC_LIST.ordinal();
            ChatJumpUtil.startVideoPlayerActivity(this, videoPath, true, from, true, false, 0, false);
        }
    }

    /**
     * Drops the selection and unregisters the keyboard listener from underArea.
     */
    @Override
    public void clearData() {
        videoPath = null;
        if (null != memberList) {
            memberList.clear();
        }
        removeOnGlobalLayoutListener();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the activity leaves the foreground.
        hideSoftBoard();
        super.onPause();
    }

    @Override
    protected void onBack() {
        backHint();
    }

    /**
     * The text is not trimmed here, so whitespace alone counts as content. With nothing entered,
     * the panel and keyboard are closed and the screen is left, returning false; otherwise a
     * confirm dialog is shown whose right button leaves, and true is returned.
     */
    private boolean backHint() {
        String txt = inputEt.getText() != null ? inputEt.getText().toString() : null;
        if (TextUtils.isEmpty(txt) && TextUtils.isEmpty(videoPath) && memberList.size() <= 0) {
            if (underArea.getVisibility() == View.VISIBLE) {
                hideBottomAndUnder();
            }
            hideSoftBoard();
            super.onBack();
            return false;
        }
        ConfirmDialog dialog = new ConfirmDialog(TopicNewActivity.this,
            getString(com.huawei.R.string.circle_topic_cancel));
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicNewActivity.super.onBack();
            }
        });
        dialog.show();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open emoji panel; otherwise backHint decides, and only when it
        // returns false does the key reach super. Menu closes the panel and is still passed on.
        switch (event.getAction()) {
        case KeyEvent.ACTION_DOWN:
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                if (underArea.getVisibility() == View.VISIBLE) {
                    hideBottomAndUnder();
                    return true;
                }
                if (backHint()) {
                    return true;
                }
                break;
            } else if (KeyEvent.KEYCODE_MENU == keyCode) {
                hideBottomAndUnder();
            }
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No video means no check; otherwise the video file's size decides whether the data-limit tip
     * is shown.
     */
    private boolean prepareVideoSend() {
        if (null == videoPath) {
            return false;
        }
        File f = FileUtil.newFile(videoPath);
        View.OnClickListener clickCallback = generateContinueListener();
        return DialogUtil.showDataLimitTip(this, f.length(), clickCallback);
    }

    /**
     * Sums the sizes of all picture files. Example: three 2 MB pictures give 6 MB to
     * showDataLimitTip.
     */
    private boolean preparePictureSend() {
        if (null == memberList) {
            return false;
        }
        long length = 0;
        for (PictureItem picitem : memberList) {
            String s = FileUtil.checkFile(picitem.picPath);
            File f = FileUtil.newFile(s);
            length += f.length();
        }
        View.OnClickListener clickCallback = generateContinueListener();
        return DialogUtil.showDataLimitTip(this, length, clickCallback);
    }

    /**
     * The continue button calls sendTopic directly, skipping the size checks already passed.
     */
    private View.OnClickListener generateContinueListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTopic();
            }
        };
    }

    /**
     * Returns without sending when there is no trimmed text, no media and no card, or when the
     * service is missing; neither case sets markQuit, so send can be pressed again. compareAndSet
     * then turns any second send into a logged no-op. The progress dialog stays up until
     * BackAction.
     */
    private void sendTopic() {
        List<String> list = getMediaPaths();
        String text = inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text) && list.isEmpty() && jsonEntity == null) {
            return;
        }
        if (getService() == null) {
            Logger.error("eSpaceApp", "proxy null.");
            return;
        }
        if (null != jsonEntity) {
            jsonEntity.setComment(text);
        }
        if (!markQuit.compareAndSet(false, true)) {
            Logger.warn("eSpaceApp", "check , send twice!");
            return;
        }
        DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.setting_processing), null, false);
        ThreadManager.getInstance().addToFixedThreadPool(
            new SendTopicComand(text, list, !TextUtils.isEmpty(videoPath), needToastForResult, jsonEntity));
    }

    /**
     * Holds the values captured when send was pressed, so later edits on the screen do not change
     * what is sent.
     */
    private class SendTopicComand implements Runnable {
        private String content;

        private List<String> paths;

        private LinkDataJsonBody body;

        private boolean video;

        private boolean needToast;

        public SendTopicComand(String content, List<String> paths, boolean video,
                boolean needToast, LinkDataJsonBody body) {
            this.content = content;
            this.paths = paths;
            this.body = body;
            this.video = video;
            this.needToast = needToast;
        }

        @Override
        public void run() {
            // The send runs on the pool thread; the screen is closed afterwards on the UI thread.
            ServiceProxy.sendTopic(content, paths, video, needToast, body);
            runOnUiThread(new BackAction());
        }
    }

    private class BackAction implements Runnable {
        @Override
        public void run() {
            // Closes the progress dialog before popping this activity from the stack.
            DialogCache.getIns().close();
            ActivityStack.getIns().popup(TopicNewActivity.this);
        }
    }

    /**
     * When the keyboard appears, the emoji area takes its height, the panel is hidden and the
     * bottom bar shown. When the keyboard hides, the bar stays only if the emoji button is
     * selected, so switching from keyboard to emoji keeps it visible.
     */
    OnSoftBoardGLListener.OnSoftBoardListener softBoardListener = new OnSoftBoardGLListener.OnSoftBoardListener() {
        @Override
        public void onSoftBoardShown(int height) {
            params.height = height;
            underArea.setLayoutParams(params);
            clearBottomFocus();
            showBottom();
            hideUnder();
            softBoardModeC.setResizeHidden();
        }

        @Override
        public void onSoftBoardHidden() {
            if (!emotionBtn.isSelected()) {
                hideBottom();
            }
        }
    };

    /**
     * Init emotion views.
     */
    protected void initEmotionView() {
        llPointGroup = (EmojiIndicatorView) findViewById(R.id.ll_point_group);
        emotionVp = (ViewPager) findViewById(R.id.vp_complate_emotion_layout);
        initEmotion();
    }

    /**
     * Init emotion page listener.
     */
    protected void initListener() {
        // Listen to the page number changes
        emotionVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                llPointGroup.playPointByIndex(arg0);
                emotionPageIndex = arg0;
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Init emotion.
     */
    private void initEmotion() {
        // Seven columns with eight 12 dp gaps and three rows. Example: width 1080 px at density 3
        // gives colMargin 36, emotionW = (1080 - 288) / 7 = 113 and emotionH = 3 * 113 + 36 * 6 =
        // 555. Emotions are grouped 20 per page, so 45 emotions give pages of 20, 20 and 5.
        int width = DisplayUtils.getScreenWidthPixels(this);

        int colMargin = DisplayUtils.dp2px(this, 12);
        int rowMargin = DisplayUtils.dp2px(this, 12);
        int emotionW = (width - colMargin * 8) / 7;
        int emotionH = 3 * emotionW + rowMargin * 6;
        List<GridView> views = new ArrayList<GridView>();
        List<Bitmap> biList = new ArrayList<Bitmap>();
        Bitmap bi = null;
        int pageCount = 0;
        // 20 emotions per page
        for (int i = 0; i < EmotionDrawable.getCount(); i++) {
            bi = EmotionDrawable.getEmotionBitmap(i);
            biList.add(bi);
            if (biList.size() == 20) {
                GridView view = createEmotionGridView(biList, width, colMargin, emotionW, emotionH,
                        pageCount);
                pageCount++;
                views.add(view);
                biList = new ArrayList<Bitmap>();
            }
        }
        // The final page holds the remaining emotions when the count is not a multiple of 20.
        if (biList.size() > 0) {
            GridView view = createEmotionGridView(biList, width, colMargin, emotionW, emotionH,
                    pageCount);
            views.add(view);
        }

        // One indicator point per page, then the stored page index is shown again.
        llPointGroup.initIndicator(views.size());
        llPointGroup.playPointByIndex(emotionPageIndex);
        emotionVp.setLayoutParams(new LinearLayout.LayoutParams(width, emotionH));
        EmotionPagerAdapter adapter = new EmotionPagerAdapter(views);
        emotionVp.setAdapter(adapter);
        emotionVp.setCurrentItem(emotionPageIndex);
    }

    /**
     * Create one page of the emotion panel.
     */
    private GridView createEmotionGridView(List<Bitmap> biList, int width, int horizontalSpacing,
            int columnWidth, int height, int pageCount) {
        // Each page is a seven-column grid padded and spaced by the margin, with double vertical
        // spacing. Its click listener is looked up by page index, and inputEt is attached again
        // for every page.
        GridView view = new GridView(this);
        view.setSelector(android.R.color.transparent);
        view.setNumColumns(7);
        view.setPadding(horizontalSpacing, horizontalSpacing, horizontalSpacing, horizontalSpacing);
        view.setHorizontalSpacing(horizontalSpacing);
        view.setVerticalSpacing(horizontalSpacing * 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        view.setLayoutParams(params);
        EmotionGridViewAdapter biAdapter = new EmotionGridViewAdapter(this, biList, columnWidth);
        view.setAdapter(biAdapter);
        view.setOnItemClickListener(
            GlobalOnItemClickManagerUtils.getInstance().getOnItemClickListener(pageCount));
        GlobalOnItemClickManagerUtils.getInstance().attachToEditText(inputEt);
        return view;
    }
}

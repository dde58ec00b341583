/*
 * Builds and handles the "more" popup of a light app web page. generateMoreData picks the items
 * from the user's abilities, and showMoreMenu maps a click either to copying the URL or to
 * captureShareToCircle. That method screenshots the activity on the handler after a short delay,
 * saves a temp JPEG in capturePath and then opens the contact share or new topic screen. Title,
 * link, source and digest come from fields filled by setters and setShareContext, falling back to
 * the WebView title and the stored url.
 */
package com.huawei.espace.module.lightapp.logic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.TxtUniMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.sharemessage.ui.ShareMessageStartActivity;
import com.huawei.espace.module.topic.ui.TopicNewActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.dialog.adapter.PopupWindowItemData;
import com.huawei.factory.ResourceGenerator;
import com.huawei.module.um.UmUtil;
import com.huawei.msghandler.json.body.BaseCardJsonBody;
import com.huawei.msghandler.json.body.LinkDataJsonBody;
import com.huawei.os.ActivityStack;
import com.huawei.utils.FileUtil;
import com.huawei.utils.img.PhotoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当应用识别到页面里有link的时候，提供用户转发能力，转发到同事圈或者发给同事
 *including：
 *1.分享给同事
 *2.分享到同事圈
 *3.复制链接
 *4.分享截屏到同事圈
 *5.分享同事圈
 * 所需参数：
 * url（当前页面地址）、title（当前页面标题）
 *
 */
public class MoreShareLogic {

    /**
     * Item positions: generateMoreData stores them in items, showMoreMenu switches on them, and
     * the capture switch reuses them as share modes.
     */
    public static final int MORE_SHARE_CONTACT = 0;

    public static final int MORE_SHARE_CIRCLE = 1;

    public static final int MORE_SHARE_URL = 2;

    public static final int MORE_SHARE_OPEN = 3;

    public static final int MORE_CAPTURE_SHARE_CIRCLE = 4;

    /**
     * Share mode only: clicking the circle item captures with this value, which shares a thumbnail
     * as a link card.
     */
    public static final int MORE_COLLEAGUES_CIRCLE = 5;

    private static final String TITLE = "title";

    private static final String LINK = "link";

    private Activity activity;

    /**
     * Path of the latest screenshot; the colleagues-circle mode replaces it with the thumbnail
     * path.
     */
    private String capturePath;

    private WebView webView = null;

    private Handler handler = null;

    private String url = null;

    /**
     * Set only by setShareContext; when empty or null, the WebView title is used instead.
     */
    private String respTitle;

    /**
     * Set only by setShareContext; when empty or null, getShareLink falls back to url.
     */
    private String respLink;

    /**
     * Preferred over webViewContext by pickDigest when non-empty.
     */
    private String espaceContext;

    private String webViewContext;

    private String webViewSource;

    private PopupWindow popupWindow;

    public MoreShareLogic(Activity activity, Handler handler, WebView webView) {
        this.webView = webView;
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * shareToContact
     */
    public void shareToContact(MediaResource mediaResource) {
        // Null means makeResourceForContact could not build a resource, so nothing is started.
        if (mediaResource == null) {
            return;
        }
        // The intent is built against the bottom activity in ActivityStack but started from this
        // activity.
        Intent intent = new Intent(ActivityStack.getIns().getActivity(0),
                ShareMessageStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("mediaResource", mediaResource);
        activity.startActivity(intent);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * shareToCircle
     */
    public void shareToCircle() {

        LinkDataJsonBody linkDataJsonBody = new LinkDataJsonBody();
        linkDataJsonBody.imgUrl = capturePath;

        if (!TextUtils.isEmpty(respTitle)) {
            linkDataJsonBody.title = respTitle;
        }
        else {
            linkDataJsonBody.title = webView.getTitle();
        }

        if (TextUtils.isEmpty(linkDataJsonBody.title) || url.contains(linkDataJsonBody.title)) {
            linkDataJsonBody.title = "";
        }
        linkDataJsonBody.sourceUrl = getShareLink();

        Intent intent = new Intent(ActivityStack.getIns().getActivity(0), TopicNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The link text is passed as the media resource and the card as a separate extra.
        intent.putExtra("mediaResource", new TxtUniMessage(linkDataJsonBody.sourceUrl));
        intent.putExtra("colleagues circle card", linkDataJsonBody);
        activity.startActivity(intent);
    }

    public String zoomCapture() {
        // Writes a thumbnail next to the capture, keeping PNG or not as UmUtil decides, with
        // maxLen half the umPicWidth dimension, e.g. 200 px for a 400 px width.
        String output = UmUtil.getThumbnailPath(capturePath);
        int maxLen = LocContext.getResources().getDimensionPixelSize(R.dimen.umPicWidth) / 2;
        boolean isSavePng = UmUtil.isSavePng(capturePath);
        PhotoUtil.zoomPicture(capturePath, output, isSavePng, maxLen);
        return output;
    }

    public MediaResource makeResourceForContact(String path) {
        // Null here, or from an unparsable resource, makes shareToContact do nothing.
        if (TextUtils.isEmpty(path) || webView == null) {
            return null;
        }
        ResourceGenerator rsGenerator = new ResourceGenerator(path, 3);
        MediaResource mediaResource = rsGenerator.parseMediaResource(null, -1);
        if (mediaResource == null) {
            return null;
        }
        BaseCardJsonBody body = new BaseCardJsonBody();
        // A missing source becomes "unKnown"; a missing title falls back to the WebView title.
        body.source = TextUtils.isEmpty(webViewSource) ? "unKnown" : webViewSource;
        body.title = TextUtils.isEmpty(respTitle) ? webView.getTitle() : respTitle;

        // if page content is empty, use the default link text as digest
        String webcontent = pickDigest();
        Logger.debug("eSpaceService", "light App get" + webcontent);
        // Uses the share_link string when neither espaceContext nor webViewContext holds text.
        body.digest = TextUtils.isEmpty(webcontent) ? activity.getString(R.string.share_link)
                : webcontent;
        body.sourceUrl = getShareLink();
        body.imgUrl = mediaResource.toLocalString(path);
        return JsonMultiUniMessage.createShare(body, mediaResource);
    }

    public void captureShareToCircle(int share, String respConfig) {

        // Stores the title and link from the config JSON first, so the capture shares them instead
        // of the page's own.
        setShareContext(respConfig);

        captureShareToCircle(share);
    }

    private void setShareContext(String respConfig) {
        try {
            // A key missing from the JSON sets its field to empty; invalid JSON is only logged and
            // keeps the previous values.
            JSONObject object = new JSONObject(respConfig);
            if (object.has(TITLE)) {
                respTitle = object.getString(TITLE);
            }
            else {
                respTitle = "";
            }
            if (object.has(LINK)) {
                respLink = object.getString(LINK);
            }
            else {
                respLink = "";
            }
        }
        catch (JSONException exception) {
            Logger.debug("eSpaceApp", exception.toString());
        }
    }

    private String getShareLink() {
        return !TextUtils.isEmpty(respLink) ? respLink : url;
    }

    private String pickDigest() {
        String digest = "";
        // espaceContext wins when non-empty; otherwise webViewContext is used, which may be null.
        if (!TextUtils.isEmpty(espaceContext)) {
            digest = espaceContext;
        }
        else {
            digest = webViewContext;
        }
        return digest;
    }

    public void captureShareToCircle(final int share) {
        // Without a handler, no capture is taken.
        if (handler == null) {
            return;
        }
        // Runs 100 ms later: the click listener calls closeMoreWindow right after this returns, so
        // the popup is dismissed by then, and in the contact case the page-text script has already
        // been sent.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The root view is drawn into its cache; if that fails, nothing is saved or
                // shared.
                View window = activity.findViewById(android.R.id.content).getRootView();
                window.setDrawingCacheEnabled(true);
                window.buildDrawingCache();
                Bitmap srcBitmap = window.getDrawingCache();
                if (srcBitmap == null) {
                    return;
                }

                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;

                Point size = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(size);
                int width = size.x;
                int height = size.y;

                // Crops off the status bar and caps height to the screenshot: screen 1920, status
                // bar 60 and bitmap 1800 give 1860, capped to 1740, taken from y = 60.
                height = height - statusBarHeight;

                if (height > srcBitmap.getHeight() - statusBarHeight) {
                    height = srcBitmap.getHeight() - statusBarHeight;
                }
                Bitmap dstBitmap = Bitmap.createBitmap(srcBitmap, 0, statusBarHeight, width, height);
                window.destroyDrawingCache();

                FileOutputStream fOut = null;
                File imageFile = null;
                try {
                    // Each capture gets a new unique file under TEMP_PATH, written as JPEG at
                    // quality 90.
                    imageFile = File.createTempFile("capture", ".jpg", new File(UmUtil.TEMP_PATH));
                    fOut = new FileOutputStream(imageFile);
                    dstBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                    fOut.flush();
                    // Set only after the image is written and flushed, so the share steps below
                    // read the finished file.
                    capturePath = imageFile.getPath();
                    // Contact mode sends a thumbnail in a card message; MORE_SHARE_CIRCLE only
                    // saves; capture-circle opens a new topic with the full screenshot;
                    // colleagues-circle shares a thumbnail as a link card.
                    switch (share) {
                        case MORE_SHARE_CONTACT:
                            String path = zoomCapture();
                            MediaResource mediaResource = makeResourceForContact(path);
                            shareToContact(mediaResource);
                            break;
                        case MORE_SHARE_CIRCLE:
                            break;
                        case MORE_CAPTURE_SHARE_CIRCLE:
                            startTopicNewActivity();
                            break;
                        case MORE_COLLEAGUES_CIRCLE:
                            capturePath = zoomCapture();
                            shareToCircle();
                            break;
                        default:
                            break;
                    }
                }
                catch (IOException exception) {
                    Logger.error("eSpaceApp", exception.toString());
                }
                finally {
                    try {
                        if (fOut != null) {
                            fOut.close();
                        }
                    }
                    catch (IOException exception) {
                        Logger.error("eSpaceService", exception);
                    }
                }
            }
        }, 100);
    }

    /**
     * Sends the share link and the full screenshot path to the new topic screen, started for a
     * result.
     */
    private void startTopicNewActivity() {
        Intent intent = new Intent(ActivityStack.getIns().getActivity(0), TopicNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("mediaResource", new TxtUniMessage(getShareLink()));
        intent.putExtra("pic_path", capturePath);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * The list should come from generateMoreData, since clicks are dispatched on each item's
     * stored position. Every click closes the popup, whether or not it matched a case.
     */
    public void showMoreMenu(View anchor, List<Object> list) {
        NoticeParams dialogParam = new NoticeParams(activity, 11);
        dialogParam.setListViewItemListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PopupWindowItemData data = (PopupWindowItemData) parent.getAdapter().getItem(
                        position);
                if (data != null) {
                    switch (data.getItemPos()) {
                        case MORE_CAPTURE_SHARE_CIRCLE:
                            captureShareToCircle(MORE_CAPTURE_SHARE_CIRCLE);
                            break;
                        case MORE_SHARE_CONTACT:
                            Logger.debug("eSpaceService", "light app click");
                            // Asks the page to pass its innerText to
                            // window.webView.setWebViewContext before the delayed capture builds
                            // the digest.
                            webView.loadUrl("javascript:window.webView.setWebViewContext(document.documentElement.innerText);");
                            captureShareToCircle(MORE_SHARE_CONTACT);
                            break;
                        case MORE_SHARE_URL:
                            AndroidSystemUtil.setCopy(url);
                            break;
                        // The circle item shares a thumbnail card, not the full screenshot.
                        case MORE_SHARE_CIRCLE:
                            captureShareToCircle(MORE_COLLEAGUES_CIRCLE);
                            break;
                        default:
                            break;
                    }
                }
                closeMoreWindow();
            }
        });

        dialogParam.setAnchor(anchor);
        dialogParam.setData(list);
        popupWindow = NoticeBox.showPopupWindow(dialogParam);
    }

    private void addMoreItemEntity(int leftResId, int textId, int pos, List<Object> data) {
        PopupWindowItemData item = new PopupWindowItemData();
        item.setTextId(textId);
        item.setItemPos(pos);
        item.setLeftResId(leftResId);
        data.add(item);
    }

    public void deleteTempScreenShotPic() {
        // Nothing has been captured yet. After a colleagues-circle share this path is the
        // thumbnail's.
        if (capturePath == null) {
            return;
        }
        File tempFile = new File(capturePath);
        FileUtil.deleteFile(tempFile);
    }

    private void closeMoreWindow() {
        // Dismisses the popup and drops the reference, so a second call does nothing.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    public List<Object> generateMoreData(boolean isShowMore) {
        List<Object> data = new ArrayList<Object>();

        // Items are added in a fixed order. Contact needs IM, UM, the HWUC flag and isShowMore;
        // circle needs circle ability and isShowMore; screenshot needs circle and UM even when
        // isShowMore is false.
        if (ContactLogic.getIns().getAbility().isIMAbility()
                && ContactLogic.getIns().getAbility().isUmAbility()
                && CommonVariables.getIns().isHWUC() && isShowMore) {
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_share_message,
                    R.string.share_to_contact, MORE_SHARE_CONTACT, data);
        }
        if (ContactLogic.getIns().getAbility().isCircleEnable() && isShowMore) {
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_share_circle,
                    R.string.share_to_circle, MORE_SHARE_CIRCLE, data);
        }

        if (ContactLogic.getIns().getAbility().isCircleEnable()
                && ContactLogic.getIns().getAbility().isUmAbility()) {
            addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_share_screenshot,
                    R.string.capture_share_to_circle, MORE_CAPTURE_SHARE_CIRCLE, data);
        }

        // Copy URL is always added, so the list is never empty.
        addMoreItemEntity(com.huawei.espacev2.R.drawable.browser_copy_url, R.string.copy_url,
                MORE_SHARE_URL, data);

        return data;
    }

    public void setWebViewSource(String webViewSource) {
        this.webViewSource = webViewSource;
    }

    public void setEspaceContext(String espaceContext) {
        this.espaceContext = espaceContext;
    }

    public void setWebViewContext(String webViewContext) {
        this.webViewContext = webViewContext;
    }

}

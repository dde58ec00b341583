package com.huawei.espace.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.device.DeviceManager;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.module.browser.BrowserActivity;
import com.huawei.espace.module.lightapp.ui.ConferenceLAPPActivity;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.os.SDKBuild;
import com.huawei.utils.FileUtil;
import com.huawei.utils.IntentUtils;
import com.huawei.utils.LocaleUtils;
import com.huawei.widget.EspaceToast;

import java.io.File;
import java.util.List;

public final class AndroidSystemUtil
{
    /**
     * Intent extra keys put on the BrowserActivity launch intents built below.
     */
    public static final String SECRET_URL = "secretUrl";

    public static final String USE_ANYOFFICE_WEB_VIEW = "webViewType";

    public static final String URL = "url";

    /**
     * Request codes passed to startActivityForResult, so result handling can tell a pick, a
     * capture and a crop apart.
     */
    public static final int IMAGE_PICK = 1;

    public static final int IMAGE_CAPTURE = 2;

    public static final int IMAGE_ZOOM = 3;

    /**
     * Highest value on the 0–100 JPEG quality scale, applied in setCameraParams.
     */
    public static final int BEST_QUALITY = 100;

    private AndroidSystemUtil()
    {

    }

    /**
     * Opens a mailto: compose screen. An empty address does nothing. Any exception while starting
     * the activity, such as no mail app being installed, is logged and shown as a toast.
     */
    public static void sendEmail(Context context, String strEmail)
    {
        try
        {
            if (TextUtils.isEmpty(strEmail))
            {
                return;
            }
            Uri uri = Uri.parse("mailto:" + strEmail);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceApp", e.toString());
            DialogUtil.showToast(context, R.string.set_mail);
        }
    }

    /**
     * check if save is enable
     * 
     * @param context
     * @return result of saving
     */
    public static boolean isEnableSave(Context context)
    {
        // Shows a storage prompt as a side effect, so callers only need to check the returned
        // flag.
        if (!FileUtil.isSaveFileEnable())
        {
            DialogUtil.showToast(context, R.string.feedback_sdcard_prompt);
            return false;
        }
        return true;
    }

    /**
     * Applies settings only for the first supported preview size whose height/width ratio lies
     * within 0.01 of aspectRatio. For example, 720x1280 gives 0.5625 and matches a 9/16 request.
     * If no size matches, the camera is left untouched.
     */
    public static void setCameraParams(Camera mCamera, float aspectRatio, boolean isVideo)
    {

        Camera.Parameters parameters = mCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

        if (sizes != null)
        {
            for (Camera.Size psize : sizes)
            {
                // Multiplying by 1.0f forces float division; integer division of height by width
                // would give 0 for landscape sizes.
                if (Math.abs(1.0f * psize.height / psize.width - aspectRatio) < 0.01f)
                {
                    Logger.debug("eSpaceApp", "height = " + psize.height + "width = " + psize.width);
                    parameters.setPreviewSize(psize.width, psize.height);
                    if (isVideo)
                    {
                        // For video, only continuous-picture focus is tried, and only when it is
                        // supported and SDKBuild.hasIceCreamSandwich() holds.
                        if ((focusModes != null) && (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                                && (SDKBuild.hasIceCreamSandwich()))
                        {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }
                    }
                    else
                    {
                        // Otherwise continuous-video focus is preferred, with infinity as the
                        // fallback; if neither is supported, the focus mode keeps its current
                        // value.
                        if ((focusModes != null) && (focusModes.contains("continuous-video")))
                        {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        }
                        else if ((focusModes != null) && (focusModes.contains("infinity")))
                        {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                        }
                    }
                    parameters.setJpegQuality(BEST_QUALITY);
                    // All changes are applied in one setParameters call, and the break stops the
                    // search at the first matching size.
                    mCamera.setParameters(parameters);
                    break;
                }

            }
        }

    }

    /**
     * find address on map
     * 
     * @param context
     * @param strLocation
     */
    public static void findAddress(Context context, String strLocation)
    {
        if (!TextUtils.isEmpty(strLocation))
        {
            DeviceUtil.getGeoByAddress(context, strLocation);
        }
    }

    public static void sendSms(String numbers, Context context, String text)
    {
        // Only null is rejected; an empty string still starts an SMS intent with no recipient.
        if (null == numbers)
        {
            Logger.debug("eSpaceApp", "numbers is null");
            return;
        }
        Uri uri = Uri.parse("smsto:" + numbers);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        if (text != null)
        {
            intent.putExtra("sms_body", text);
        }
        // NEW_TASK is required when context is not an Activity; without it startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * start activity for result
     * 
     * @param activity
     */
    public static void startPhotoPick(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Checking resolveActivity first avoids an ActivityNotFoundException and shows a toast
        // when no gallery app can handle the pick.
        if (intent.resolveActivity(activity.getPackageManager()) != null)
        {
            activity.startActivityForResult(intent, IMAGE_PICK);
        }
        else
        {
            EspaceToast.showToast(activity, R.string.no_app_for_action);
        }
    }

    /**
     * call camera
     * 
     * @param activity
     */
    public static void startCamera(Activity activity, File fileName)
    {

        Logger.debug("eSpaceApp", "fileName=" + fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Makes the camera app write the full-size photo to this file instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(fileName));
        if (intent.resolveActivity(activity.getPackageManager()) != null)
        {
            activity.startActivityForResult(intent, IMAGE_CAPTURE);
        }
        else
        {
            EspaceToast.showToast(activity, R.string.no_app_for_action);
        }
    }

    public static Uri getFileUri(File fileName)
    {
        if (fileName == null)
        {
            throw new NullPointerException();
        }

        return Build.VERSION.SDK_INT >= 24
            ? FileProvider.getUriForFile(
            LocContext.getContext(), "com.huawei.espace.fileprovider", fileName
        ) : Uri.fromFile(fileName);
    }

    /**
     * get call state
     * 
     * @return CallState
     */
    public static boolean isCallStateIdle()
    {
        TelephonyManager tm = (TelephonyManager) LocContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // True only when there is no ringing, active or held call.
        return tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * With ACTION_PICK, the intent is a gallery pick returning IMAGE_PICK. Any other action gets
     * crop extras for a square size x size output and returns IMAGE_ZOOM. In both cases
     * return-data false asks for the image at imageZoomUri rather than an inline bitmap.
     */
    public static void startPhotoZoom(Uri uri, String intentAction, Activity activity, int size, Uri imageZoomUri)
    {
        Logger.debug("eSpaceApp", "uri=" + uri);
        Intent intent = new Intent(intentAction);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageZoomUri);
        // Lets the receiving app read the source URI and write the output URI without holding
        // storage permissions itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intentAction.equals(Intent.ACTION_PICK))
        {
            startPhotoZoom(activity, intent, IMAGE_PICK, R.string.no_app_for_action);
        }
        else
        {
            intent.putExtra("crop", "true");

            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            startPhotoZoom(activity, intent, IMAGE_ZOOM, R.string.no_app_for_action);
        }
    }

    /**
     * Unlike startPhotoPick, no resolveActivity check is done here; a missing handler is caught
     * and reported with the given toast text.
     */
    private static void startPhotoZoom(Activity activity, Intent intent, int requestCode, int toastTextId)
    {
        try
        {
            activity.startActivityForResult(intent, requestCode);
        }
        catch (ActivityNotFoundException ane)
        {
            EspaceToast.showToast(activity, toastTextId);
        }
    }

    /**
     * set copy text to clipboard
     * 
     * @param copy
     */
    public static void setCopy(String copy)
    {
        // When the ability disallows copying, the text goes to the SDK sandbox clipboard, and a
        // missing native library (UnsatisfiedLinkError) is only logged. Separately, if
        // DeviceManager.useSystemClip() is true, the text also goes to the system clipboard, so
        // both may receive it.
        if (!ContactLogic.getIns().getAbility().isAllowCopy())
        {
            try
            {
                SDKClipboard.getInstance().setText(copy);
            }
            catch (UnsatisfiedLinkError e)
            {
                Logger.error("eSpaceApp", e);
            }
        }
        if (DeviceManager.useSystemClip())
        {
            ClipboardManager cmb = (ClipboardManager) LocContext.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(copy);
        }
    }

    /**
     * Opens the URL with ACTION_VIEW. A null context or empty URL only logs a warning.
     */
    public static void startSystemBrowser(Context context, String url)
    {
        if ((context == null) || TextUtils.isEmpty(url))
        {
            Logger.warn("eSpaceApp", "context or url is null");
            return;
        }
        try
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The browser application-id extra lets the browser reuse one window for links from
            // this app instead of opening a new tab for each.
            intent.putExtra("com.android.browser.application_id", context.getPackageName());

            // If IntentUtils.isSafeIntent rejects the intent, a toast is posted through
            // EventHandler instead of starting anything.
            if (IntentUtils.isSafeIntent(intent, LocContext.getContext()))
            {
                context.startActivity(intent);
            }
            else
            {
                EventHandler.getIns().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DialogUtil.showToast(LocContext.getContext(), R.string.url_cannot_open_tip);
                    }
                });
            }

        }
        catch (ActivityNotFoundException e)
        {
            Logger.error("eSpaceApp", e.toString());
        }
    }

    public static void startBrowserWithOutAnyOffice(Context context, String url)
    {
        startSecretUrlWithOutAnyOffice(context, url, false);
    }

    /**
     * Always opens BrowserActivity with webViewType set to false, passing secretUrl through
     * unchanged.
     */
    public static void startSecretUrlWithOutAnyOffice(Context context, String url, boolean secretUrl)
    {
        if ((context == null) || TextUtils.isEmpty(url))
        {
            Logger.warn("eSpaceApp", "context or url is null");
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(USE_ANYOFFICE_WEB_VIEW, false);
        intent.putExtra(SECRET_URL, secretUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Because isSystemWeb is true, this always ends in the system browser.
     */
    public static void startBrowser(Context context, String url)
    {
        startBrowserWithAnyOffice(context, url, true);
    }

    public static void startBrowserWithAnyOffice(Context context, String url, boolean isSystemWeb)
    {
        startBrowserWithAnyOffice(context, url, "", isSystemWeb);
    }

    /**
     * Uses the AnyOffice-aware path, where innerURL, when not empty, wins over outerURL.
     */
    public static void startBrowserWithAnyOffice(Context context, String outerURL, String innerURL)
    {
        startBrowserWithAnyOffice(context, outerURL, innerURL, false);
    }

    /**
     * If isSystemWeb is true, only outerURL is used, in the system browser. Otherwise, when
     * isEnableAnyOfficeBrowser() is true, the inner or outer URL goes to ConferenceLAPPActivity
     * for light-app URLs and to BrowserActivity for all others. When that flag is false, outerURL
     * goes to the system browser and innerURL is ignored.
     */
    private static void startBrowserWithAnyOffice(Context context, String outerURL, String innerURL,
        boolean isSystemWeb)
    {
        if (context == null)
        {
            Logger.error("eSpaceApp", "context is null.");
            return;
        }

        if (isSystemWeb)
        {
            if (TextUtils.isEmpty(outerURL))
            {
                Logger.error("eSpaceApp", "outer url is null.");
            }
            else
            {
                startSystemBrowser(context, checkUrl(outerURL));
            }
            return;
        }

        if (ContactLogic.getIns().getMyOtherInfo().isEnableAnyOfficeBrowser())
        {
            if (TextUtils.isEmpty(outerURL) && TextUtils.isEmpty(innerURL))
            {
                Logger.error("eSpaceApp", "no url to do.");
                return;
            }
            String url = TextUtils.isEmpty(innerURL) ? checkUrl(outerURL) : checkUrl(innerURL);
            if (LightAppCache.getIns().isLightappUrl(url))
            {
                Intent intent = new Intent(context, ConferenceLAPPActivity.class);
                intent.putExtra("url_of_micro_app", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(URL, url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else
        {
            startSystemBrowser(context, checkUrl(outerURL));
        }

    }

    private static String checkUrl(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return url;
        }
        String urlPrefix = url.toLowerCase(LocaleUtils.getDefault());
        if (urlPrefix.startsWith("www."))
        {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * When isEnableAnyOfficeBrowser() is false, isInternalBrowser() picks BrowserActivity (without
     * AnyOffice) or the system browser. When it is true, the URL is routed by LightAppCache
     * exactly as in the private startBrowserWithAnyOffice.
     */
    public static void startInternalBrowser(Context context, String url)
    {
        url = checkUrl(url);
        if (!ContactLogic.getIns().getMyOtherInfo().isEnableAnyOfficeBrowser())
        {
            if (ContactLogic.getIns().getMyOtherInfo().isInternalBrowser())
            {
                startBrowserWithOutAnyOffice(context, url);
            }
            else
            {
                startSystemBrowser(context, url);
            }

        }
        else
        {
            // Returns early only when the URL is empty and the context is also null; an empty URL
            // with a valid context still launches.
            if (TextUtils.isEmpty(url))
            {
                if (context == null)
                {
                    Logger.warn("eSpaceApp", "context or url is null");
                    return;
                }
            }

            if (LightAppCache.getIns().isLightappUrl(url))
            {
                Intent intent = new Intent(context, ConferenceLAPPActivity.class);
                intent.putExtra("url_of_micro_app", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(URL, url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }

    /**
     * get current ClipBoard data
     * 
     * @return paste data
     */
    public static String getPaste()
    {
        // When copying is disallowed and the sandbox clipboard has text, that text is returned. If
        // the sandbox has no text or its native library is missing, the system clipboard is read
        // instead. The result is never null.
        if (!ContactLogic.getIns().getAbility().isAllowCopy())
        {
            try
            {
                if (SDKClipboard.getInstance().hasText())
                {
                    if (SDKClipboard.getInstance().getText() != null)
                    {
                        return SDKClipboard.getInstance().getText().toString();
                    }
                    else
                    {
                        return "";
                    }
                }
            }
            catch (UnsatisfiedLinkError e)
            {
                Logger.error("eSpaceApp", e);
            }
        }
        ClipboardManager clip = (ClipboardManager) LocContext.getContext()
            .getSystemService(Context.CLIPBOARD_SERVICE);
        if ((clip.hasText()) && (clip.getText() != null))
        {
            return clip.getText().toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * Formats each entry as "key = value" on its own line. A null bundle gives null, and an empty
     * bundle gives an empty string.
     */
    public static String getBundleString(Bundle bundle)
    {
        if (bundle == null)
        {
            return null;
        }
        StringBuilder msg = new StringBuilder();
        for (String key : bundle.keySet())
        {
            msg.append(key);
            msg.append(" = ");
            msg.append(bundle.get(key));
            msg.append('\n');
        }
        return msg.toString();
    }

    public static void notifyAlbum(String path)
    {
        // An empty path or a file that does not exist is ignored silently, so no scan is
        // requested.
        if (TextUtils.isEmpty(path))
        {
            return;
        }

        File f = new File(FileUtil.checkFile(path));
        if (!f.exists())
        {
            return;
        }
        // The scan intent uses a file URI on every API level.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f));
        // Sent through Dispatcher so the media scanner adds the file to the gallery.
        Dispatcher.sendCommonBroadcast(intent);
    }

    public static void showPhoneContactDetail(Context context, String phoneId)
    {
        if (TextUtils.isEmpty(phoneId) || context == null)
        {
            Logger.error("eSpaceApp", "Illegal params!");
            return;
        }

        // Long.parseLong throws NumberFormatException for a non-numeric id; it is not caught here.
        PhoneContactUtil.showContactDetail(context, Long.parseLong(phoneId));
    }

    /**
     * Builds contact URIs either from the raw id or from id plus lookup key, then opens the
     * contacts app's detail view.
     */
    private static final class PhoneContactUtil
    {

        private static Uri withAppendedId(long contactId)
        {
            return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        }

        /**
         * A lookup URI can still find the contact after its row id changes, which a plain id URI
         * cannot.
         */
        private static Uri getLookupUri(long contactId, String lookupKey)
        {
            return ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
        }

        private static void showContactDetail(Context context, Uri contactUri)
        {
            Intent openContactIntent = new Intent(Intent.ACTION_VIEW, contactUri);
            openContactIntent.putExtra("Action", "ViewContact");
            // NO_HISTORY drops the detail screen from the back stack once the user leaves it, and
            // NEW_TASK allows starting it from a non-Activity context.
            openContactIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openContactIntent);
        }

        public static void showContactDetail(Context context, long contactId)
        {
            showContactDetail(context, withAppendedId(contactId));
        }

        public static void showContactDetail(Context context, long contactId, String lookupKey)
        {
            showContactDetail(context, getLookupUri(contactId, lookupKey));
        }
    }

    public static void showPhoneContactDetail(Context context, long contactId, String lookupKey)
    {
        PhoneContactUtil.showContactDetail(context, contactId, lookupKey);
    }

    public static boolean isHWPhone()
    {
        // Case-sensitive substring check against the manufacturer field; a lowercase value would
        // not match.
        return Build.MANUFACTURER.contains("HUAWEI") || Build.MANUFACTURER.contains("HONOR");
    }

    public static boolean isZH()
    {
        // Reads the language of the resource configuration locale and checks whether it ends with
        // "zh".
        return (LocContext.getResources().getConfiguration().locale).getLanguage().endsWith("zh");
    }

    /**
     * True only when the package com.huawei.hwid is installed with a non-zero versionCode. A
     * missing package raises NameNotFoundException and yields false.
     */
    public static boolean hasHMS(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.huawei.hwid", 0);
            if (packageInfo == null)
            {
                return false;
            }
            return packageInfo.versionCode != 0;
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            return false;
        }
    }
}

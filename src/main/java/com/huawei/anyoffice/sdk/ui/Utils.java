/*
 * Static helpers for the SDK's UI layer: a custom-styled toast, classing the device by screen size
 * and user agent, finding the running activity by reflection, loading bitmaps from assets into
 * views and drawables, converting dp to pixels, small string, geometry and URL helpers, and
 * mapping error codes to messages. No mutable state is shared between calls. createToastView and
 * showToast work together through a fixed view id, and the toast's margins and corner radius go
 * through dip2px. Every asset loader reads from "drawable/" inside the assets folder and logs an
 * IOException instead of throwing it.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.CommonErrorCode;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;

public class Utils {
    /**
     * Substrings looked for in the default WebView user agent by getDeviceType; on a screen no
     * larger than PHONE_PAD, a match gives MINI_PAD_DEVICE.
     */
    public static final String WEBVIEW_USER_AGENT = "HUAWEI MediaPad Build/HuaweiMediaPad) AppleWebKit";
    public static final String WEBVIEW_USER_AGENT_M1 = "MediaPad M1 8.0 Build/HuaweiMediaPad) AppleWebKit";

    /**
     * The three possible results of getDeviceType.
     */
    public static final String PHONE_DEVICE = "phone";
    public static final String PAD_DEVICE = "pad";
    public static final String MINI_PAD_DEVICE = "Mini pad";
    /**
     * Id set on the toast's TextView in createToastView so that showToast can find it again with
     * findViewById inside that same view tree.
     */
    private static final int id_anyoffice_toast = 20010;

    /**
     * Diagonal in inches above which getDeviceType returns PAD_DEVICE without checking the user
     * agent; a diagonal of exactly 7.1 still goes on to the user-agent check.
     */
    public static final double PHONE_PAD = 7.1;

    /**
     * Builds the toast layout: a LinearLayout with a rounded, colored background holding one
     * TextView whose text showToast fills in.
     */
    private static View createToastView(Context context) {
        LinearLayout contentView = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#CC25313B"));
        gradientDrawable.setCornerRadius(dip2px(context, 6));
        contentView.setBackgroundDrawable(gradientDrawable);
        contentView.setLayoutParams(lp);

        final TextView txt = new TextView(context);
        txt.setId(id_anyoffice_toast);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Only left, top and bottom margins are set; there is no right margin.
        tlp.leftMargin = dip2px(context, 10);
        tlp.topMargin = dip2px(context, 5);
        tlp.bottomMargin = dip2px(context, 5);
        tlp.gravity = Gravity.CENTER;
        txt.setLayoutParams(tlp);
        txt.setTextColor(Color.parseColor("#FFFFFF"));
        // The size is in sp, so it follows the user's font-scale setting as well as the density.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        contentView.addView(txt);
        return contentView;
    }

    /**
     * 方法名: getDeviceType
     * 功        能: 通过分辨率和window对象的UA判断
     * 返 回  值: String phone pad
     */
    public static String getDeviceType(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Despite their names, xdpi and ydpi hold the pixel width and height, not dpi.
        float xdpi = dm.widthPixels;
        float ydpi = dm.heightPixels;

        // Estimates the diagonal as pixel diagonal over 160 times density, e.g. 1080x1920 at
        // density 3.0 gives sqrt(1166400+3686400)/480 ≈ 4.59 inches, so the user-agent branch
        // decides.
        double screenInches = Math
                .sqrt(Math.pow(xdpi, 2) + Math.pow(ydpi, 2)) / (160 * density);

        if (screenInches > PHONE_PAD) {
            return PAD_DEVICE;
        } else {
            // A temporary WebView is built on the application context only to read its default
            // user agent string.
            WebView webview = new WebView(activity.getApplicationContext());
            WebSettings settings = webview.getSettings();
            String ua = settings.getUserAgentString();

            if (ua.contains(WEBVIEW_USER_AGENT) || ua.contains(
                    WEBVIEW_USER_AGENT_M1)) {
                return MINI_PAD_DEVICE;
            } else {
                return PHONE_DEVICE;
            }
        }
    }

    /**
     * A null or empty message shows nothing. Each call builds a fresh view, finds the TextView by
     * the id createToastView gave it, and shows a Toast using that custom view; duration goes
     * straight to Toast.setDuration.
     */
    public static void showToast(final Context context, String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        View v = createToastView(context);
        TextView textView = (TextView) v.findViewById(id_anyoffice_toast);
        textView.setText(msg + "  ");// 增加一点后部补充点
        Toast toast = new Toast(context);
        toast.setView(v);
        toast.setDuration(duration);
        toast.show();
    }

    public static Activity getGlobleActivity() throws ClassNotFoundException, IllegalArgumentException,
            SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException,
            NoSuchFieldException {
        // Reads Android's internal ActivityThread by reflection, so a missing class, method or
        // field surfaces as one of the declared exceptions.
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        final Field finalActivitiesField = activitiesField;
        // mActivities is not public, so it must be made accessible before get can read it.
        AccessController.doPrivileged(new PrivilegedAction<Object>() {
            public Object run() {
                finalActivitiesField.setAccessible(true);
                return null;
            }
        });
        Map activities = (Map) activitiesField.get(activityThread);

        // Returns the activity of the first record whose paused flag is false; if several are
        // unpaused, the map's iteration order decides which one comes back.
        for (Object activityRecord : activities.values()) {
            Class<?> activityRecordClass = activityRecord.getClass();
            final Field pausedField = activityRecordClass.getDeclaredField("paused");
            AccessController.doPrivileged(new PrivilegedAction<Object>() {
                public Object run() {
                    pausedField.setAccessible(true);
                    return null;
                }
            });
            if (!pausedField.getBoolean(activityRecord)) {
                final Field activityField = activityRecordClass.getDeclaredField("activity");
                AccessController.doPrivileged(new PrivilegedAction<Object>() {
                    public Object run() {
                        activityField.setAccessible(true);
                        return null;
                    }
                });
                return (Activity) activityField.get(activityRecord);
            }
        }
        // Reached when the map is empty or every record is paused.
        return null;
    }

    /**
     * 根据资源名称 设置资源图片到ImageView控件,直接返回 内部抛该类异常
     *
     * @param fileName 资源图片名
     */
    public static void setImageViewPhoto(Context context, ImageView imageView, String fileName) {
        // If the asset cannot be opened, the error is logged and the ImageView keeps its current
        // image; if decoding yields null, the view is given a null bitmap.
        try {
            InputStream is = null;
            Bitmap bm = null;

            is = context.getResources().getAssets().open("drawable/" + fileName);
            bm = BitmapFactory.decodeStream(is);
            imageView.setImageBitmap(bm);
        } catch (IOException e) {
            Log.e(Utils.class.getSimpleName(), "setImageViewPhoto IOException");
        }
    }

    /**
     * 根据资源图的名字获取Drawable
     *
     * @param imageName 资源图的名字
     */
    public static Drawable getDrawable(Context context, String imageName) {
        // Opens the asset and decodes it into a Bitmap wrapped in a BitmapDrawable.
        InputStream is = null;
        Bitmap bm = null;
        try {
            is = context.getResources().getAssets().open("drawable/" + imageName);
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Log.e(Utils.class.getSimpleName(), "getDrawable IOException");
        }

        // If opening failed, bm is still null here and the returned drawable carries no bitmap.
        return new BitmapDrawable(bm);
    }

    /**
     * 根据资源图的名字获取Drawable
     *
     * @param imageName 资源图的名字
     */
    public static Drawable getDrawable(Context context, String imageName, int id) {
        // Same as the two-argument overload, except that it tries a second file name when the
        // first attempt yields no bitmap; id is not read.
        InputStream is = null;
        Bitmap bm = null;
        try {
            is = context.getResources().getAssets().open("drawable/" + imageName);
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Log.e(Utils.class.getSimpleName(), "getDrawable IOException");
        }

        // Reached both when opening threw and when decodeStream returned null.
        if (bm == null) {

            try {
                // For example, "icon.png" becomes "icon_init.png"; every ".png" in the name is
                // replaced, and a name without ".png" is simply retried unchanged.
                imageName = imageName.replace(".png", "_init.png");
                is = context.getResources().getAssets().open("drawable/" + imageName);
                bm = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                Log.e(Utils.class.getSimpleName(), "getDrawable IOException");
            }
        }

        return new BitmapDrawable(bm);

    }

    /**
     * 对图片进行重复处理
     *
     * @param imageName 文件名
     */
    public static void setViewBackgroundRepeat(Context context, View cView, String imageName) {
        // Tiles the decoded bitmap in both directions across the view, with dithering on; an
        // IOException leaves the background unchanged.
        try {
            InputStream is = null;
            Bitmap bm = null;
            is = context.getResources().getAssets().open("drawable/" + imageName);
            bm = BitmapFactory.decodeStream(is);

            BitmapDrawable bd = new BitmapDrawable(bm);
            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bd.setDither(true);
            cView.setBackgroundDrawable(bd);
        } catch (IOException e) {
            Log.e(Utils.class.getSimpleName(), "setViewBackgroundRepeat IOException");
        }
    }

    /**
     * 讲背景图片加载到view上
     *
     * @param cView  view
     * @param imageName 文件名
     */
    public static void setViewBackground(Context context, View cView, String imageName) {
        try {
            InputStream is = null;
            Bitmap bm = null;
            is = context.getResources().getAssets().open("drawable/" + imageName);
            bm = BitmapFactory.decodeStream(is);
            // The bitmap is stretched to the view's bounds, unlike setViewBackgroundRepeat, which
            // tiles it.
            cView.setBackgroundDrawable(new BitmapDrawable(bm));
        } catch (IOException e) {
            Log.e(Utils.class.getSimpleName(), "setViewBackground IOException");
        }
    }

    /**
     * 度量转换,dp转为像素单位
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, e.g.
        // 5dp at density 2.75 gives 13.75+0.5=14.25, so 14.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 字符串判空
     *
     * @param str 字符串
     * @return boolean true:字符串为null或空字符串
     */
    public static boolean isEmpty(String str) {
        // Because of trim, a string of only whitespace also counts as empty.
        if (str == null || "".equals(str.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 字符串判非空
     *
     * @param str 字符串
     * @return boolean true:字符串非null或空字符串
     */
    public static boolean isNotEmpty(String str) {
        // Exact negation of isEmpty: whitespace-only strings give false.
        if (str != null && !"".equals(str.trim())) {
            return true;
        }
        return false;
    }

    public static boolean checkInRound(float x, float y, float r,
                                       float x0, float y0) {
        float dx = x - x0;
        float dy = y - y0;
        // Compares the distance between (x, y) and (x0, y0) with r strictly, so a point exactly r
        // away gives false.
        return Math.sqrt(dx * dx + dy * dy) < r;
    }

    /**
     * 通过url分析出HOST地址
     */
    public static String getHostFromUrl(String url) {
        // Returns null for a null url and otherwise never returns null.
        if (url == null) {
            Log.e(Utils.class.getSimpleName(), "getHostFromUrl url null");
            return null;
        }

        if (url.startsWith("http://")) {
            url = url.substring(7);
            int i = url.indexOf("/");
            if (-1 != i) {
                url = url.substring(0, i);
            }
        } else if (url.startsWith("https://")) {
            url = url.substring(8);
            int i = url.indexOf("/");
            if (-1 != i) {
                url = url.substring(0, i);
            }
        } else {
            // With no known prefix, the string is only cut at its first slash, e.g. "host/x" gives
            // "host", and a string with no slash comes back unchanged.
            int i = url.indexOf("/");
            if (-1 != i) {
                url = url.substring(0, i);
            }
        }
        return url;
    }

    /**
     * 缩放图片
     *
     * @param bitMap 图到缩放的图片
     * @param proportion 缩放比例
     */
    public static Bitmap zoom(Bitmap bitMap, float proportion) {
        // Scales both axes by the same factor, with filtering on, e.g. a 200x100 bitmap at 0.5
        // comes back as 100x50.
        Matrix m = new Matrix();
        m.postScale(proportion, proportion);
        return Bitmap.createBitmap(bitMap, 0, 0,
                bitMap.getWidth(), bitMap.getHeight(), m, true);
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        // Plain Euclidean distance between the two points; the squared differences make the result
        // the same whichever point comes first.
        return Math.sqrt(Math.abs(x1 - x2)
                * Math.abs(x1 - x2)
                + (Math.abs(y1 - y2) * Math.abs(y1 - y2)));
    }

    public static double pointTotoDegrees(double x, double y) {
        // The arguments go to atan2 as (x, y), so the angle is measured from the positive y axis
        // towards positive x: (0,1) gives 0, (1,0) gives 90, and results run from -180 to 180.
        return Math.toDegrees(Math.atan2(x, y));
    }

    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();

        try {

            // uri is used as a package name; only NameNotFoundException makes the result false.
            PackageInfo pinfo = pm.getPackageInfo(uri, 0);

            // A null PackageInfo is only logged; the method still returns true.
            if (pinfo == null) {
                Log.i("SecReader", "getPackageInfo error");
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.i("SecReader", "getPackageInfo error " + e.getMessage());
            return false;
        }

        return true;

    }

    /**
     * 错误码转错误信息
     *
     * @param code 错误码
     */
    public static String getErrorDiscription(int code) {
        // Most listed codes return the message stored for that same code; the exceptions are
        // handled in the cases below.
        switch (code) {
            case -1007:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-1007);
            case -1008:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-1008);
            case -102:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-102);
            case -1011:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-1011);
            case -105:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-105);
            case -20:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-20);
            case -30:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-30);
            case -31:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-31);
            case -15:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-15);
            case -16:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-16);
            case -90:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-90);
            case -5005:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-5005);
            case -5003:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-5003);
            case -17:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-17);
            case -5:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-5);
            case -4:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-4);
            case -10:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-10);
            case -9:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-9);
            case -8:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-8);
            case -7:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-7);
            case -98:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-98);
            case -97:
                return CommonErrorCode.getInstance().getErrMsgByErrCode(-97);
            case -100:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-100);
            case -101:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-101);
            case -99:
                return CommonErrorCode.getInstance().getErrMsgByErrCode(-99);
            // 0 shares the message of -1.
            case 0:
            case -1:
                return CommonErrorCode.getInstance().getErrMsgByErrCode(-1);
            case -2:
                return CommonErrorCode.getInstance().getErrMsgByErrCode(-2);
            case -3:
                return CommonErrorCode.getInstance().getErrMsgByErrCode(-3);
            case -4302:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-4302);
            case -5015:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-5015);
            // -2008 returns the message stored for -1008, not a message of its own.
            case -2008:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-1008);
            case -1002:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-1002);
            case 20000:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(20000);
            case -20015:
                return CommonErrorCode.getInstance()
                        .getErrMsgByErrCode(-20015);
            // These two codes deliberately return null, so callers get no message for them.
            case -3007:
            case -3006:
                return null;
            // Any code not listed above falls back to the message for -101.
            default:
                return CommonErrorCode.getInstance().getErrMsgByErrCode(-101);
        }
    }
}

/*
 * Builds a watermarked Drawable for a view background. getWaterMarkBackground first paints the
 * given drawable over a white bitmap of the requested size, then watermarkBitmap copies that
 * bitmap into a new one and tiles a slightly rotated grid over it, made of the mark text and a
 * shorter tip. When no mark is passed, the text comes from the user's name, the user's account, or
 * both, chosen by a display setting. The tip comes from configured Chinese or English text, chosen
 * by locale, with built-in fallbacks. Both strings are cut to MAX_WATER_MARK_LENGTH characters,
 * and all dp sizes go through dp2px using the current display density.
 */
package com.huawei.espace.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.utils.LocaleUtils;

public final class WaterMarkUtil {
    /**
     * Text size in dp; it is converted to pixels through dp2px before it is set on the Paint.
     */
    private static final int WATER_MARK_FONT_SIZE_IN_DP = 12;

    /**
     * Degrees passed to Canvas.rotate about the bitmap centre. A negative value turns the whole
     * tile grid counterclockwise.
     */
    public static final int ROTATE_ANGLE = -5;

    public static final int WATER_MARK_LINE_GAP_TIMES = 8;

    /**
     * Only the measured width of this string is used, as extra horizontal gap between tiles. Its
     * characters are never drawn.
     */
    public static final String STR_WATER_MARK_GAP_LENGHT = "123456";

    /**
     * Shared limit for both the mark and the tip. For example, a 20-character mark keeps only its
     * first 15 characters.
     */
    private static final int MAX_WATER_MARK_LENGTH = 15;
    private WaterMarkUtil() {

    }

    /*
     * 在位图上平铺绘制倾斜的水印文字和提示
     */
    private static Bitmap watermarkBitmap(Bitmap bmpFrom, String strWaterMark) {

        // A null bitmap or an empty mark yields null, and getWaterMarkBackground then wraps that
        // result unchanged.
        if (bmpFrom == null) {
            return null;
        }
        if (TextUtils.isEmpty(strWaterMark)) {
            return null;
        }
        if (strWaterMark.length() > MAX_WATER_MARK_LENGTH) {
            strWaterMark = strWaterMark.substring(0, MAX_WATER_MARK_LENGTH);
        }
        // 获取BEN位图的宽高
        int width = bmpFrom.getWidth();
        int height = bmpFrom.getHeight();
        // The diagonal is the longest span the rotated canvas can need to cover. For example, a
        // 300x400 bitmap gives sqrt(90000 + 160000) = 500.
        int diagonal = (int) Math.sqrt(width * width + height * height);
        // 创建一个空的位图
        Bitmap bmpLayout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpLayout);
        // 绘制图片背景（把原图绘制上去）
        canvas.drawBitmap(bmpFrom, 0, 0, null);
        // 绘制上水印
        Paint paint = new Paint();
        paint.setTextSize(dp2px(WATER_MARK_FONT_SIZE_IN_DP));
        paint.setColor(Color.parseColor("#11111111"));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        canvas.drawColor(Color.alpha(0));
        // 旋转画布
        canvas.rotate(ROTATE_ANGLE, width / 2.0f, height / 2.0f);

        String strWaterMarginTip = getWaterMarkTip();
        // Vertical step between rows of marks, converted from dp to pixels.
        int iWaterMarkMargin = dp2px(96);
        // 一组水印（内容+提示+间隔）所占的宽度
        int iWaterMarkLength = (int) paint.measureText(strWaterMark)
                + (int) paint.measureText(strWaterMarginTip)
                + (int) paint.measureText(STR_WATER_MARK_GAP_LENGHT);
        // With a diagonal of 500, both x and y run from -500 up to just below 1000. Text that
        // falls outside the bitmap is clipped by the canvas, so the rotated grid still reaches
        // every corner.
        for (int x = -diagonal; x < 2 * diagonal; x += iWaterMarkLength) {
            for (int y = -diagonal; y < 2 * diagonal; y += iWaterMarkMargin) {
                canvas.drawText(strWaterMark, x, y, paint);
                // Each tip sits half a tile to the right of its mark and about half a row lower,
                // so marks and tips alternate diagonally across the grid.
                canvas.drawText(strWaterMarginTip, x + iWaterMarkLength / 2, y + (iWaterMarkMargin / 2 - 5), paint);
            }
        }

        canvas.save();
        canvas.restore();

        return bmpLayout;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example, at
     * density 1.33, 12dp gives 15.96 + 0.5 = 16.46, so the result is 16 rather than 15.
     */
    public static int dp2px(float dp) {

        final float scale = LocContext.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Drawable转换成Bitmap
     * @param drawable 绘制图片
     * @param _width 宽
     * @param _height 高
     * @return 转换后的位图，尺寸非法时为null
     */
    private static Bitmap drawableToBitmap(Drawable drawable, int _width, int _height) {
        // A zero or negative size is logged and returns null. getWaterMarkBackground then returns
        // null too.
        if (_width <= 0 || _height <= 0) {
            Logger.info("eSpaceApp", "[WaterMark] size error, _width = " + _width
                    + ", _height = " + _height);
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled with opaque white first; a given drawable is then drawn over it at
        // the full size, since a view's background may have no bounds yet before its first draw.
        if (null != drawable) {
            canvas.drawColor(Color.WHITE);
            drawable.setBounds(0, 0, _width, _height);
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        return bitmap;
    }

    /**
     * The mark falls back to getWaterMarkString only when the given one is null or empty. The
     * result is null only when the size is invalid; otherwise the watermarked bitmap is wrapped
     * with the app context's resources.
     */
    public static Drawable getWaterMarkBackground(Drawable drawable, int width, int height, String strWaterMark) {

        Logger.info("eSpaceService", "[WaterMark] width = " + width + ", height = " + height
                + ", strWaterMark = " + strWaterMark);
        if (TextUtils.isEmpty(strWaterMark)) {
            strWaterMark = getWaterMarkString();
        }
        Bitmap bitmapFrom = drawableToBitmap(drawable, width, height);
        if (null == bitmapFrom) {
            return null;
        }
        Bitmap markedBitmap = watermarkBitmap(bitmapFrom, strWaterMark);
        Resources res = LocContext.getContext().getResources();
        return new BitmapDrawable(res, markedBitmap);
    }

    /**
     * 获取当前的水印字符串
     * @return 水印内容/姓名/工号/姓名+工号
     */
    public static String getWaterMarkString() {

        String strMark = null;
        // Display mode 0 shows the name, 1 the account, and 2 the name and account separated by a
        // space.
        if (ContactLogic.getIns().getMyOtherInfo().getiWatermarkdisplay() == 0) {
            strMark = SelfInfoFunc.getIns().getName();
        } else if (ContactLogic.getIns().getMyOtherInfo().getiWatermarkdisplay() == 1) {
            strMark = CommonVariables.getIns().getUserAccount();
        } else if (ContactLogic.getIns().getMyOtherInfo().getiWatermarkdisplay() == 2) {
            strMark = SelfInfoFunc.getIns().getName() + " " + CommonVariables.getIns().getUserAccount();
        } else {
            // Any other mode value falls back to the name alone and logs the unexpected value.
            strMark = SelfInfoFunc.getIns().getName();
            Logger.info("eSpaceApp", "param error = "
                    + ContactLogic.getIns().getMyOtherInfo().getiWatermarkdisplay());
        }

        return strMark;
    }

    /**
     * 获取当前的水印提示
     * @return 水印提示
     */
    public static String getWaterMarkTip() {

        String strTip = "";
        // The tip is the configured text for the locale, trimmed. If the trimmed text is empty,
        // the built-in default for that locale is used instead.
        if (isZh()) {
            if (TextUtils.isEmpty(ContactLogic.getIns().getMyOtherInfo().getStrWatermarktips_cn().trim())) {
                strTip = "禁止转发";
            } else {
                strTip = ContactLogic.getIns().getMyOtherInfo().getStrWatermarktips_cn().trim();
            }
        } else {
            if (TextUtils.isEmpty(ContactLogic.getIns().getMyOtherInfo().getStrWatermarktips_en().trim())) {
                strTip = "Forbidden";
            } else {
                strTip = ContactLogic.getIns().getMyOtherInfo().getStrWatermarktips_en().trim();
            }
        }

        // The tip is truncated after it is chosen. So a configured tip or a default longer than 15
        // characters is cut as well.
        if (strTip.length() > MAX_WATER_MARK_LENGTH) {
            strTip = strTip.substring(0, MAX_WATER_MARK_LENGTH);
        }
        Logger.info("eSpaceService", "strTip = " + strTip);

        return strTip;
    }

    /**
     * 判断是否中文
     * @return 是否中文
     */
    private static boolean isZh() {
        // Only language ZH combined with country CN counts as Chinese. For example, a zh-TW or
        // en-CN locale returns false and gets the English tip.
        String countryIso = LocaleUtils.getDefault().getLanguage()
                .toUpperCase(LocaleUtils.getDefault());
        String countryName = LocaleUtils.getDefault().getCountry()
                .toUpperCase(LocaleUtils.getDefault());
        if ("ZH".equals(countryIso) && "CN".equals(countryName)) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Shows a small popup "copy" button for a chat message and puts message text on the clipboard,
 * either from that popup or directly for one or many messages. Every copy path converts message
 * content with ResourcesParser.getReplacedString before it reaches the clipboard, so the clipboard
 * receives the converted text rather than the raw content. The popup is kept in one static field
 * that show, its click handler and hide all share. Each show call builds a new popup and
 * overwrites that field, so hide and the click handler act on the most recent one.
 */
package com.huawei.espace.module.chat.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.ResourcesParser;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.SizeUtil;
import com.huawei.media.R;
import com.huawei.utils.StringUtil;

import java.util.List;

/**
 *
 * CopyPasteBox
 *
 */
public final class CopyPasteWindow {

    /**
     * Most recent popup built by show; it stays null until show first runs, which is why hide
     * checks it.
     */
    private static PopupWindow window = null;

    /**
     * Vertical offset in dp, added below the parent row's top when the popup is anchored near the
     * row instead of centered.
     */
    private static final int OFFSET_DP = 62;

    /**
     * Localized at-all text with a leading '@' and a trailing U+2004 space; copy looks for this
     * exact sequence in the message content.
     */
    private static final String AT_ALL = '@' + LocContext.getString(R.string.at_all) + '\u2004';

    private CopyPasteWindow() {
    }

    /**
     * show copy paste box
     *
     * @param v view the box is shown for
     * @param msg message whose content is copied
     */
    public static void show(View v, final InstantMessage msg) {
        // A null message shows nothing and leaves the static window untouched.
        if (msg == null) {
            return;
        }
        // The popup content is one full-size TextView that acts as the copy button, built fresh on
        // every call.
        TextView copyTv = new TextView(LocContext.getContext());
        copyTv.setTextSize(17);
        copyTv.setText(com.huawei.R.string.copy);
        copyTv.setGravity(Gravity.CENTER_HORIZONTAL);
        copyTv.setPadding(0, SizeUtil.dipToPx(10), 0, 0);
        int textColor = LocContext.getResources().getColor(com.huawei.R.color.textPrimary);
        copyTv.setTextColor(textColor);
        Resources resource = LocContext.getResources();
        Drawable drawable = resource.getDrawable(com.huawei.espacev2.R.drawable.copy_paste_box);
        copyTv.setBackgroundDrawable(drawable);
        copyTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Content is converted once here and captured by the click listener, so the copied text is
        // what the message held when the popup opened.
        final String imContent = new ResourcesParser(msg.getContent()).getReplacedString();
        int gravity;
        int yoff;

        // Long content (over 800 by StringUtil.sizeOf), or a parent row whose top is within about
        // 35 dp of its container, centers the popup. Otherwise the popup is centered horizontally
        // at OFFSET_DP below the parent's top. Example: if dipToPx(62) gives 124 px, a parent top
        // of 300 gives yoff 424.
        if (StringUtil.sizeOf(imContent) > 800) {
            gravity = Gravity.CENTER;
            yoff = 0;
        } else if (((View)v.getParent()).getTop() <= SizeUtil.dipToPx(35.34F)) {
            gravity = Gravity.CENTER;
            yoff = 0;
        } else {
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            yoff = ((View)v.getParent()).getTop() + SizeUtil.dipToPx(OFFSET_DP);
            Logger.debug("eSpaceApp", "getTop" + v.getTop() + "getparent.getTop=" + ((View)v.getParent()).getTop());
        }
        Logger.debug("eSpaceApp", "x =0" + ":y=" + yoff);
        // The click copies the captured text, then dismisses whichever popup the static field
        // points to at click time.
        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidSystemUtil.setCopy(imContent);
                window.dismiss();
            }
        });
        // Created focusable and sized to wrap the text view; storing it in the static field is
        // what lets hide reach it later.
        window = new PopupWindow(copyTv, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(resource.getDrawable(com.huawei.espacev2.R.drawable.copy_paste_box));
        window.showAtLocation(v, gravity, 0, yoff);
    }

    /**
     * joins the contents of the messages for copying
     *
     * @param copyList messages to copy
     * @return the joined content
     */
    public static String getCopyContent(List<InstantMessage> copyList) {
        // A null list yields an empty string, and so does an empty list, because the loop never
        // runs.
        if (copyList == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (InstantMessage instantMessage : copyList) {
            ResourcesParser resParser = new ResourcesParser(instantMessage.getContent());
            // A single message is copied as is. With two or more, every message, the last
            // included, is followed by a newline. Example: "a" and "b" give "a\nb\n".
            if (copyList.size() == 1) {
                sb.append(resParser.getReplacedString());
            } else {
                sb.append(resParser.getReplacedString());
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Dismisses the last shown popup if there is one; calling it after the popup has already
     * closed just repeats dismiss on that same popup.
     */
    public static void hide() {
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * Lets the message rewrite its mention text before copying: setAtContent runs when the at-all
     * sequence is present, and setAtName runs when the content has both '@' and a U+2005 space.
     * Each check reads getContent afresh, so the second check and the final copy see whatever
     * setAtContent produced.
     */
    public static void copy(InstantMessage msg) {
        if (msg == null) {
            return;
        }
        if (msg.getContent().contains(AT_ALL)) {
            msg.setAtContent();
        }
        if (msg.getContent().contains("@") && msg.getContent().contains(String.valueOf('\u2005'))) {
            msg.setAtName();
        }
        AndroidSystemUtil.setCopy(new ResourcesParser(msg.getContent()).getReplacedString());
    }

    /**
     * Copies several messages joined as in getCopyContent; a null list puts an empty string on the
     * clipboard.
     */
    public static void copy(List<InstantMessage> copyList) {
        AndroidSystemUtil.setCopy(getCopyContent(copyList));
    }
}

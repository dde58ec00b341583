package com.huawei.espace.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link handling for text inside list rows: only a touch on a link is taken, any other touch goes
 * on to the row, so the row stays clickable and long-clickable.
 */
public class MyLinkMovementMethod extends LinkMovementMethod {

    /**
     * One shared instance; the class keeps no per-view state.
     */
    private static MyLinkMovementMethod instance;

    public static synchronized MyLinkMovementMethod getMyInstance() {
        if (instance == null) {
            instance = new MyLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // The touch point in the text layout's coordinates, with padding removed and scroll added.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            // With no layout yet nothing can be a link, so the touch goes on to the row.
            return false;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            // Returning false lets the row handle the touch, which keeps its click and long click
            // working.
            return false;
        }
        // Only a touch on a link reaches the link handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}

/*
 * Static helpers that show or hide the on-screen keyboard for an EditText; each does nothing when
 * the field is null.
 */
package com.huawei.espace.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class SoftInputUtil {

    /**
     * 私有，禁止外部创建
     */
    private SoftInputUtil() {

    }

    /**
     * 显示软键盘
     * 
     * @param etInput
     */
    public static void displaySoftInput(EditText etInput) {
        if (etInput != null) {
            // 此处模拟出触摸事件使键盘显示出来
            MotionEvent motionEvent = MotionEvent.obtain(
                    System.currentTimeMillis(), System.currentTimeMillis(),
                    MotionEvent.ACTION_DOWN, 0, 0, 0);
            etInput.dispatchTouchEvent(motionEvent);
            MotionEvent upMotionEvent = MotionEvent.obtain(
                    System.currentTimeMillis(), System.currentTimeMillis(),
                    MotionEvent.ACTION_UP, 0, 0, 0);
            etInput.dispatchTouchEvent(upMotionEvent);
        }
    }

    /**
     * 隐藏软键盘
     * 
     * @param context
     * @param etInput
     */
    public static void hideSoftInput(Context context, EditText etInput) {
        if (etInput != null) {
            // context must be non-null. Hiding uses the field's window token with flags 0.
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }

}

/*
 * Wires up an in-call dial pad: each of the twelve key views gets a click listener that plays the
 * key's sound, appends the key's character to a number field and sends the key's index as the
 * in-call dial code through VoipFunc. Showing and hiding the pad toggle its view's visibility and
 * tell an optional listener; isDialPlateShown reads the state back from the view.
 */
package com.huawei.espace.module.media.logic;

import android.view.View;
import android.widget.EditText;

import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espacev2.R;

/**
 * 通话中的拨号盘：按键播放按键音并作为DTMF发送，输入的号码显示在号码栏中
 */
public class DialPlateControl {
    /**
     * A key's index here is the DTMF code sent for it, so callX sends "*" (10) and callJ "#" (11).
     */
    private static final int[] KEY_IDS = {R.id.callZero, R.id.callOne, R.id.callTwo,
        R.id.callThree, R.id.callFour, R.id.callFive, R.id.callSix, R.id.callSeven,
        R.id.callEight, R.id.callNine, R.id.callX, R.id.callJ};

    /**
     * Parallel to KEY_IDS: the text at an index is what a press of that key appends, e.g. index 10
     * appends "*".
     */
    private static final String[] KEY_TEXTS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
        "*", "#"};

    private final View plateView;

    private final EditText numberEt;

    private OnPlateStateChange onPlateStateChange;

    public DialPlateControl(View plateView) {
        this.plateView = plateView;
        numberEt = (EditText) plateView.findViewById(R.id.edit_number);
        // Not focusable, so the field takes no typing and only the keys below add to it.
        numberEt.setFocusable(false);
        for (int i = 0; i < KEY_IDS.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int code = i;
            plateView.findViewById(KEY_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtil.getInstance().playSound(v.getId());
                    numberEt.append(KEY_TEXTS[code]);
                    // Keeps the caret after the newest character.
                    numberEt.setSelection(numberEt.length());
                    VoipFunc.getIns().dialpadInTalking(code);
                }
            });
        }
    }

    public void setOnPlateStateChange(OnPlateStateChange onPlateStateChange) {
        this.onPlateStateChange = onPlateStateChange;
    }

    public void showDialPlate() {
        plateView.setVisibility(View.VISIBLE);
        if (onPlateStateChange != null) {
            onPlateStateChange.onPlateShown();
        }
    }

    public void hideDialPlate() {
        plateView.setVisibility(View.GONE);
        if (onPlateStateChange != null) {
            onPlateStateChange.onPlateHided();
        }
    }

    public boolean isDialPlateShown() {
        return plateView.getVisibility() == View.VISIBLE;
    }

    /**
     * 拨号盘显示与隐藏的通知
     */
    public interface OnPlateStateChange {
        void onPlateShown();

        void onPlateHided();
    }
}

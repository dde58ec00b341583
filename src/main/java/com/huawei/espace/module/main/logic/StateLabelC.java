/*
 * Maps a presence code to a text resource and shows it; the static form works on any TextView, and
 * the instance form uses the user's own status with the view given at construction.
 */
package com.huawei.espace.module.main.logic;

import android.view.View;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.espace.function.SelfInfoFunc;

/**
 * Shows a presence status as text: 0 online, 1 busy, 2 do not disturb, 3 away, any other value
 * offline.
 */
public class StateLabelC {
    private final TextView stateTv;

    public StateLabelC(TextView stateTv) {
        this.stateTv = stateTv;
    }

    public void showSelfStateLabel() {
        showStateLabel(SelfInfoFunc.getIns().getStatus(), stateTv);
    }

    public static void showStateLabel(int status, TextView stateTv) {
        int label;
        switch (status) {
            case 0:
                label = R.string.online;
                break;
            case 1:
                label = R.string.busy;
                break;
            case 2:
                label = R.string.un_interuptable;
                break;
            case 3:
                label = R.string.away;
                break;
            default:
                // Unknown codes, such as 4 or a negative value, show the offline label instead of
                // leaving the old text.
                label = R.string.offline;
                break;
        }
        stateTv.setText(label);
        // Always made visible, so a label hidden earlier reappears once it is set.
        stateTv.setVisibility(View.VISIBLE);
    }
}

/*
 * Maps small integer indices for signal strength and conference state to drawable and color
 * resource ids held in static tables. getVoipNetDrawn checks its bounds and returns -1 when out of
 * range. The static conference getters index straight into the tables, so a bad index throws
 * ArrayIndexOutOfBoundsException. Conference types are 1-based, and state indices run from 0 to 3.
 */
package com.huawei.espace.util;

import com.huawei.espacev2.R;

public class ResourceIndexUtil {
    public static final int SMALL_NET_DRAWN = 0;
    private static ResourceIndexUtil instance;
    /**
     * Two rows of five levels each, read by getVoipNetDrawn as [type][signalIndex].
     */
    private static int[][] voipNetResoures = {new int[]{R.drawable.call_signal_one, R.drawable.call_signal_two, R.drawable.call_signal_three, R.drawable.call_signal_four, R.drawable.call_signal_five}, new int[]{R.drawable.conf_single_one, R.drawable.conf_single_two, R.drawable.conf_single_three, R.drawable.conf_single_four, R.drawable.conf_single_five}};
    private static int[][] confIconResources = {new int[]{R.drawable.conf_to_attend_tag_black, R.drawable.conf_to_attend_tag_black, R.drawable.conf_inprocess_tag, R.drawable.conf_inprocess_tag_gray}, new int[]{R.drawable.conf_to_attend_tag, R.drawable.conf_to_attend_tag, R.drawable.conf_to_attend_inprocess_tag, R.drawable.conf_to_attend_tag_gray}};
    private static int[][] uportalConfIconResources = {new int[]{R.drawable.conf_to_attend_tag, R.drawable.conf_to_attend_tag, R.drawable.conf_to_attend_inprocess_tag, R.drawable.conf_to_attend_tag_gray}, new int[]{R.drawable.conf_to_attend_tag, R.drawable.conf_to_attend_tag, R.drawable.conf_to_attend_inprocess_tag, R.drawable.conf_to_attend_tag_gray}};
    private static int[] confItemResources = {R.drawable.bg_item_selector, R.drawable.bg_item_selector, R.drawable.conf_begining_select, R.drawable.bg_item_selector};
    private static int[] confTxtColorRes = {com.huawei.R.color.item_member, com.huawei.R.color.item_member, com.huawei.R.color.white, com.huawei.R.color.chat_item_tag};

    public static ResourceIndexUtil getInstance() {
        // Created on the first call and reused after that; only getVoipNetDrawn needs the
        // instance.
        if (instance == null) {
            instance = new ResourceIndexUtil();
        }
        return instance;
    }

    public int getVoipNetDrawn(int signalIndex, int type) {
        // Example: getVoipNetDrawn(4, 1) returns conf_single_five, while getVoipNetDrawn(5, 0)
        // returns -1.
        if (type < 0 || type >= 2 || signalIndex < 0 || signalIndex >= 5) {
            return -1;
        }
        return voipNetResoures[type][signalIndex];
    }

    public static int getBackgroundId(int stateIndex) {
        return confItemResources[stateIndex];
    }

    public static int getTxtColorId(int stateIndex) {
        return confTxtColorRes[stateIndex];
    }

    public static int getIconId(int confType, int stateIndex) {
        // confType is 1-based: getIconId(2, 2) reads confIconResources[1][2], which is
        // conf_to_attend_inprocess_tag.
        return confIconResources[confType - 1][stateIndex];
    }

    public static int getUportalIconId(int confType, int stateIndex) {
        // Both rows hold the same ids, so the result depends only on stateIndex.
        return uportalConfIconResources[confType - 1][stateIndex];
    }

    public static int getDetailIconId(int confType) {
        // Always reads state column 3 of the row for the given type.
        return confIconResources[confType - 1][3];
    }
}

package com.huawei.espace.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;

/**
 * Small helpers shared by the screens: device form, sizes, text fields, push tokens.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * @return whether the screen is of a tablet's size (large or extra large)
     */
    public static boolean isPad(Context context) {
        // The size bits of screenLayout: large and extra large count as a tablet, while small and
        // normal do not.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @param landscape true to follow the sensor in landscape, false to stay in portrait
     */
    public static void setScreenOrientation(Activity activity, boolean landscape) {
        // Sensor landscape allows either landscape side; portrait stays fixed.
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static int dipTopx(Context context, float dip) {
        // Rounds to nearest like DisplayUtils.dip2px: 1 dp at density 2.625 gives 3.125, which
        // becomes 3.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return the default subject of a conference that the named user creates
     */
    public static String generateSubject(String name) {
        // A null name gives the suffix alone.
        return (name == null ? "" : name) + LocContext.getString(com.huawei.R.string.conf_create_init_subject_suffix);
    }

    /**
     * Limits the field to maxLength characters and fills it with the text, cut to that length,
     * with the cursor at its end.
     *
     * @param inputType input type of the field; a negative value keeps the current one
     */
    public static void processEditTextWithNumber(EditText editText, String text, int maxLength, int inputType) {
        if (inputType >= 0) {
            editText.setInputType(inputType);
        }
        // Replaces any filters the field already had.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        String value = text == null ? "" : text;
        // The text is cut here so that the cursor position set below never passes the end of the
        // text.
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
        editText.setText(value);
        editText.setSelection(value.length());
    }

    /**
     * Reads the push token of the messaging service and keeps it for the push configuration.
     *
     * @return the token, or an empty string while the service has none
     */
    public static String getFcmToken(Context context) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            // Only a non-empty token is stored; an empty one leaves the stored token as it was.
            CommonVariables.getIns().setFcmDeviceToken(token);
            return token;
        }
        return "";
    }

    /**
     * Asks the phone maker's push service, where the phone has it, for a token; the token arrives
     * later through the push receiver.
     */
    public static void getHuaweiToken(Context context) {
        // Without the push service no request is made, so no token arrives.
        if (AndroidSystemUtil.hasHMS(context)) {
            HMSAgent.requestToken();
        }
    }
}

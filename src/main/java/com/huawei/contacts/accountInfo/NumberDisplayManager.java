/*
 * Parses display flags for each phone type from a settings map into two lookup tables, one for
 * eSpace calls and one for phone calls, and answers whether a number type should be shown for a
 * call type. The constructor runs the parse once for each of the five known phone-type keys, and
 * anything absent or malformed falls back to showing the number.
 */
package com.huawei.contacts.accountInfo;

import android.text.TextUtils;

import com.huawei.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class NumberDisplayManager {
    public static final String MOBILE_DISPLAY = "mobile";
    public static final String OFFICE_DISPLAY = "originOffice";
    public static final String HOME_DISPLAY = "homephone";
    public static final String OTHER_DISPLAY = "officePhone";
    public static final String SHORT_DISPLAY = "sp";

    public static final int ESPACE_CALL_DISPLAY = 1;
    public static final int PHONE_CALL_DISPLAY = 2;

    /**
     * Keyed by phone-type constant; the constructor writes an entry for all five keys in both maps
     * on every path, so lookups for those keys always find a value.
     */
    private Map<String, Boolean> eSpaceCallDisplay = new HashMap<String, Boolean>();
    private Map<String, Boolean> phoneCallDisplay = new HashMap<String, Boolean>();

    public NumberDisplayManager(Map<String, String> map) {
        saveNumberDisplay(map, MOBILE_DISPLAY);
        saveNumberDisplay(map, OFFICE_DISPLAY);
        saveNumberDisplay(map, HOME_DISPLAY);
        saveNumberDisplay(map, OTHER_DISPLAY);
        saveNumberDisplay(map, SHORT_DISPLAY);
    }

    /**
     * Expects the value as two digits "e,p", so "1,0" gives eSpace true and phone false; a missing
     * key or any other format sets both flags to true.
     */
    private void saveNumberDisplay(Map<String, String> map, String phoneType) {
        if (!map.containsKey(phoneType)) {
            resetDefaultValue(phoneType);// If there are no phoneType,set the display option to true.
            return;
        }
        String number = map.get(phoneType);
        if (!isParamValid(number)) {
            resetDefaultValue(phoneType);
            return;
        }
        String[] numberStrs = number.split(",");
        // After the regex check the value splits into exactly two parts, each "0" or "1", and only
        // 1 turns into true below.
        int eSpaceCall = StringUtil.stringToInt(numberStrs[0], 1);
        int phoneCall = StringUtil.stringToInt(numberStrs[1], 1);

        eSpaceCallDisplay.put(phoneType, eSpaceCall == 1);
        phoneCallDisplay.put(phoneType, phoneCall == 1);
    }

    private boolean isParamValid(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        // matches() requires the whole string to fit, so " 1,0" or "1,0,1" fail and fall back to
        // the defaults.
        String p = "[0-1],[0-1]";
        return number.matches(p);
    }

    private void resetDefaultValue(String phoneType) {
        eSpaceCallDisplay.put(phoneType, true);
        phoneCallDisplay.put(phoneType, true);
    }

    /**
     * An unknown call type or a phone type with no stored entry both answer true, so showing the
     * number is the default.
     */
    public boolean isNumberDisplay(int callType, String phoneType) {
        Map<String, Boolean> callTypeMap;

        switch(callType) {
            case ESPACE_CALL_DISPLAY:
                callTypeMap = eSpaceCallDisplay;
                break;
            case PHONE_CALL_DISPLAY:
                callTypeMap = phoneCallDisplay;
                break;
            default:
                // If no this type, set the display option to true.
                return true;
        }

        Boolean isDisplay = callTypeMap.get(phoneType);
        if (isDisplay == null) {
            return true;
        }
        return isDisplay.booleanValue();
    }
}

/*
 * Maps short emoticon codes to gif file names through one lazily created instance. The constructor
 * fills an insertion-ordered map once, and every lookup, the count and the map itself are then
 * served from that map. An unknown code returns an empty string rather than null.
 */
package com.huawei.espace.util.gif;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FaceManager {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static FaceManager instance = null;

    /**
     * A LinkedHashMap, so iterating it returns the codes in insertion order, from 1.gif through
     * 80.gif.
     */
    private Map<String, String> mFaceMap;

    private FaceManager() {
        initFaceMap();
    }

    public static FaceManager getInstance() {
        if (instance == null) {
            instance = new FaceManager();
        }
        return instance;
    }

    /**
     * Adds 80 distinct entries. Each key is three characters starting with "/", and each value is
     * "n.gif", with n running from 1 to 80 in insertion order.
     */
    private void initFaceMap() {
        mFaceMap = new LinkedHashMap<String, String>();

        mFaceMap.put("/:D", "1.gif");
        mFaceMap.put("/:)", "2.gif");
        mFaceMap.put("/:*", "3.gif");
        mFaceMap.put("/:8", "4.gif");
        mFaceMap.put("/D~", "5.gif");
        mFaceMap.put("/CY", "6.gif");
        mFaceMap.put("/:$", "7.gif");
        mFaceMap.put("/;I", "8.gif");
        mFaceMap.put("/$D", "9.gif");
        mFaceMap.put("/;)", "10.gif");
        mFaceMap.put("/;P", "11.gif");
        mFaceMap.put("/;>", "12.gif");
        mFaceMap.put("/KI", "13.gif");
        mFaceMap.put("/LO", "14.gif");
        mFaceMap.put("/ZC", "15.gif");
        mFaceMap.put("/:S", "16.gif");
        mFaceMap.put("/-O", "17.gif");
        mFaceMap.put("/:Z", "18.gif");
        mFaceMap.put("/-(", "19.gif");
        mFaceMap.put("/:0", "20.gif");
        mFaceMap.put("/:!", "21.gif");
        mFaceMap.put("/OT", "22.gif");
        mFaceMap.put("/:X", "23.gif");
        mFaceMap.put("/DR", "24.gif");
        mFaceMap.put("/:<", "25.gif");
        mFaceMap.put("/NM", "26.gif");
        mFaceMap.put("/ZK", "27.gif");
        mFaceMap.put("/TY", "28.gif");
        mFaceMap.put("/FN", "29.gif");
        mFaceMap.put("/0(", "30.gif");
        mFaceMap.put("/SX", "31.gif");
        mFaceMap.put("/:(", "32.gif");
        mFaceMap.put("/LH", "33.gif");
        mFaceMap.put("/FD", "34.gif");
        mFaceMap.put("/:?", "35.gif");
        mFaceMap.put("/SK", "36.gif");
        mFaceMap.put("/%S", "37.gif");
        mFaceMap.put("/YD", "38.gif");
        // The doubled backslash is a Java escape, so the key is the three characters slash, colon,
        // backslash.
        mFaceMap.put("/:\\", "39.gif");
        mFaceMap.put("/88", "40.gif");
        mFaceMap.put("/JC", "41.gif");
        mFaceMap.put("/ZG", "42.gif");
        mFaceMap.put("/CO", "43.gif");
        mFaceMap.put("/ZD", "44.gif");
        mFaceMap.put("/:{", "45.gif");
        mFaceMap.put("/BO", "46.gif");
        mFaceMap.put("/GI", "47.gif");
        mFaceMap.put("/ZB", "48.gif");
        mFaceMap.put("/BH", "49.gif");
        mFaceMap.put("/PI", "50.gif");
        mFaceMap.put("/MA", "51.gif");
        mFaceMap.put("/GO", "52.gif");
        mFaceMap.put("/@@", "53.gif");
        mFaceMap.put("/%@", "54.gif");
        mFaceMap.put("/DX", "55.gif");
        mFaceMap.put("/KF", "56.gif");
        mFaceMap.put("/XS", "57.gif");
        mFaceMap.put("/YH", "58.gif");
        mFaceMap.put("/HL", "59.gif");
        mFaceMap.put("/**", "60.gif");
        mFaceMap.put("/SU", "61.gif");
        mFaceMap.put("/MO", "62.gif");
        mFaceMap.put("/XY", "63.gif");
        mFaceMap.put("/YS", "64.gif");
        mFaceMap.put("/FF", "65.gif");
        mFaceMap.put("/KL", "66.gif");
        mFaceMap.put("/LW", "67.gif");
        mFaceMap.put("/XG", "68.gif");
        mFaceMap.put("/GB", "69.gif");
        mFaceMap.put("/CF", "70.gif");
        mFaceMap.put("/PG", "71.gif");
        mFaceMap.put("/DB", "72.gif");
        mFaceMap.put("/SZ", "73.gif");
        mFaceMap.put("/DH", "74.gif");
        mFaceMap.put("/DS", "75.gif");
        mFaceMap.put("/DY", "76.gif");
        mFaceMap.put("/MI", "77.gif");
        mFaceMap.put("/YY", "78.gif");
        mFaceMap.put("/TQ", "79.gif");
        mFaceMap.put("/DP", "80.gif");
    }

    /**
     * Any code not in the map, including null, returns an empty string. Callers can therefore test
     * for isEmpty instead of null.
     */
    public String getFaceIdName(String key) {

        if (mFaceMap.containsKey(key)) {
            return mFaceMap.get(key);
        } else {
            return "";
        }
    }

    /**
     * This is 80 unless a caller has changed the map returned by getmFaceMap.
     */
    public int getSize() {

        return mFaceMap.size();
    }

    /**
     * Returns the field itself, so any entries a caller adds or removes also change what
     * getFaceIdName and getSize report.
     */
    public Map<String, String> getmFaceMap() {
        return mFaceMap;
    }

}

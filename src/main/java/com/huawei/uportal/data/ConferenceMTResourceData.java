package com.huawei.uportal.data;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * The media resources that the conference server gives a data conference attendee.
 */
public class ConferenceMTResourceData {
    /**
     * Gson fills this field by reflection from the matching JSON key. It has no setter.
     */
    private String msAddress;

    private String confId;

    /**
     * The conference's M value of the data conference server (its mode), given on to the join.
     */
    @SerializedName(value = "M", alternate = {"m"})
    private int m;

    /**
     * The conference's T value of the data conference server (its time stamp), given on to the join.
     */
    @SerializedName(value = "T", alternate = {"t"})
    private int t;

    public String getMsAddress() {
        return msAddress;
    }

    public String getConfId() {
        return confId;
    }

    public int getM() {
        return m;
    }

    public int getT() {
        return t;
    }

    /**
     * Returns null when the text is no resource description.
     */
    public static ConferenceMTResourceData parseData(String data) {
        try {
            // Keys missing from the text keep their field default: null for the strings and 0 for
            // M and T. Null input gives null.
            return new Gson().fromJson(data, ConferenceMTResourceData.class);
        } catch (JsonParseException e) {
            // Malformed text gives null instead of an exception, so callers must check for null.
            return null;
        }
    }
}

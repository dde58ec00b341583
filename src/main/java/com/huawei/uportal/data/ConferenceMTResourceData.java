package com.huawei.uportal.data;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The media resources that the conference server gives a data conference attendee.
 */
public class ConferenceMTResourceData {
    private String msAddress;

    private String confId;

    public String getMsAddress() {
        return msAddress;
    }

    public String getConfId() {
        return confId;
    }

    /**
     * Returns null when the text is no resource description.
     */
    public static ConferenceMTResourceData parseData(String data) {
        try {
            return new Gson().fromJson(data, ConferenceMTResourceData.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

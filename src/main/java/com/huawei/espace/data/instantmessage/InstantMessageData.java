/*
 * Holds sensitive-content entries as an array split on '|', loaded from TempSensitive on the first
 * read.
 */
package com.huawei.espace.data.instantmessage;

import com.huawei.espace.sharedprefer.TempSensitive;

public class InstantMessageData {

    private String[] sensitive;

    public String[] getSensitive() {
        if (sensitive == null) {
            sensitive = TempSensitive.getIns().getSensitiveContent().split("\\|");
        }
        return sensitive;
    }

    public void setSensitive(String sensitive) {
        // Updates the cached array and the stored raw string together so the two stay in step.
        this.sensitive = sensitive.split("\\|");
        TempSensitive.getIns().setSensitiveContent(sensitive);
    }
}

package com.huawei.espace.util;

import android.text.SpannableString;

import com.huawei.common.res.LocContext;
import com.huawei.data.entity.InstantMessage;

/**
 * Turns a unified message (voice, video, picture or file) into the short label that a
 * conversation list shows in place of its content.
 */
public class UmParser {

    /**
     * @return the label of the message's media type, or null for a type that has none, in which
     *         case the caller shows the content
     */
    public SpannableString getUmSpannableString(InstantMessage im) {
        // The label depends only on the media type, never on the message's content.
        int labelId;
        // Media types other than 1 to 4, such as plain text, have no label and give null.
        switch (im.getMediaType()) {
            case 1:
                labelId = com.huawei.R.string.im_msgtype_audo;
                break;
            case 2:
                labelId = com.huawei.R.string.im_msgtype_video;
                break;
            case 3:
                labelId = com.huawei.R.string.im_msgtype_picture;
                break;
            case 4:
                labelId = com.huawei.R.string.im_msgtype_file;
                break;
            default:
                return null;
        }
        return new SpannableString(LocContext.getString(labelId));
    }
}

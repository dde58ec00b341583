/*
 * Audio media resource: it is built through MediaResource's path-and-type constructor, tags itself
 * with media type 1 and never offers a thumbnail.
 */
package com.huawei.data.unifiedmessage;

import android.graphics.Bitmap;

public class AudioUniMessage extends MediaResource {
    
    private static final long serialVersionUID = -1855532021693886902L;

    public AudioUniMessage(String resourcePath, int type) {
        super(resourcePath, type);
        setMediaType(1);
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }
}

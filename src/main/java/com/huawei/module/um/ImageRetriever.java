package com.huawei.module.um;

import android.content.ContentResolver;
import android.provider.MediaStore;

/**
 * Reads the pictures, or the videos, of the device's media store.
 */
public class ImageRetriever extends MediaRetriever {
    public ImageRetriever(ContentResolver resolver, boolean isVideo) {
        // Both kinds come from the external store; the flag only chooses videos or pictures.
        super(resolver, isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
}

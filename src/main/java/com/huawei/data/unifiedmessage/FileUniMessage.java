/*
 * File media resource: the path-and-type constructor tags it with media type 4, it never gives a
 * thumbnail, and setSizeNameAccessCode fills size, name and access code in one call.
 */
package com.huawei.data.unifiedmessage;

import android.graphics.Bitmap;

public class FileUniMessage extends MediaResource {
    
    private static final long serialVersionUID = 5712672039212270287L;

    public FileUniMessage(String resourcePath, int type) {
        super(resourcePath, type);
        setMediaType(4);        
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    /**
     * Sets what the message of a file tells of it.
     */
    public void setSizeNameAccessCode(long size, String name, String accessCode) {
        setSize(size);
        setName(name);
        setAccessCode(accessCode);
    }
}

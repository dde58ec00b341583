package com.huawei.factory;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.groupzone.data.GroupFile;

/**
 * Makes the media resource of a file of a group's space that is on the server.
 */
public class RemoteFileResourceGenerator
{
    private final GroupFile file;

    public RemoteFileResourceGenerator(GroupFile file)
    {
        // Kept as given; genMediaResource calls it, so it must not be null.
        this.file = file;
    }

    public MediaResource genMediaResource()
    {
        return file.genFileMediaResource();
    }
}

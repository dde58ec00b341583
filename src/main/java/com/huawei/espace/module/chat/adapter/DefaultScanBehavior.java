/*
 * Default scan behaviour that hands downloads and transfer checks to UmFunc with a false flag. A
 * media item needs downloading only when its resource type is 0, and downloading by URL is never
 * needed. getPath takes the media's local path when present and otherwise builds one with
 * UmUtil.createResPath from media type and name.
 */
package com.huawei.espace.module.chat.adapter;

import android.text.TextUtils;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmUtil;

class DefaultScanBehavior implements ScanBehavior
{

    @Override
    public boolean download(InstantMessage im, MediaResource res)
    {
        return UmFunc.getIns().downloadFile(im, res, false);
    }

    @Override
    public boolean isInTransFile(long id, int type)
    {
        return UmFunc.getIns().isInTransFile(id, type, false);
    }

    @Override
    public boolean needDownload(MediaResource media)
    {
        return media.getResourceType() == 0;
    }

    @Override
    public String getPath(String path, MediaResource media)
    {
        // The incoming path argument is always overwritten, so the result depends only on media.
        if(TextUtils.isEmpty(media.getLocalPath()))
        {
            path = UmUtil.createResPath(
                    media.getMediaType(),
                    media.getName(),
                    null);
        }
        else
        {
            path = media.getLocalPath();
        }
        
        return path;
    }

    @Override
    public boolean needDownload(String url)
    {
        return false;
    }    
}

/*
 * Handles public media attachments: the local path is built from the URL plus the resource name.
 * Downloads and in-transfer checks are delegated to the UmFunc singleton, always with a false
 * flag.
 */
package com.huawei.espace.module.chat.adapter;

import android.text.TextUtils;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.FileUtil;

class PublicScanBehavior implements ScanBehavior {
    @Override
    public String getPath(String url, MediaResource res) {
        return UmUtil.createPublicPath(url, res.getName());
    }

    @Override
    public boolean needDownload(String path) {
        // An empty path needs no download; otherwise one is needed only when no file exists there
        // yet.
        return !TextUtils.isEmpty(path) && !FileUtil.isFileExist(path);
    }

    @Override
    public boolean download(InstantMessage msg, MediaResource res) {
        UmFunc.getIns().downloadPublic(msg, res, false);
        // Returns true once the request has been handed off.
        return true;
    }

    @Override
    public boolean needDownload(MediaResource res) {
        // This resource-based check always says no, so only the path-based check can trigger a
        // download.
        return false;
    }

    @Override
    public boolean isInTransFile(long id, int subId) {
        return UmFunc.getIns().isPublicInTransFile(id, subId, false);
    }
}

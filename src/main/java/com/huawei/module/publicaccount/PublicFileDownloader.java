/*
 * Downloads the media file of a public-account message, either full size or as a thumbnail, and
 * reports through UmFunc. download records the thumbnail flag and the opposite account, builds the
 * local path from them, and starts the base download. The base class then calls onProgress,
 * onSuccess or onFail. The last two remove this loader from the umFunc registry and forward the
 * result.
 */
package com.huawei.module.publicaccount;

import com.huawei.dao.impl.PublicAccountMsgItemDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileDownloader;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmUtil;

public class PublicFileDownloader extends FileDownloader<InstantMessage> {

    private String publicAccount;

    private boolean mThumbNail = false;

    /** 回调 更新功能类管理的下载器 */
    UmFunc umFunc;

    public PublicFileDownloader(UmFunc umFunc, InstantMessage data, MediaResource media) {
        super(data, media);
        this.umFunc = umFunc;
    }

    @Override
    public void onFail(int errCode) {
        super.onFail(errCode);
        // The registry key is the message id cast to int, the media id and the thumbnail flag
        // given to download.
        umFunc.removePublicLoaders((int) data.getId(), resource.getMediaId(), mThumbNail);
        UmFunc.getIns().notifyFinish(data, resource, 1, false, thumbNail, errCode);
    }

    @Override
    public void onProgress(int total, int sent) {
        super.onProgress(total, sent);
        if (!thumbNail) {
            UmFunc.getIns().notifyProgress(data, resource, 1, process);
        }
    }

    @Override
    public void onSuccess(String destUri, String filePath) {
        super.onSuccess(destUri, filePath);
        umFunc.removePublicLoaders((int) data.getId(), resource.getMediaId(), mThumbNail);
        // publicAccount is set by download or setPublicAccount. Without it, no local update or
        // finish notice is sent.
        if (publicAccount == null) {
            return;
        }

        // Only full-size files update the stored local path and the resource and post a status
        // change. Every download that gets this far receives the finish notice.
        if (!thumbNail) {
            PublicAccountMsgItemDao.updateUmLocalUrl(resource.getMediaId(), path);
            resource.initResource(1, path);
            UmFunc.getIns().postImStatusChangeNotify(data);
        }
        UmFunc.getIns().notifyFinish(data, resource, 1, true, thumbNail, -1);
    }

    public void setPublicAccount(String account) {

        this.publicAccount = account;
    }

    public String getPublicAccount() {
        return this.publicAccount;
    }

    public boolean download(boolean isThumbnail) {
        this.mThumbNail = isThumbnail;
        publicAccount = data.getOppositeAccount();
        String path = UmUtil.createPublicPath(publicAccount, resource.getName(), isThumbnail);
        return super.download(path, isThumbnail);
    }
}

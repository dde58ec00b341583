/*
 * Uploads the media of a public-account message with normal upload parameters and forwards
 * progress to UmFunc.
 */
package com.huawei.module.publicaccount;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileUploader;
import com.huawei.module.um.UmFunc;

public class PublicFileUploader extends FileUploader<PublicAccountMsg> {

    public PublicFileUploader(PublicAccountMsg data, MediaResource media) {
        super(data, media);
    }

    @Override
    public NormalParam getParam() {
        return new NormalParam("normal");
    }

    @Override
    public void onProgress(int total, int sent) {
        super.onProgress(total, sent);
        // Progress notices take an InstantMessage, so a temporary one carries the message id, with
        // the account as recipient.
        InstantMessage im = new InstantMessage();
        im.setId(data.getId());
        im.setToId(data.getAccount());
        UmFunc.getIns().notifyProgress(im, resource, 0, getProgress());
    }

    @Override
    public void onFail(int errCode) {

    }

    @Override
    public void onSuccess(String destUri, String path) {

    }

}

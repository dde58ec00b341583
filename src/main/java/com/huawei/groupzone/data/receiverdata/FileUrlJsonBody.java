/*
 * Holds a download URL and an access code that the codec stream handles by field tag, so the pair
 * can be encoded as the JSON info string of a file URL report.
 */
package com.huawei.groupzone.data.receiverdata;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

public class FileUrlJsonBody extends DataObject {
    public String downloadUrl;

    public String fileAccessCode;

    public FileUrlJsonBody() {
    }

    public FileUrlJsonBody(String downloadUrl , String fileAccessCode){
        this.downloadUrl = downloadUrl;
        this.fileAccessCode = fileAccessCode;
    }

    @Override
    public void traverse(CodecStream codecStream) throws DecodeException {
        // The tags 5 and 6 and the names are the keys the fields are stored under, so changing
        // them changes the encoded form.
        downloadUrl = codecStream.io(5,"downloadUrl",downloadUrl,false);
        fileAccessCode = codecStream.io(6,"fileAccessCode",fileAccessCode,false);
    }
}

package com.huawei.msghandler.json.body;

import android.text.TextUtils;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * One entry of the discover page that the server configures: its names, logo and address.
 */
public class DiscoverParamJson extends DataObject
{
    public String cName;

    public String eName;

    public String logoUrl;

    public String url;

    /**
     * An entry is shown only with an address and a name.
     */
    public boolean isValidJsonBody()
    {
        // Either name is enough: a url with only eName is valid, while a url with no name, or
        // names with no url, is not.
        return !TextUtils.isEmpty(url) && !(TextUtils.isEmpty(cName) && TextUtils.isEmpty(eName));
    }

    @Override
    public void traverse(CodecStream stream) throws DecodeException
    {
        cName = stream.io(0, "cName", cName, false);
        eName = stream.io(1, "eName", eName, false);
        logoUrl = stream.io(2, "logoUrl", logoUrl, false);
        url = stream.io(3, "url", url, false);
    }
}

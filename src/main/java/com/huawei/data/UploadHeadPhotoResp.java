/*
 * Holds the head id and type of an upload answer; both are null until set.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The answer to uploading the user's head picture.
 */
public class UploadHeadPhotoResp extends BaseResponseData
{
    private static final long serialVersionUID = 661129086729684450L;

    private String headId;

    private String type;

    /**
     * Only the base class reads the message; the head id and type are not taken from it.
     */
    public UploadHeadPhotoResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getHeadId()
    {
        return headId;
    }

    public void setHeadId(String headId)
    {
        this.headId = headId;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}

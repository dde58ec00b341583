/*
 * Holds the head pictures of an answer, with the to and type values, all set after construction.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.List;

/**
 * The head pictures that the server sent.
 */
public class ViewHeadPhotoResp extends BaseResponseData
{
    private static final long serialVersionUID = 555064099881827743L;

    /**
     * The list is raw, so its element type is not fixed here and readers must cast each item
     * themselves.
     */
    private List headPictures;

    private String to;

    private String type;

    public ViewHeadPhotoResp(BaseMsg msg)
    {
        super(msg);
    }

    /**
     * The list is returned as stored, not copied, so changes made by the caller change this answer
     * too.
     */
    public List getHeadPictures()
    {
        return headPictures;
    }

    public void setHeadPictures(List headPictures)
    {
        this.headPictures = headPictures;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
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

/*
 * Pairs an image file path with its MediaRetriever.Item descriptor, both held in public fields set
 * by the constructor.
 */
package com.huawei.espace.module.topic.adapter;

import com.huawei.module.um.MediaRetriever;

public class PictureItem {
    /**
     * 图片path路径
     */
    public String picPath;
    /**
     * 图片描述对象
     */
    public MediaRetriever.Item picitem;
    
    public PictureItem(String picPath, MediaRetriever.Item picitem){
        this.picPath=picPath;
        this.picitem=picitem;
    }
}

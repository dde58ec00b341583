/*
 * Holds one article's title, author, digest, cover path, two URLs and an int order, and passes
 * them through a CodecStream after the base class's fields.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

public class Article extends DataObject
{
    public String title_ = "";
    
    public String author_ = "";
    
    public String digest_ = "";
    
    public String coverPath_ = "";
    
    public String contentUrl_ = "";
    
    public String sourceUrl_ = "";
    
    public int order_ = 0;
    
    @Override
    public void traverse(CodecStream stream)
        throws DecodeException
    {
        // The base class's fields go through the stream first, so the order of these tags depends
        // on this call staying at the top.
        super.traverse(stream);
        
        // Tags 0 to 6 follow the field declaration order, and each call's result replaces the
        // field's value.
        title_ = stream.io(0, "title", title_, false);
        
        author_ = stream.io(1, "author", author_, false);
        
        digest_ = stream.io(2, "digest", digest_, false);
        
        coverPath_ = stream.io(3, "coverPath", coverPath_, false);
        
        contentUrl_ = stream.io(4, "contentUrl", contentUrl_, false);
        
        sourceUrl_ = stream.io(5, "sourceUrl", sourceUrl_, false);
        
        order_ = stream.io(6, "order", order_, false);
    }
    
}

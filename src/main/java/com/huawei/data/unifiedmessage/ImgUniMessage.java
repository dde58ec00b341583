/*
 * Image media resource. For a local resource of type 1 that is not a network image, it makes sure
 * a thumbnail file exists, creating it from the local file at DEF_SIZE when missing. getThumbnail
 * decodes that file, and all other resource types yield no thumbnail.
 */
package com.huawei.data.unifiedmessage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.common.tools.ImageTool;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.FileUtil;
import com.huawei.utils.img.BitmapUtil;

import java.io.File;

public class ImgUniMessage extends MediaResource {
    
    private static final long serialVersionUID = -6440865347667204886L;
    
    public ImgUniMessage() {
        this("" , 0);
    }

    public ImgUniMessage(String resourcePath, int type) {
        this(resourcePath, type, false);
    }

    /**
     * Calls initResource directly instead of a path-taking super constructor, so the overridden
     * local-thumbnail check runs, and only after that is media type 3 set.
     */
    public ImgUniMessage(String resourcePath, int type, boolean useNetWorkImg) {
        initResource(type, resourcePath, useNetWorkImg);
        setMediaType(3);
    }
    
    /**
     * The copy constructor does not set media type 3; subclasses such as JsonMultiUniMessage set
     * their own type afterwards.
     */
    public ImgUniMessage (MediaResource another) {
        super(another);
    }
    
    @Override
    public void initResource(int type, String resourcePath, boolean useNetWorkImg) {
        super.initResource(type, resourcePath, useNetWorkImg);
        if ((1 == type) && !useNetWorkImg) {
            initLocalResource();
        }
    }

    private void initLocalResource() {
        File thumb = FileUtil.newFile(getThumbnailPath());
        Logger.debug("eSpaceService", "init local.");
        // 处理没有缩略图的情况，无缩略图时现做一份
        if (!thumb.exists()) {
            ImageTool.createThumbnail(getLocalPath(), DEF_SIZE);
        }
    }

    @Override
    public Bitmap getThumbnail() {
        // The existence check is repeated here, so a thumbnail removed after construction is
        // rebuilt before decoding.
        if (1 == getResourceType()) {
            initLocalResource();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            return BitmapUtil.decodeFile(getThumbnailPath(), opts);
        }
        return null;
    }
}

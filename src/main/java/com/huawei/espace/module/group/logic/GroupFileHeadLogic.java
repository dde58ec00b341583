/*
 * Resolves the local path of a group file's cover image, returning an empty string when no file
 * exists there.
 */
package com.huawei.espace.module.group.logic;

import android.text.TextUtils;

import com.huawei.groupzone.data.GroupFile;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.FileUtil;
import com.huawei.utils.Md5Util;

/**
 * 群组文件预览封面判断逻辑
 *
 */
public final class GroupFileHeadLogic {
    private GroupFileHeadLogic(){};
    
    /**
     * 拼接群组文件本地封面路径地址,如果本地不存在则返回空字符串
     * 
     * @param f 群组文件对象
     * @return 本端封面路径
     */
    public static String getHeadLocalPath(GroupFile f) {
        String filePath = f.getStorePath();
        // Without a store path, the name is built from get16Md5 of the file URL plus the file
        // name's suffix.
        if (TextUtils.isEmpty(filePath)) {
            String ext = UmUtil.getSuffix(f.getFileName());
            filePath = UmUtil.createResPath(4,
                    Md5Util.get16Md5(f.getFileUrl()) + ext, null);
        }
        
        if (!FileUtil.isFileExist(filePath)) {
            return "";
        }
        return filePath;
    }    
}

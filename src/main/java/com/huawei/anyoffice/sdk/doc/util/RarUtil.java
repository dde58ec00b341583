package com.huawei.anyoffice.sdk.doc.util;

import java.util.ArrayList;

/**
 * 解压缩Rar 工具类
 * 
 *
 */
public class RarUtil implements CompressProcessor {

    /**
     * RarUtil实例
     */
    private static RarUtil instance;

    /**
     * 获取RarUtil实例
     * 
     * @return RarUtil 实例
     */
    public static RarUtil getInstance() {
        if (null == instance) {
            synchronized (RarUtil.class) {
                instance = new RarUtil();
            }
        }

        return instance;
    }

    /**
     * 解压方法
     */
    public byte[] extrace(String rar, String pathFileName, String pwd) {
        // A zero isManual selects the default mode. RAR extraction ignores the mode anyway.
        return extrace(rar, pathFileName, pwd, 0);
    }

    /**
     * 获取列表回调方法
     */
    @Override
    public ArrayList<CompressObject> getFileList(String zipPath, String pwd, int type) {
        // Each call makes a fresh instance and runs the native method on it, so nothing passes
        // between calls through instance state.
        RarUtil util = new RarUtil();
        return util.nativeGetFileList(zipPath, pwd, type);
    }

    /**
     * 获取Rar压缩包的文件列表是否需要密码
     * 
     * @param rarPath
     * @return 是否需要密码
     */
    public boolean isFileListNeedPassword(String rarPath) {
        // Lets the caller ask for a password before listing; see getFileList, which takes pwd for
        // the same archive.
        RarUtil util = new RarUtil();
        return util.nativeIsFileListNeedPassword(rarPath);
    }

    /**
     * 获取大小回调方法
     */
    public int getSize(String rar, String pathFileName, String pwd) {
        // Uses the same default mode of zero as extrace.
        return getSize(rar, pathFileName, pwd, 0);
    }

    /**
     * 解压回调方法
     */
    @Override
    public byte[] extrace(String rar, String pathFileName, String pwd, int isManual) {
        RarUtil util = new RarUtil();
        // isManual goes no further because the RAR native call takes no mode argument.
        return util.nativeExtract(rar, pathFileName, pwd);
    }

    /**
     * 获取大小回调方法
     */
    @Override
    public int getSize(String rar, String pathFileName, String pwd, int isManual) {
        RarUtil util = new RarUtil();
        // isManual is dropped here too; size and extraction share the same three-argument native
        // signature.
        return util.nativeGetSize(rar, pathFileName, pwd);
    }

    /**
     * 解压的C层接口
     * 
     * @param rar 压缩包路径
     * @param pathFileName 解压路径
     */
    public native byte[] nativeExtract(String rar, String pathFileName, String pwd);

    /**
     * 获取Rar压缩包中的文件列表
     * 
     * @param rarPath Rar压缩包路径
     * @param pwd 密码，没有密码传空字符串
     * @param type 获取列表成员变量 ShowFileListType
     * @return list
     */
    public native ArrayList<CompressObject> nativeGetFileList(String rarPath, String pwd, int type);

    /**
     * 获取Rar压缩包的文件列表是否需要密码
     * 
     * @param rarPath Rar压缩包路径
     * @return 是否需要密码
     */
    public native boolean nativeIsFileListNeedPassword(String rarPath);

    /**
     * 获取解压后文件大小
     * 
     * @param rar 压缩包路径
     * @param pathFileName 解压路径
     */
	public native int nativeGetSize(String rar, String pathFileName, String pwd);

}

package com.huawei.anyoffice.sdk.doc.util;

import java.util.ArrayList;

/**
 * 解压缩Zip工具类
 * 
 * 
 */
public class ZipUtil implements CompressProcessor {
	
	/**
	 * Zip 实例对象
	 */
	private static ZipUtil instance;
	
	/**
	 * 获取ZipUtil实例
	 * @return 实例对象
	 */
	public static ZipUtil getInstance() {
		if (null == instance) {
			synchronized (ZipUtil.class) {
				instance = new ZipUtil();
			}
		}
		
		return instance;
	}
	
	/**
	 * 解压
	 * @param zipPath 压缩文件的绝对路径
	 * @param fileName 指定解压的文件
	 */
	public byte[] extrace(String zipPath, String fileName, int isManual) {
		// A null password means the archive is read without one.
		return extrace(zipPath, fileName, null, isManual);
	}
	
	/**
	 * 获取文件列表
	 * @param zipPath 压缩文件的绝对路径
	 */
	@Override
	public ArrayList<CompressObject> getFileList(String zipPath, String pwd, int type) {
		ZipUtil util = new ZipUtil();
		// The password is never passed on because the native ZIP listing takes only the path and
		// the list type.
		return util.nativeGetFileList(zipPath, type);
	}
	
	/**
	 * 获取大小
	 * @param zipPath 压缩文件的绝对路径
	 * @param fileName 要获取的文件 PathFileName
	 * @return datasize
	 */
	public int getSize(String zipPath, String fileName, int isManual) {
		return getSize(zipPath, fileName, null, isManual);
	}
	
	/**
	 * 解压
	 * @param zipPath 压缩文件的绝对路径
	 * @param fileName 指定解压的文件
	 * @param password 解压时的密码
	 */
	@Override
	public byte[] extrace(String zipPath, String fileName, String password, int isManual) {
		ZipUtil util = new ZipUtil();
		// Unlike RAR, the ZIP native call receives isManual, so manual and automatic extraction
		// can differ.
		return util.nativeExtract(zipPath, fileName, password, isManual);
	}
	
	/**
	 * 获取大小
	 * @param zipPath 压缩文件的绝对路径
	 * @param fileName 要获取的文件 PathFileName
	 * @param password 解压时的密码
	 * @return datasize
	 */
	@Override
	public int getSize(String zipPath, String fileName, String password, int isManual) {
		ZipUtil util = new ZipUtil();
		// Size lookup gets the same password and mode as extrace, so both resolve the entry the
		// same way.
		return util.nativeGetSize(zipPath, fileName, password, isManual);
	}
	
	/**
	 * 解压的C层接口
	 * 
	 * @param zipPath
	 *            压缩包路径
	 * @param pathFileName
	 *            解压路径
	 * @param password
	 *            密码
	 * @param isManual manual or auto extract
	 * @return
	 */
	public native byte[] nativeExtract(String zipPath, String pathFileName, String password, int isManual);
	
	/**
	 * 获取zip文件中的文件列表
	 * 
	 * @param zipPath
	 *            压缩包路径
	 * @return
	 */
	public native ArrayList<CompressObject> nativeGetFileList(String zipPath, int type);
	
    /**
     * 获取zip文件中的文件大小
     * 
     * @param zipPath
     *            压缩包路径
     * @param pathFileName
     *            打开的子文件路径
     * @param password
     *            密码
     * @return int 文件大小
     */
    public native int nativeGetSize(String zipPath, String pathFileName, String password, int isManual);
}

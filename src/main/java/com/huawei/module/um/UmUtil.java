/*
 * Builds local storage paths under ROOT_PATH for media, temporary, photo, circle, public-account
 * and email files, and it usually creates the parent directories as it builds them. For media type
 * 4 it also moves a file from the older md5-named location into an md5 subdirectory the first time
 * the path is asked for. Other helpers decide whether a media type must be encrypted from the
 * user's settings, and check whether a file exists either at its plain path or at the MDM path
 * from EncryptUtil. It also deletes directory trees and writes a stream to a file.
 */
package com.huawei.module.um;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.tools.ImageTool;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.svn.sdk.fsm.SvnFile;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.FileUtil;
import com.huawei.utils.Md5Util;
import com.huawei.utils.img.BitmapUtil;
import com.huawei.utils.io.Closeables;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UmUtil {
	public static final String ROOT_PATH = FileUtil.getFileStorage();
	public static final String TEMP_PATH = ROOT_PATH + "TEMP";
	/**
	 * Not final: configPhotoPath and configMoviePath replace these, and every later path built
	 * from them follows the new value.
	 */
	private static String PHOTO_PATH = ROOT_PATH + "eSpace";
	private static String MOVIES_PATH = ROOT_PATH + "eSpace" + "/" + "Movies";
	public static final String CIRCLE_PATH = ROOT_PATH + "circle";
	public static final String PUBLIC_PATH = ROOT_PATH + "public";
	public static final String HEAD_PATH = PUBLIC_PATH + File.separator + "head";
	public static final String EMAIL_PATH = ROOT_PATH + "email";

	/**
	 * visibleDir is appended to ROOT_PATH with no separator added, the same way the default values
	 * are built.
	 */
	public static void configPhotoPath(String visibleDir) {
		PHOTO_PATH = ROOT_PATH + visibleDir;
	}

	public static String getPhotoPath() {
		return PHOTO_PATH;
	}

	public static void configMoviePath(String visibleDir) {
		MOVIES_PATH = ROOT_PATH + visibleDir;
	}

	public static String  getMoviePath() {
		return MOVIES_PATH;
	}

	public static String createSmallPublicHeadPath(String fileName) {
		FileUtil.createPath(HEAD_PATH, false);
		// For example, the name "abc" gives HEAD_PATH/abc plus SUFFIX_JPG; createBigPublicHeadPath
		// inserts "_big" before the suffix.
		return HEAD_PATH + File.separator + fileName + FileUtil.SUFFIX_JPG;
	}

	public static String createBigPublicHeadPath(String fileName) {
		FileUtil.createPath(HEAD_PATH, false);
		return HEAD_PATH + File.separator + fileName + "_big" + FileUtil.SUFFIX_JPG;
	}

	public static String genExtraParam(String localPath) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without loading pixels; the result
		// reads for example "640;480".
		option.inJustDecodeBounds = true;
		BitmapUtil.decodeFile(localPath, option);
		int width = option.outWidth;
		int height = option.outHeight;
		return width + ";" + height;
	}

	public static boolean mustEncrypt(MediaResource mediaResource) {
		if (mediaResource == null) {
			return false;
		}

		boolean isMust = false;
		// Types 3 and 5 follow the image-encrypt setting and type 4 follows the MDM-file setting;
		// every other type, like a null resource, gives false.
		switch (mediaResource.getMediaType()) {
			case 3:
				isMust = isSupportImgEncrypt();
				break;
			case 5:
				isMust = isSupportImgEncrypt();
				break;
			case 4:
				isMust = isSupportFileEncrypt();
				break;
		}
		return isMust;
	}

	private static boolean isSupportImgEncrypt() {
		return ContactLogic.getIns().getMyOtherInfo().isImageEncrypt();
	}

	private static boolean isSupportFileEncrypt() {
		return ContactLogic.getIns().getMyOtherInfo().isEnableMDMFile();
	}

	public static boolean isGif(String localPath){
		return ImageTool.isGif(localPath);
	}

	public static String getThumbnailPath(String localPath) {
		return ImageTool.getThumbnailPath(localPath);
	}

	/**
	 * 创建本地文件路径
	 * @param mediaType
	 * @return 目录路径,存储不可用时为null
	 */
	public static String createDir(int mediaType) {
		// No storage path means null, and createResPath, createMD5ResPath and createHttpResPath
		// pass that null on to their callers.
		if (TextUtils.isEmpty(FileUtil.getSdcardPath())) {
			Logger.error("eSpaceService", "wrong path, wrong all!");
			return null;
		}

		String path = ROOT_PATH + MediaResource.getMediaType(mediaType);
		if (mediaType == 4) {
			// 文件存到以账号区分的文件夹里面
			path += File.separator + CommonVariables.getIns().getUserAccount();
		}

		FileUtil.createPath(path, false);
		return path;
	}

	/**
	 * 创建录音音频临时地址
	 */
	public static String createTempAudioResPath() {
		String ext = "amr";
		// Comparing on the literal means a null codec setting counts as "not AMR-WB" and gives
		// wav.
		if ("AMR-WB".equals(ContactLogic.getIns().getMyOtherInfo().getUmVoiceCodecs())) {
			ext = "amr";
		}else{
			ext = "wav";
		}
		return createTempResPath(ext);
	}

	/**
	 * 创建临时文件路径
	 * @param ext
	 */
	public static String createTempResPath(String ext) {
		FileUtil.createPath(TEMP_PATH, false);
		// Named by millisecond time, so two calls in the same millisecond with the same ext return
		// the same path.
		return TEMP_PATH + File.separator + String.valueOf(System.currentTimeMillis()) + FileUtil.DOT + ext;
	}

	/**
	 * 创建系统拍照临时文件路径
	 * @param ext
	 */
	public static String createPhotoPath(String ext) {
		FileUtil.createPath(PHOTO_PATH, true);
		return PHOTO_PATH + File.separator + String.valueOf(System.currentTimeMillis())
				+ FileUtil.DOT + ext;
	}

	/**
	 * 创建朋友圈文件路径
	 * @param currentAccount
	 * @param circleId
	 * @param fileName
	 */
	public static String createCircleResPath(String currentAccount, String circleId,
			String fileName) {
		FileUtil.createPath(CIRCLE_PATH, false);

		StringBuilder circleFilePath = new StringBuilder(CIRCLE_PATH);

		// With no account the file goes straight into CIRCLE_PATH and circleId is ignored.
		if (TextUtils.isEmpty(currentAccount)) {
			Logger.error("eSpaceService", "account is null.");
			return circleFilePath.append(File.separator).append(fileName).toString();
		}
		
		circleFilePath.append(File.separator).append(currentAccount);
		// circleId is an optional directory level under the account, created at 485 only after the
		// full path is known.
		if (!TextUtils.isEmpty(circleId)) {
			circleFilePath.append(File.separator).append(circleId);
		}

		FileUtil.createPath(circleFilePath.toString(), false);
		circleFilePath.append(File.separator).append(fileName);
		
		return circleFilePath.toString();
	}

	/**
	 * 创建文件地址
	 * @param mediaType
	 * @param name
	 * @param ext
	 */
	public static String createResPath(int mediaType, String name, String ext) {
		String file = createDir(mediaType);
		if (file == null) {
			return null;
		}

		// toFileName drops any directory part, so "a/b/c.txt" becomes "c.txt"; a null, empty, "."
		// or ".." name falls back to a timestamp plus "." plus ext.
		name = toFileName(name);
		if (TextUtils.isEmpty(name)) {
			name = String.valueOf(System.currentTimeMillis()) + "." + ext;
		}

		return file + File.separator + name;
	}

	/**
	 * 创建文件地址,文件类型按md5分子目录
	 * @param mediaType
	 * @param name
	 * @param md5
	 * @param ext
	 */
	public static String createMD5ResPath(int mediaType, String name, String md5, String ext) {
		String file = createDir(mediaType);
		if (file == null) {
			return null;
		}

		name = toFileName(name);
		if (TextUtils.isEmpty(name)) {
			name = String.valueOf(System.currentTimeMillis()) + "." + ext;
		} else {
			// The md5 subdirectory is used only for type 4 with a real name and a non-empty md5;
			// timestamp names go straight into the type directory.
			if (mediaType == 4 && !TextUtils.isEmpty(md5)) {
				file += File.separator + md5;
				FileUtil.createPath(file, false);
			}
		}

		return file + File.separator + name;
	}



	public static String createResPath(MediaResource media, boolean isThumbNail) {
		if (media == null) {
			return "";
		}

		String mediaPath;
		// For type 4, with name "report.pdf" and md5 "h", the new path is <dir>/h/report.pdf and
		// the old path is <dir>/h.pdf, since getSuffix keeps the dot.
		if (media.getMediaType() == 4) {
			mediaPath = createMD5ResPath(media.getMediaType(), media.getName(),
					Md5Util.get16Md5(media.getRemotePath()), null);
			String fileType = getSuffix(media.getName());
			String oldMd5Path = createResPath(media.getMediaType(), Md5Util.get16Md5(media.getRemotePath()) + fileType, null);
			// Null when storage is unavailable; a null media gives "" instead.
			if (oldMd5Path == null || mediaPath == null) {
				return null;
			}
			File oldMd5File = new File(oldMd5Path);
			File newMd5File = new File(mediaPath);
			// Migrates only when the old file exists and the new one does not; if the delete
			// fails, both copies stay and the new path is still returned.
			if (oldMd5File.exists() && !newMd5File.exists()) {
				// 找到旧的下载文件,迁移到新的md5目录
				if (FileUtil.copyFile(oldMd5Path, mediaPath)) {
					boolean isDeleteSuccess = oldMd5File.delete();
					if (!isDeleteSuccess) {
						Logger.error("eSpaceService", "old file delete failed");
					}
				} else {
					Logger.error("eSpaceService", "find old download file,copy to new md5 dirs failed");
				}
			}
		} else {
			// 其他类型直接按文件名存放
			mediaPath = createResPath(media.getMediaType(), media.getName(), null);
		}

		// The thumbnail path is derived from the full path by ImageTool, after any migration has
		// run.
		if (isThumbNail) {
			return getThumbnailPath(mediaPath);
		}else {
			return mediaPath;
		}
	}

	/**
	 * Same as createResPath without the thumbnail choice, but the md5 comes from the given URL,
	 * not from the media's remote path.
	 */
	public static String createMD5Path(MediaResource media, String remoteFileUrl) {
		if (media == null) {
			return "";
		}

		String mediaPath;
		if (media.getMediaType() == 4) {
			mediaPath = createMD5ResPath(media.getMediaType(), media.getName(),Md5Util.get16Md5(remoteFileUrl), null);
			String fileType = getSuffix(media.getName());
			String oldMd5Path = createResPath(media.getMediaType(), Md5Util.get16Md5(remoteFileUrl) + fileType, null);
			if (oldMd5Path == null || mediaPath == null) {
				return null;
			}
			File oldMd5File = new File(oldMd5Path);
			File newMd5File = new File(mediaPath);
			if (oldMd5File.exists() && !newMd5File.exists()) {
				// 找到旧的下载文件,迁移到新的md5目录
				if (FileUtil.copyFile(oldMd5Path, mediaPath)) {
					boolean isDeleteSuccess = oldMd5File.delete();
					if (!isDeleteSuccess) {
						Logger.error("eSpaceService", "old file delete failed");
					}
				} else {
					Logger.error("eSpaceService", "find old download file,copy to new md5 dirs failed");
				}
			}
		} else {
			// 其他类型直接按文件名存放
			mediaPath = createResPath(media.getMediaType(), media.getName(), null);
		}

		return mediaPath;

	}

	public static String createEmailPath(String fileName){
		if(fileName == null){
			return "";
		}
		FileUtil.createPath(EMAIL_PATH, false);
		return EMAIL_PATH + File.separator + fileName;
	}

	/**
	 * Clears the directory's contents recursively but keeps the directory itself; it returns true
	 * once the listing succeeds, even if some deletes fail.
	 */
	public static boolean deleteAllFiles(String path) {
		if(TextUtils.isEmpty(path)){
			return false;
		}
		File folder = new File(path);
		if (!folder.exists()) {
			return false;
		}

		if (!folder.isDirectory()) {
			return false;
		}

		String[] tempList = folder.list();
		if (tempList == null) {
			return false;
		}
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			temp = new File(path + File.separator + tempList[i]);
			if (temp.isFile()) {
				if(!temp.delete()){
					Logger.debug("eSpaceApp", "delete failed");
				}
			}
			if (temp.isDirectory()) {
				// A subdirectory is emptied and then removed through delFolder.
				deleteAllFiles(path + File.separator + tempList[i]);
				delFolder(path + File.separator + tempList[i]);
			}
		}
		return true;
	}

	/**
	 * For a plain file, deleteAllFiles returns false and the delete below removes the file itself.
	 */
	public static boolean delFolder(String path) {
		deleteAllFiles(path);
		File myFilePath = new File(path);
		return myFilePath.delete();
	}

	public static String getSuffix(String orignFileName){
		if(orignFileName == null || orignFileName.isEmpty() ||!orignFileName.contains(".")){
			return "";
		}
		// Takes the part from the last dot, with the dot: "a.tar.gz" gives ".gz".
		int index = orignFileName.lastIndexOf(".");
		return orignFileName.substring(index);
    }

	public static String createHttpResPath(String path) {
		// Stored under the type 3 directory, named by the md5 of the whole path with no extension,
		// so the same URL always maps to the same file.
		String file = createDir(3);
		if (file == null || path == null) {
			return null;
		}
		String name = Md5Util.get16Md5(path);
		return file + File.separator + name;
	}

	/**
	 * 创建本地文件路径
	 * @param from 来自用户账号一级目录
	 * @param fileNameWithSuffix
	 */
	public static String createPublicPath(String from, String fileNameWithSuffix) {
		// With no account, the directory PUBLIC_PATH itself is returned, not a file path.
		if (TextUtils.isEmpty(from)) {
			Logger.error("eSpaceService", "account is null.");
			return PUBLIC_PATH;
		}

		String path = PUBLIC_PATH + File.separator + from;
		FileUtil.createPath(path, false);

		return path + File.separator + toFileName(fileNameWithSuffix);
	}

	/**
	 * 取文件名的最后一级,去掉其中的目录部分
	 * @param name
	 */
	private static String toFileName(String name) {
		if (name == null) {
			return null;
		}
		String fileName = new File(name).getName();
		// "." and ".." become "", so callers that test for empty fall back to a generated name.
		if (".".equals(fileName) || "..".equals(fileName)) {
			return "";
		}
		return fileName;
	}

	/**
	 * 创建本地文件路径
	 * @param from 来自用户账号一级目录
	 * @param fileNameWithSuffix
	 * @param isThumbNail 是否为缩略图
	 */
	public static String createPublicPath(String from, String fileNameWithSuffix, boolean isThumbNail) {
		String mediaPath = createPublicPath(from, fileNameWithSuffix);
		if (isThumbNail) {
			return getThumbnailPath(mediaPath);
		}else {
			return mediaPath;
		}
	}

	/**
	 * 判断MediaResource对应的文件是否存在
	 * @param mediaResource
	 */
	public static boolean isFileExist(MediaResource mediaResource){
		String path = mediaResource.getLocalPath();

		// The file counts as present if either the plain path or its MDM counterpart exists.
		String mdmPath = EncryptUtil.getMdmPath(path);

		return FileUtil.isFileExist(path) || FileUtil.isFileExist(mdmPath);
	}

	/**
	 * 判断是否为本地存储目录下的PNG图片
	 * @param url
	 */
	public static boolean isSavePng(String url){

		// Needs both a PNG and a path under ROOT_PATH; a null url throws.
		return ImageTool.isPng(url) && url.startsWith(UmUtil.ROOT_PATH);
	}

	public static boolean isFileExistByRemote(MediaResource mediaResource){
		// Rebuilding the expected path can create directories and migrate an old type-4 file as a
		// side effect.
		String name = createResPath(mediaResource, false);
		if(name == null || name.isEmpty()){
			return false;
		}

		File file = new File(name);
		boolean isFileExist = file.exists();

		String mdmPath = EncryptUtil.getMdmPath(name);
		// The MDM copy is checked through SvnFile, while the plain copy is checked through File.
		SvnFile svnFile = new SvnFile(mdmPath);
		boolean isMdmPathFileExist = svnFile.exists();

		return isFileExist || isMdmPathFileExist;
	}

	public static boolean isPublicFileExist(MediaResource mediaResource, String account) {
		String fileName = mediaResource.getName();

		// The account is used as the "from" directory; with an empty account, the path checked is
		// PUBLIC_PATH itself.
		String name = createPublicPath(account, fileName, false);

		if(name == null || name.isEmpty()){
			return false;
		}

		File file = new File(name);
		boolean isFileExist = file.exists();

		String mdmPath = EncryptUtil.getMdmPath(name);
		SvnFile svnFile = new SvnFile(mdmPath);
		boolean isMdmPathFileExist = svnFile.exists();

		return isFileExist || isMdmPathFileExist;
	}

	public static void writeToLocal(String saveAddr, InputStream in) {
		// Copies in 1 KB chunks, flushing after each write.
		byte[] buffer = new byte[1024];
		int readBytes;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(saveAddr);
			while ((readBytes = in.read(buffer)) != -1) {
				fos.write(buffer, 0, readBytes);
				fos.flush();
			}
		} catch (FileNotFoundException e) {
			Logger.error("eSpaceService", e);
		} catch (IOException e) {
			Logger.error("eSpaceService", e);
		} finally {
			// Both streams are closed here, including the caller's input stream; errors are only
			// logged, so the caller gets no sign of a partial write.
			Closeables.closeCloseable(fos);
			Closeables.closeCloseable(in);
		}
	}
}

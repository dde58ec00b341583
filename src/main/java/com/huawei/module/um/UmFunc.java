/*
 * Tracks in-flight chat, group-file and public-account file transfers in two maps, and relays the
 * transfers' callbacks as broadcasts through one shared instance. Each map is keyed by
 * UmConstant.getKey of a message or file id, a media id and a thumbnail flag. The start methods
 * register a loader under its key and then start it, and they ignore any request whose key is
 * already present. An entry stays until removeLoaders, removeGroupFileLoaders,
 * removePublicLoaders, a cancel method or clear drops it. Progress, finish and message-change
 * callbacks wrap the message and resource in UmReceiveData, which sends the broadcast.
 */
package com.huawei.module.um;

import com.huawei.common.abs.BaseBroadcast;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.FileTransfer;
import com.huawei.module.publicaccount.PublicFileDownloader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class UmFunc extends BaseBroadcast implements LoaderManager{

	/**
	 * Chat and group-file loaders share this map; isInTransFile, the progress getters and
	 * cancelTransFile read it, so an entry means "transfer running" until it is removed.
	 */
	private Map<String, FileTransfer> loaders;
	/**
	 * Public-account downloads only, kept apart so their keys never collide with chat keys built
	 * from the same ids.
	 */
	private Map<String, FileTransfer> publicLoaders;

	/**
	 * Created eagerly when the class loads, so getIns never returns null.
	 */
	private static UmFunc ins = new UmFunc();

	public static UmFunc getIns() {
		return ins;
	}

	private UmFunc() {
		super();
		// Seeds empty listener lists for the four upload/download finish and progress actions; the
		// other action names sent by this class are not seeded here.
		broadcasts.put("local_um_upload_file_finish", new LinkedList<>());
		broadcasts.put("local_um_download_file_finish", new LinkedList<>());
		broadcasts.put("local_um_upload_process_update", new LinkedList<>());
		broadcasts.put("local_um_download_process_update", new LinkedList<>());
		loaders = new HashMap<String, FileTransfer>();
		publicLoaders = new HashMap<String, FileTransfer>();
	}

	/**
	 * 上传单个成员的文件
	 */
	public synchronized boolean uploadFile(InstantMessage im, MediaResource mr) {
		if (im == null || mr == null) {
			Logger.debug("eSpaceService", "message or media is null.");
			return false;
		}

		String key = UmConstant.getKey(im.getId(), mr.getMediaId(), false);
		// A second request for a key already present does nothing, and the start time is not
		// reset; the upload key always uses the thumbnail flag false.
		if (!loaders.containsKey(key)) {
			im.setStartLoadTime(System.currentTimeMillis());
			ChatFileUploader uploader = new ChatFileUploader(this, im, mr);
			// Registered before autoUpload runs: if the uploader removes its key during that call,
			// putting afterwards would leave an entry that blocks every later upload of the same
			// media.
			loaders.put(key, uploader);
			uploader.autoUpload(im.getMessageId());
		}

		return false;
	}

	/**
	 * 下载单个成员的文件
	 */
	public synchronized boolean downloadFile(InstantMessage im, MediaResource mr, boolean isThumbNail) {
		if (im == null || mr == null) {
			Logger.debug("eSpaceService", "msg or resource null!");
			return false;
		}

		// The thumbnail flag is part of the key, so a thumbnail download and a full download of
		// the same media are tracked as two separate entries.
		String key = UmConstant.getKey(im.getId(), mr.getMediaId(), isThumbNail);
		if (!loaders.containsKey(key)) {
			im.setStartLoadTime(System.currentTimeMillis());
			ChatFileDownloader fileDownloader = new ChatFileDownloader(this, im, mr);
			loaders.put(key, fileDownloader);
			fileDownloader.download(isThumbNail);
		}

		return true;
	}

	public boolean downloadPublic(InstantMessage im, MediaResource mr, boolean isThumbNail) {
		if (mr == null || im == null) {
			return false;
		}
		String key = UmConstant.getKey(im.getId(), mr.getMediaId(), isThumbNail);
		if (!publicLoaders.containsKey(key)) {
			PublicFileDownloader fileDownloader = new PublicFileDownloader(this, im, mr);
			publicLoaders.put(key, fileDownloader);
			fileDownloader.download(isThumbNail);
		}

		return true;
	}

	/**
	 * Overwrites any loader already stored under the same non-thumbnail key, with no check.
	 */
	public void addPublicLoaders(int messageId, int mediaId, FileTransfer loader) {
		String key = UmConstant.getKey(messageId, mediaId, false);
		publicLoaders.put(key, loader);
	}

	/**
	 * 任务执行完毕从队列中移除
	 * @param msgId
	 * @param mediaId
	 * @param isThumbNail
	 */
	public void removePublicLoaders(int msgId, int mediaId, boolean isThumbNail) {
		String key = UmConstant.getKey(msgId, mediaId, isThumbNail);
		publicLoaders.remove(key);
	}

	@Override
	public void removeLoaders(InstantMessage im, MediaResource mr, boolean isThumbNail) {
		String key = UmConstant.getKey(im.getId(), mr.getMediaId(), isThumbNail);
		loaders.remove(key);
	}

	/**
	 * The entry is removed before cancelling, so it is gone even when cancelTransfer returns
	 * false; the lookup builds the key with the thumbnail flag false. Returns false when nothing
	 * is registered.
	 */
	public boolean cancelTransFile(long msgId, int mediaId, boolean isPublic) {
		String key = UmConstant.getKey(msgId, mediaId, false);
		FileTransfer loader = isPublic ? publicLoaders.remove(key): loaders.remove(key);
		if (null != loader) {
			return loader.cancelTransfer();
		}
		return false;
	}

	@Override
	public void postImStatusChangeNotify(InstantMessage message){
		sendBroadcast("local_um_conversationupdate", new UmReceiveData(message, null));
	}

	@Override
	public void deleteImMsg(InstantMessage message){
		sendBroadcast("local_um_del_im", new UmReceiveData(message, null));
	}
	
	@Override
	public void updateMsg(InstantMessage message) {
		sendBroadcast("local_um_update_im", new UmReceiveData(message,null));
	}

	@Override
	public void notifyFinish(InstantMessage msg, MediaResource resource, int actionType, boolean success, boolean isThumb,
			int status) {
		// Failed thumbnail results end here without a broadcast; a successful thumbnail result or
		// any full-size result is passed on.
		if (isThumb && !success) {
			Logger.warn("eSpaceService", "thumbnail not finish success.");
			return;
		}

		UmReceiveData data = new UmReceiveData(msg, resource);
		data.notifyFinish(this, actionType, success, isThumb, status);
	}

	public FileTransfer.ProgressInfo getTransProcess(long msgId, int mediaId, boolean isPublic) {
		String key = UmConstant.getKey(msgId, mediaId, false);
		FileTransfer loader = isPublic ? publicLoaders.get(key) : loaders.get(key);
		if (null != loader) {
			return loader.getProgress();
		} else {
			// A null return means no loader is registered under the non-thumbnail key; getProgress
			// uses -1 for the same case.
			return null;
		}
	}

	public int getProgress(long msgId, int mediaId, boolean isPublic) {
		String key = UmConstant.getKey(msgId, mediaId, false);
		FileTransfer loader = isPublic ? publicLoaders.get(key) : loaders.get(key);
		if (null != loader) {
			return loader.getProgressInt();
		} else {
			return -1;
		}
	}

	public boolean isInTransFile(long msgId, int mediaId, boolean isThumbNail) {
		String key = UmConstant.getKey(msgId, mediaId, isThumbNail);
		return loaders.containsKey(key);
	}

	public boolean isPublicInTransFile(long msgId, int mediaId, boolean isThumbNail) {
		String key = UmConstant.getKey(msgId, mediaId, isThumbNail);
		return publicLoaders.containsKey(key);
	}

	/**
	 * Only drops the references; no loader is cancelled, so transfers already started keep running
	 * but can no longer be found.
	 */
	public void clear() {
		loaders.clear();
		publicLoaders.clear();
	}

	@Override
	public void notifyProgress(InstantMessage message, MediaResource resource, int actionType, FileTransfer.ProgressInfo process) {
		UmReceiveData data = new UmReceiveData(message, resource);
		data.notifyProgress(this, actionType, process);
	}

	@Override
	public void removeGroupFileLoaders(String fileId, MediaResource mediaResource, boolean isThumbNail) {
		// Group files are keyed by a string file id in place of a message id, so removeLoaders
		// with a message cannot remove them.
		loaders.remove(UmConstant.getKey(fileId, mediaResource.getMediaId(), isThumbNail));

	}

	public boolean containsGroupFileLoader(String fileId, int mediaResourceId){
		String key = UmConstant.getKey(fileId, mediaResourceId, false);
		return loaders.containsKey(key);
	}

	public void addGroupFileLoaders(String fileId, int mediaId, FileTransfer loader){
		String key = UmConstant.getKey(fileId, mediaId, false);
		loaders.put(key, loader);
	}

	public int getGroupFileProgress(String fileId, int mediaId){
		String key = UmConstant.getKey(fileId, mediaId, false);
		FileTransfer loader = loaders.get(key);
		if (loader != null) {
			return loader.getProgressInt();
		} else {
			return -1;
		}
	}

	public int getGroupFileCurrentSize(String fileId, int mediaId){
		String key = UmConstant.getKey(fileId, mediaId, false);
		FileTransfer loader = loaders.get(key);
		if (loader != null) {
			return loader.getCurrentSize();
		} else {
			// Returns 0 with no loader, so a caller cannot tell "not running" from "nothing
			// transferred yet"; getGroupFileProgress uses -1 instead.
			return 0;
		}
	}

	/**
	 * Same remove-then-cancel order as cancelTransFile, with accountId as the first key part and
	 * fileId as the media id.
	 */
	public boolean cancelGroupFileTransFile(String accountId, int fileId){
		String key = UmConstant.getKey(accountId, fileId, false);
		FileTransfer loader = loaders.remove(key);
		if (null != loader) {
			return loader.cancelTransfer();
		}
		return false;
	}

}

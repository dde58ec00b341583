/*
 * Builds an email from the selected chat messages and hands it to whatever app handles a
 * multi-item send intent. transByEmail first picks out the items whose media must be attached.
 * When there are any, it copies their files in the background into UmUtil.EMAIL_PATH, decrypting
 * them if needed. It collects a file URI per attachment and a map of renamed file names.
 * SendByEmailRunnable then puts the subject, body text and attachment URIs into the intent, or
 * shows a must-download dialog if copying failed. The item list, context and chat logic given to
 * the constructor are shared by every step.
 */
package com.huawei.espace.module.chat.logic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.module.chat.logic.UmImageFetcher.FetcherData;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.lang.Command;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmUtil;
import com.huawei.svn.sdk.fsm.SvnFile;
import com.huawei.svn.sdk.fsm.SvnFileInputStream;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.FileUtil;
import com.huawei.utils.io.Closeables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransByEmailProcess {
	private List<ListItem> items;
	private Context context;
	/**
	 * Set from outside while the background copy runs; onPostExecute reads it to drop the send
	 * after the user cancels.
	 */
	private boolean isCanceled;
	private ChatLogic chatLogic;

	public TransByEmailProcess(Context context, List<ListItem> items,
			ChatLogic chatLogic) {
		this.context = context;
		this.chatLogic = chatLogic;
		this.items = items;
		isCanceled = false;
	}

	/**
	 * 根据编辑界面 移动条上面的取消，点击取消不能再触发消息体
	 * 
	 */
	public void setCanceled(boolean isCanceled) {
		this.isCanceled = isCanceled;
	}

	/**
	 * 转发指定消息
	 */
	public void transByEmail() {

		// A null or empty selection sends nothing and shows no dialog.
		if (null == items || items.isEmpty()) {
			return;
		}
		List<ListItem> umItems = findUMItem(items);
		// The list is empty when the user lacks UM ability or no item has media type 2, 3 or 4;
		// those selections skip the background copy.
		if (!umItems.isEmpty()) {
			DialogUtil.showProcessDialog(context,
					LocContext.getString(R.string.updating), false);
			new AsyncTask<List<ListItem>, Integer, AsyncResult>() {

				@Override
				protected AsyncResult doInBackground(List<ListItem>... params) {
					if (params == null || params[0].isEmpty()) {
						Logger.warn("eSpaceApp", "items is empty.");
						return null;
					}
					return parseUMResource(params[0]);
				}

				protected void onPostExecute(AsyncResult result) {
					// The progress dialog is closed before the cancel check, so it never stays
					// open after a cancel.
					DialogCache.getIns().close();
					if (result == null || isCanceled) {
						return;
					}
					new SendByEmailRunnable(result).run(null);
				}
			}.execute(umItems);
		} else {
			// 不带附件的消息来发送，走到这里。
			AsyncResult asyncResult = new AsyncResult();
			asyncResult.setSuccess(true);
			asyncResult.setNameMap(new HashMap<String, String>());
			asyncResult.setUmUriList(new ArrayList<Uri>());
			new SendByEmailRunnable(asyncResult).run(null);
		}
	}

	private AsyncResult parseUMResource(List<ListItem> items) {
		// The email folder is emptied before each copy pass, so the rename and existence checks
		// below only see files from this pass.
		UmUtil.deleteAllFiles(UmUtil.EMAIL_PATH);
		AsyncResult asyncResult = new AsyncResult();
		List<Uri> umUriList = new ArrayList<Uri>();
		// 存放重命名后的文件名，以消息ID为键
		Map<String,String> nameMap = new HashMap<String,String>();
		asyncResult.setNameMap(nameMap);
		asyncResult.setUmUriList(umUriList);
		// A false result means at least one item could not be copied; the URIs gathered before
		// that point stay in the list but go unused, since the runnable shows the download dialog
		// instead.
		boolean success = parseUMResource(items, umUriList,nameMap);
		asyncResult.setSuccess(success);
		return asyncResult;
	}

	private class SendByEmailRunnable implements Command {
		private AsyncResult asyncResult;

		public SendByEmailRunnable(AsyncResult asyncResult) {
			this.asyncResult = asyncResult;
		}

		public void run(Object obj) {

			// Any failed copy blocks the whole send rather than emailing a partial set of
			// attachments.
			if (!asyncResult.isSuccess()) {
				showNeedDownloadDialog();
				return;
			}
			String emailTitle = null;
			String emailBody = null;
			// Group chats take the group nickname for subject and body; other chats take the
			// sender and receiver names of the first selected item only.
			if (chatLogic instanceof GroupChatLogic) {
				emailTitle = LocContext.getString(
						R.string.chat_history_for_email_group_title,
						((GroupChatLogic) chatLogic).getGroupNickName());
				emailBody = LocContext.getString(
						R.string.chat_history_for_email_group,
						((GroupChatLogic) chatLogic).getGroupNickName());
			} else {
				emailTitle = LocContext.getString(
						R.string.chat_history_for_email_title,
						ChatGetNameUtil.getFromName(items.get(0)),
						ChatGetNameUtil.getToName(items.get(0)));
				emailBody = LocContext.getString(R.string.chat_history_for_email,
						ChatGetNameUtil.getFromName(items.get(0)),
						ChatGetNameUtil.getToName(items.get(0)));
			}
			String exportMessage = TransferUtil.mergeImSelectedItemForEmail(
					context, items, asyncResult.getNameMap()).toString();
			StringBuilder text = new StringBuilder();
			// Two newline characters separate the greeting body from the exported message text.
			text.append(emailBody).append((char) 10).append((char) 10)
					.append(exportMessage);
			Intent intent;
			try {
				intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				intent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
				intent.setType("text/csv");
				intent.putExtra(Intent.EXTRA_TEXT, text.toString());
				intent.setType("image/*");
				List<Uri> umUriList = asyncResult.getUmUriList();
				// Both places that build an AsyncResult supply an ArrayList, so attachments are
				// always added here; an empty list still goes in as an empty stream extra.
				if (umUriList instanceof ArrayList) {
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
							(ArrayList) umUriList);
				}
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Logger.error("eSpaceApp", e.toString());
				showSendFailed();
			} catch (Exception e) {
				Logger.error("eSpaceApp", e.toString());
				showSendFailed();
			}
		}
	}

	private void showSendFailed() {
		EventHandler.getIns().post(new Runnable() {

			public void run() {
				DialogUtil.showToast(context, R.string.set_mail);
			}
		});
	}

	/**
	 * 发送邮件资源的封装对象
	 */
	private static class AsyncResult {
		List<Uri> umUriList;
		private boolean success;
		/**
		 * Maps a message ID to the name its attachment was saved under, only for files renamed to
		 * avoid a clash.
		 */
		private Map<String,String> nameMap;

		public List<Uri> getUmUriList() {
			return umUriList;
		}

		public void setUmUriList(List<Uri> umUriList) {
			this.umUriList = umUriList;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public Map<String, String> getNameMap() {
			return nameMap;
		}

		public void setNameMap(Map<String, String> nameMap) {
			this.nameMap = nameMap;
		}
	}

	/**
	 * 寻找选中的联合消息
	 */
	private List<ListItem> findUMItem(List<ListItem> selectedItems) {
		List<ListItem> items = new ArrayList<ListItem>();
		MyAbility myAbility = ContactLogic.getIns().getAbility();
		// Without UM ability nothing is counted as needing an attachment, so the caller sends text
		// only.
		if (!myAbility.isUmAbility()) {
			return items;
		}
		for (ListItem listItem : selectedItems) {
			if (listItem.insMsg != null
					&& (listItem.insMsg.getMediaType() == 3
							|| listItem.insMsg.getMediaType() == 2 || listItem.insMsg
							.getMediaType() == 4)) {
				items.add(listItem);
			}
		}
		return items;
	}

	/**
	 * 解析多媒体资源
	 */
	private boolean parseUMResource(List<ListItem> items, List<Uri> uris, Map<String,String> nameMap) {
		// Stops at the first item that cannot be resolved; an item with no media resource or an
		// empty fetch path fails the whole pass.
		for (ListItem listItem : items) {
			InstantMessage msg = listItem.insMsg;
			if (msg == null || msg.getMediaRes() == null) {
				return false;
			}
			MediaResource mediaRes = msg.getMediaRes();
			FetcherData data = new FetcherData(UmFunc.getIns(), listItem.insMsg,
					listItem.insMsg.getMediaRes());
			String path = data.getPath();
			if (TextUtils.isEmpty(path)) {
				return false;
			}
			// 文件名称可能相同，如果相同则重命名后复制到本地
			String fileName = mediaRes.getName();
			// Only media type 4 goes through renameFileIfExist; other types keep the resource name
			// and may write to the same local path as an earlier item.
			if (msg.getMediaType() == 4) {
				fileName = FileUtil.renameFileIfExist(UmUtil.EMAIL_PATH, mediaRes
						.getName());
			}
			String localPath = UmUtil.createEmailPath(fileName);
			//如果文件第二次参与转发，以新的文件名重新生成一份，用于二次转发保持文件名不冲突
			if(msg.getMediaType() == 4 && new File(UmUtil.EMAIL_PATH+File.separator+mediaRes.getName()).exists()){
				nameMap.put(msg.getMessageId(), fileName);
			}
			// A plain file that exists is copied directly. A plain path that is missing falls back
			// to the decrypted path only when the resource must be encrypted. An encrypted path
			// must exist as an SvnFile.
			if (!EncryptUtil.isEncrypt(path)) {
				File file = new File(path);
				if (file.exists()) {
					// 直接拷贝
					try {
						UmUtil.writeToLocal(localPath, new FileInputStream(file));
					} catch (FileNotFoundException e) {
						Logger.error("eSpaceApp", e);
						return false;
					}
					uris.add(Uri.parse("file://" + localPath));
				} else {
					if (UmUtil.mustEncrypt(data.getResource())) {
						boolean succ = parseEncryptPath(uris, path, localPath);
						if (!succ) {
							return false;
						}
					} else {
						return false;
					}
				}
			} else {
				// 加密文件
				SvnFile file = new SvnFile(path);
				if (file.exists()) {
					boolean succ = parseEncryptPath(uris, path, localPath);
					if (!succ) {
						return false;
					}
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Reads the source through the path from EncryptUtil.getMdmPath and writes the decrypted bytes
	 * to localPath, adding its URI on success. It returns false if that path is missing, the new
	 * file cannot be created, or I/O fails.
	 */
	private boolean parseEncryptPath(List<Uri> uris, String path,
			String localPath) {
		SvnFileInputStream inputStream = null;
		String decrptPath = EncryptUtil.getMdmPath(path);
		SvnFile file = new SvnFile(decrptPath);
		if (file.exists()) {
			try {
				File localFile = new File(localPath);
				// A local file already at this path is reused without copying again, and its URI
				// is still added.
				if (localFile.exists()) {
					uris.add(Uri.parse("file://" + localPath));
					return true;
				}
				if (localFile.createNewFile()) {
					inputStream = new SvnFileInputStream(decrptPath);
					// 解密后的文件
					UmUtil.writeToLocal(localFile.getPath(), inputStream);
				} else {
					return false;
				}
				uris.add(Uri.parse("file://" + localPath));
				return true;
			} catch (FileNotFoundException e) {
				Logger.error("eSpaceApp", e);
				return false;
			} catch (IOException e) {
				Logger.error("eSpaceApp", e);
				return false;
			} finally {
				Closeables.closeCloseable(inputStream);
			}
		}
		return false;
	}

	private void showNeedDownloadDialog() {
		ConfirmTitleDialog dialog = new ConfirmTitleDialog(context, R.string.info,
				R.string.download_before_transfer);
		dialog.show();
	}
}

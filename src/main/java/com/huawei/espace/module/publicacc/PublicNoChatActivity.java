/*
 * Shows the chat screen for one public account. The account number comes from the intent; the
 * screen closes if it is empty or the account is not cached. Messages come from PublicNoChatLogic
 * through the OnLoadingListener callbacks and are shown by PublicNoChatAdapter. Text, pictures,
 * video and sketches are sent through PublicNoLogic.sendPubNoMsg on a pool thread. Callbacks from
 * the logic and from the UM receiver are moved onto the UI thread with runOnUiThread or the
 * handler before they touch views. initializeComposition uses the logic, adapter and focus
 * behaviour that initializeData creates, so initializeData must run first.
 */
package com.huawei.espace.module.publicacc;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.concurrent.ThreadManager;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.device.DeviceManager;
import com.huawei.device.DimenInfo;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.constant.IntentData;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.chat.adapter.ChatAdapter;
import com.huawei.espace.module.chat.logic.ChatDataLogic;
import com.huawei.espace.module.chat.ui.ChatEditBar;
import com.huawei.espace.module.chat.ui.ChatMoreBar;
import com.huawei.espace.module.chat.ui.CopyPasteWindow;
import com.huawei.espace.module.chat.ui.PictureMainActivity;
import com.huawei.espace.module.chat.ui.SketchActivity;
import com.huawei.espace.module.publicacc.adapter.PublicNoChatAdapter;
import com.huawei.espace.module.publicacc.logic.ChatFocusBehavior;
import com.huawei.espace.module.publicacc.logic.OnUmCallback;
import com.huawei.espace.module.publicacc.logic.PubNoUmReceiver;
import com.huawei.espace.module.publicacc.logic.PublicNoLogic;
import com.huawei.espace.module.publicacc.widget.ChatMenuBar;
import com.huawei.espace.module.publicacc.widget.OnMenuBarListener;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicNoChatLogic;
import com.huawei.module.um.MediaRetriever;
import com.huawei.module.um.UmConstant;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.module.um.UmUtil;
import com.huawei.os.ActivityStack;
import com.huawei.utils.FileUtil;
import com.huawei.utils.img.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the listener for the more bar, edit bar, menu bar, message loading and UM transfer
 * callbacks, so every widget event comes back into this one activity.
 */
public class PublicNoChatActivity extends BaseActivity implements
		ChatMoreBar.OnSoftBoardListener, View.OnClickListener,
		ChatEditBar.OnEditBarListener, OnMenuBarListener,
		PublicNoChatLogic.OnLoadingListener, OnUmCallback
{

	// 关闭当前界面的消息
	private static final int POPUP_OUT = 1;

	/**
	 * Public account number read from the "pub_acc_num" extra; it keys the message logic, the
	 * adapter, the UM receiver and the stored draft.
	 */
	private String mAccount;

	private PublicNoChatLogic logic;

	private ChatFocusBehavior focusBehavior;

	private ImageView chatDelete = null;

	private View menuActionProgress = null;

	private ChatMoreBar chatUnderBar = null;

	private ChatEditBar chatEditBar = null;

	private ChatMenuBar chatMenuBar = null;

	/**
	 * Timeout for the menu progress indicator: onMenuAction posts it after 10000 ms, and onAppend
	 * and clearData remove it.
	 */
	private Runnable cancelProgress = new Runnable()
	{
		@Override
		public void run()
		{
			if (menuActionProgress.isShown())
			{
				menuActionProgress.setVisibility(View.GONE);
			}
		}
	};

	private PullToRefreshListView chatContent = null;

	private PublicNoChatAdapter chatAdapter = null;

	private ConfirmTitleDialog deleteAskDialog;

	/**
	 * 当前涂鸦文件路径
	 */
	private String filePath;

	/**
	 * The same action array is passed to registerBroadcast here and to unRegisterBroadcast in
	 * clearData.
	 */
	private String[] umBroadcast;

	private BaseReceiver umReceiver;

	/**
	 * The sketch path is restored so that a sketch result arriving after the activity was
	 * recreated can still find its file in onActivityResult case 224.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.singleTask = true;
		if (savedInstanceState != null)
		{
			filePath = savedInstanceState.getString("sketch_file_path");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stored under the same key that onCreate reads back.
		outState.putString("sketch_file_path", filePath);
	}

	@Override
	public void initializeData()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			mAccount = bundle.getString("pub_acc_num");
		}
		// Without an account the screen closes at once and logic, adapter and focusBehavior stay
		// null; clearData checks each of them for null.
		if (TextUtils.isEmpty(mAccount))
		{
			ActivityStack.getIns().popup(this);
			return;
		}
		focusBehavior = new ChatFocusBehavior();
		logic = new PublicNoChatLogic(mAccount);
		logic.addOnLoadingListener(this);
		chatAdapter = new PublicNoChatAdapter(this, mAccount);
		// Fills the adapter with the messages the logic already holds before the first load
		// finishes.
		chatAdapter.loadMessages(logic.getMessageShown());
		chatAdapter.addListener(new ChatAdapter.ChatListener()
		{
			@Override
			public void onMoreOperate()
			{
				// Showing the delete button marks multi-select mode; onBackPressed and the delete
				// dialog hide it again.
				chatDelete.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSelectedItemCountChange(int selectedCount)
			{
			}

			@Override
			public void hideBottomArea()
			{
			}

			@Override
			public void longClickOperate()
			{
			}

			@Override
			public void onDelete(ChatDataLogic.ListItem listItem)
			{
			}

			@Override
			public void onWithdraw(ChatDataLogic.ListItem listItem)
			{
			}
		});
	}

	@Override
	public void initializeComposition()
	{
		if (TextUtils.isEmpty(mAccount))
		{
			ActivityStack.getIns().popup(this);
			return;
		}
		PublicAccount info = PublicAccountCache.getIns().findPublicAccount(
				mAccount);
		// A null lookup means the account is not in the cache, so the user gets a "not following"
		// toast and the screen closes.
		if (info == null)
		{
			DialogUtil.showToast(this, R.string.not_follow_public);
			ActivityStack.getIns().popup(this);
			return;
		}
		ActivityStack.getIns().popup(PublicNoDetailActivity.class);
		ActivityStack.getIns().popup(PublicNoSearchActivity.class);
		if (focusBehavior != null)
		{
			focusBehavior.focus(mAccount);
		}
		setContentView(com.huawei.espacev2.R.layout.chat_im_pubno);
		setTitle(info.getName());
		setRightImg(com.huawei.espacev2.R.drawable.im_setting_selector, this);
		chatContent = (PullToRefreshListView) findViewById(com.huawei.espacev2.R.id.lvChatHistory);
		chatContent.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				// A touch-down on the history collapses the more bar and the keyboard; returning
				// false lets the list still handle the touch and scroll.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					chatUnderBar.hideArea();
					chatUnderBar.reset();
					hideSoftBoard(view);
				}
				return false;
			}
		});
		int color = getResources().getColor(R.color.chat_background);
		chatContent.getLoadingLayoutProxy().setBackgroundColor(color);
		chatContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		chatContent.setScrollingWhileRefreshingEnabled(true);
		// Pulling down asks the logic for older messages; onLoadMore ends the refresh indicator
		// when they arrive.
		chatContent.setOnPullDownListener(new PullToRefreshBase.OnPullDownListener()
		{
			@Override
			public void onPullDown()
			{
				chatContent.setRefreshing();
				logic.loadBeforeMessages();
			}
		});
		chatContent.setAdapter(chatAdapter);
		// 滚动到最后
		ListView listView = chatContent.getRefreshableView();
		listView.setRecyclerListener(chatAdapter);
		// Selecting the row at index getCount scrolls the list to its last message.
		listView.setSelection(chatAdapter.getCount());
		chatAdapter.setListView(listView);
		chatDelete = (ImageView) findViewById(com.huawei.espacev2.R.id.more_op_delete);
		menuActionProgress = findViewById(com.huawei.espacev2.R.id.menu_action_progress);
		chatEditBar = (ChatEditBar) findViewById(com.huawei.espacev2.R.id.chat_edit_bar);
		chatUnderBar = (ChatMoreBar) findViewById(com.huawei.espacev2.R.id.chat_more_bar);
		chatMenuBar = (ChatMenuBar) findViewById(com.huawei.espacev2.R.id.chat_menu_bar);
		chatMenuBar.initView();
		chatMenuBar.loadData(info);
		chatMenuBar.setOnMenuBarListener(this);
		chatEditBar.initView();
		chatEditBar.setMaxCount(100);
		chatEditBar.enableMic(false);
		chatEditBar.setOnEditBarListener(this);
		chatUnderBar.initView();
		chatUnderBar.hideArea();
		chatUnderBar.setOnSoftBoardListener(this);
		chatUnderBar.setHeight(DimenInfo.getSoftBoardHeight());
		chatUnderBar.setItemClickListener(new ChatMoreBar.MoreBarItemClickListener()
		{
			@Override
			public void onOptionChoose(int position)
			{
				// Options that create files are ignored unless AndroidSystemUtil.isEnableSave
				// allows saving.
				if (!AndroidSystemUtil.isEnableSave(PublicNoChatActivity.this))
				{
					return;
				}
				handle(PublicNoChatActivity.this, position);
			}

			@Override
			public void onEmotionChoose(int emotionPosition)
			{
				chatEditBar.insertEmotion(emotionPosition);
			}

			@Override
			public void onQuickReplyChoose(String words)
			{
				onSendTxtMsg(words);
			}
		});
		// 更多按钮：拍照、涂鸦
		chatUnderBar.setMoreBtnArray(new int[] { 4, 6 });
		// Options 4 and 6 map in handle to the picture picker and to sketching; option 5 (video)
		// is never offered from here.
		chatDelete.setVisibility(View.GONE);
		chatDelete.setOnClickListener(this);
		// If the account's menu bar cannot be shown, only the edit bar is offered and switching is
		// disabled; otherwise the screen opens on the menu bar.
		if (!chatMenuBar.isCanShow())
		{
			chatEditBar.enableSwitch(false);
			chatMenuBar.enableSwitch(false);
			chatMenuBar.hideView();
			chatEditBar.showView();
		}
		else
		{
			chatEditBar.enableSwitch(true);
			chatMenuBar.enableSwitch(true);
			chatEditBar.hideView();
			chatMenuBar.showView();
		}
		registerUM();
		// The first page arrives through onLoadFinish, which appends it to the adapter.
		logic.loadFirstMessages();
	}

	protected void registerUM()
	{
		umBroadcast = new String[] {
				"local_um_upload_process_update",
				"local_um_upload_file_finish",
				"local_um_download_file_finish",
				"local_um_download_process_update" };
		// The receiver gets this activity as its OnUmCallback, so transfer events come back
		// through onFinish and onProcess.
		umReceiver = new PubNoUmReceiver(mAccount, this);
		UmFunc.getIns().registerBroadcast(umReceiver, umBroadcast);
	}

	@Override
	public void onFinish(UmReceiveData umReceiveData, int action)
	{
		// Transfer results are sent through the handler so that the adapter is updated on the
		// thread that built this activity.
		Message msg = new Message();
		msg.what = MSG_UM_FINISH;
		msg.arg1 = action;
		msg.obj = umReceiveData;
		handler.sendMessage(msg);
	}

	@Override
	public void onProcess(int process, int size)
	{
		Message msg = new Message();
		msg.what = MSG_UM_PROCESS;
		msg.arg1 = process;
		msg.arg2 = size;
		// The boxed Integer 0 is cast back and passed as the third argument of onDownloadProgress
		// in the handler.
		msg.obj = 0;
		handler.sendMessage(msg);
	}

	@Override
	public void clearData()
	{
		UmFunc.getIns().unRegisterBroadcast(umReceiver, umBroadcast);
		if (focusBehavior != null)
		{
			focusBehavior.clearFocus();
		}
		if (chatUnderBar != null)
		{
			chatUnderBar.removeOnGlobalLayoutListener();
		}
		if (logic != null)
		{
			logic.onDestroy();
		}
		if (chatAdapter != null)
		{
			chatAdapter.onDestroy();
		}
		if (handler != null)
		{
			// Drops a pending progress timeout so that it never runs against a screen that is
			// being torn down.
			handler.removeCallbacks(cancelProgress);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first leaves multi-select mode and clears the selection; the screen only closes
		// when the delete button is not showing.
		if (chatDelete.isShown())
		{
			if (chatAdapter != null)
			{
				chatAdapter.setSupportMultiSelect(false);
				chatAdapter.unSelectAll();
			}
			chatDelete.setVisibility(View.GONE);
		}
		else
		{
			ActivityStack.getIns().popup(this);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed here so that its handling always goes through onBackPressed.
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result other than OK, such as a cancelled picker or sketch, is only logged.
		if (Activity.RESULT_OK != resultCode)
		{
			Logger.debug("eSpaceApp", "result not ok , result code = "
					+ resultCode);
			return;
		}

		switch (requestCode)
		{
		// Request code 128 comes from showMediaActivity; the result carries either video extras or
		// a list of selected pictures.
		case 128:
			if (data == null)
			{
				Logger.debug("eSpaceApp", "data is null");
				return;
			}
			if (data.getBooleanExtra("is_video", false))
			{
				int vtime = data.getIntExtra("videoTime", 0);
				String vpath = data.getStringExtra("videoPath");
				PublicNoLogic.sendPubNoMsg(mAccount, vpath, vtime,
						Constant.ServiceMode.EDIT);
			}
			else
			{
				sendMultiPicture(data);
			}
			break;
		// Request code 224 comes from the sketch option: the sketch at filePath is scaled into a
		// new png temp file, the original is deleted, and the png is sent.
		case 224:
			String savePath = UmUtil.createTempResPath("png");
			PhotoUtil.zoomPicture(filePath, savePath,
					UmUtil.isSavePng(filePath), 540);
			FileUtil.deleteFile(new File(filePath));
			PublicNoLogic.sendPubNoMsg(mAccount, savePath, -1,
					Constant.ServiceMode.EDIT);
			break;
		default:
			break;
		}
	}

	private void sendMultiPicture(Intent data)
	{
		// The extra is cast without a check; a list of another type would fail while the loop
		// reads its items.
		@SuppressWarnings("unchecked")
		final List<MediaRetriever.Item> paths = (ArrayList<MediaRetriever.Item>) data
				.getSerializableExtra("selectpaths");
		if ((paths != null) && (paths.size() > 0))
		{
			// Each picture is sent as its own message, in selection order, on one pool thread so
			// that the UI thread is not blocked.
			ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
			{
				@Override
				public void run()
				{
					for (MediaRetriever.Item item : paths)
					{
						String path = item.getFilePath();
						PublicNoLogic.sendPubNoMsg(mAccount, path, 0,
								Constant.ServiceMode.EDIT);
					}
				}
			});
		}
		else
		{
			Logger.debug("eSpaceApp", "Don't have picture.");
		}
	}

	/**
	 * Collapses the more bar and the keyboard before hiding the edit bar, so nothing of the edit
	 * area stays visible over the menu.
	 */
	public void switchToMenu()
	{
		chatMenuBar.showView();
		chatUnderBar.hideArea();
		chatEditBar.unfocus();
		chatEditBar.hideSoftBoard();
		chatEditBar.hideView();
	}

	public void switchToEdit()
	{
		chatMenuBar.hideView();
		chatEditBar.showView();
	}

	private void checkDeleteAskDialog()
	{
		// The dialog is built once and reused; confirming deletes the selected items and leaves
		// multi-select mode.
		if (deleteAskDialog == null)
		{
			deleteAskDialog = makeDeleteAskDialog();
			deleteAskDialog.setRightButtonListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					deleteAskDialog.dismiss();
					deleteItemSelected();
					hideDeleteBtn();
				}
			});
		}
	}

	private ConfirmTitleDialog makeDeleteAskDialog()
	{
		return new ConfirmTitleDialog(this, R.string.info,
				R.string.sure_del_chat);
	}

	private void deleteItemSelected()
	{
		chatAdapter.deleteItems(chatAdapter.getSelectedItems());
	}

	private void hideDeleteBtn()
	{
		chatDelete.setVisibility(View.GONE);
	}

	private void showConfirmDialog()
	{
		checkDeleteAskDialog();
		deleteAskDialog.show();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case com.huawei.espacev2.R.id.more_op_delete:
			showConfirmDialog();
			break;
		case com.huawei.espacev2.R.id.right_img:
			// Repeated fast taps are dropped so the detail screen is not opened twice.
			if (DeviceManager.isFastClick())
			{
				return;
			}
			Intent intent = new Intent(this, PublicNoDetailActivity.class);
			intent.putExtra("pub_acc_num", mAccount);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSoftBoardShown()
	{
		chatEditBar.unfocus();
	}

	@Override
	public void onSwitchMenu()
	{
		switchToMenu();
	}

	@Override
	public void onShowOption()
	{
		chatUnderBar.showOption();
	}

	@Override
	public void onShowEmotion()
	{
		chatUnderBar.showEmotion();
	}

	@Override
	public void onShowRecord()
	{
		chatUnderBar.showSoundWave();
	}

	@Override
	public void onSendTxtMsg(final String text)
	{
		// Quick replies also come through here; sending runs on a pool thread.
		ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
		{
			@Override
			public void run()
			{
				PublicNoLogic.sendPubNoMsg(mAccount, text,
						Constant.ServiceMode.EDIT);
			}
		});
	}

	@Override
	public void onSwitchEdit()
	{
		switchToEdit();
	}

	@Override
	public void onMenuAction()
	{
		// Shows progress and restarts the 10000 ms timeout, so a second action replaces the
		// earlier timer instead of adding another.
		menuActionProgress.setVisibility(View.VISIBLE);
		handler.removeCallbacks(cancelProgress);
		handler.postDelayed(cancelProgress, 10000);
	}

	@Override
	public boolean isCanMenu()
	{
		// Further menu actions are refused while the progress indicator shows, that is until a
		// message is appended or the timeout fires.
		return !menuActionProgress.isShown();
	}

	@Override
	public void onAppend(final PublicAccountMsg message)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A new message counts as the reply to a menu action: it clears the progress and
				// its timeout and scrolls to the end.
				chatAdapter.appendMessage(message);
				int newPos = chatAdapter.getCount();
				handler.removeCallbacks(cancelProgress);
				menuActionProgress.setVisibility(View.GONE);
				chatContent.getRefreshableView().setSelection(newPos);
			}
		});
	}

	@Override
	public void onUpdate(final PublicAccountMsg message)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				chatAdapter.updateMessage(message);
			}
		});
	}

	@Override
	public void onLoadFinish(final List<PublicAccountMsg> messages)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A null or empty first page leaves the adapter unchanged.
				if ((messages == null) || (messages.isEmpty()))
				{
					return;
				}
				chatAdapter.appendMessages(messages);
			}
		});
	}

	@Override
	public void onLoadMore(final List<PublicAccountMsg> messages)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The refresh indicator is stopped before the empty check, so a pull that finds no
				// older messages still ends.
				if (chatContent.isRefreshing())
				{
					chatContent.setRefreshing(false);
					chatContent.onRefreshComplete();
				}
				if ((messages == null) || (messages.isEmpty()))
				{
					return;
				}
				// Reverses the caller's list in place before handing it to appendOldMessage.
				Collections.reverse(messages);
				chatAdapter.appendOldMessage(messages);
				// Keeps the view near where the user was: with 20 older messages the list selects
				// row 22, and the posted repeat applies it again after the list has laid out.
				chatContent.getRefreshableView().setSelection(
						messages.size() + 2);
				chatContent.post(new Runnable()
				{
					@Override
					public void run()
					{
						chatContent.getRefreshableView().setSelection(
								messages.size() + 2);
					}
				});
			}
		});
	}

	@Override
	public void onClear()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				chatAdapter.clear();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The stored draft is read in the background every time the screen resumes.
		new ShowDraft().execute();
	}

	@Override
	protected void onPause()
	{
		// Audio playback stops on pause unless the adapter reports its sensor as active.
		if (!chatAdapter.isSensorActive())
		{
			chatAdapter.stopAudio();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (chatEditBar != null)
		{
			// Saves the typed text as the draft when the screen is destroyed; SaveDraft deletes
			// the stored draft if the text is empty.
			onSaveDraft(chatEditBar.getContent());
		}
		CopyPasteWindow.hide();
		super.onDestroy();
	}

	void onSaveDraft(String draft)
	{
		new SaveDraft().execute(draft);
	}

	class ShowDraft extends AsyncTask<String, Integer, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			// The key is "public_draft_" followed by the account number, for example
			// "public_draft_123" for account "123".
			String key = "public_draft_" + mAccount;
			return CommonVariables.getIns().findDraft(key);
		}

		@Override
		protected void onPostExecute(String result)
		{
			// A non-empty draft is put back with the cursor at its end, and the edit bar replaces
			// the menu bar.
			if (!TextUtils.isEmpty(result))
			{
				chatEditBar.setDefault(result);
				chatEditBar.selectLast();
				chatEditBar.showView();
				chatMenuBar.hideView();
			}
		}
	}

	class SaveDraft extends AsyncTask<String, Integer, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			String key = "public_draft_" + mAccount;
			// An empty draft removes any stored one, so clearing the input leaves no old draft to
			// restore.
			if (TextUtils.isEmpty(params[0]))
			{
				CommonVariables.getIns().delDraft(key);
			}
			else
			{
				CommonVariables.getIns().addDraft(key, params[0]);
			}
			return params[0];
		}
	}

	private void handle(Activity activity, int position)
	{
		// Positions: 4 opens the picture picker, 5 opens the video picker, 6 starts a sketch on a
		// new temp jpg whose path filePath keeps for the result.
		switch (position)
		{
		case 4:
			showMediaActivity(activity, false);
			break;
		case 5:
			showMediaActivity(activity, true);
			break;
		case 6:
			filePath = UmUtil.createTempResPath("jpg");
			Intent intent = new Intent(activity, SketchActivity.class);
			intent.putExtra("sketch_path", filePath);
			activity.startActivityForResult(intent, 224);
			break;
		default:
			break;
		}
	}

	private void showMediaActivity(Activity activity, boolean isVideo)
	{
		Intent intent = new Intent(activity, PictureMainActivity.class);
		intent.putExtra("is_video", isVideo);
		intent.putExtra("account_name", "");
		intent.putExtra("from_activity",
				IntentData.SourceAct.IM_CHAT.ordinal());
		// The result comes back to onActivityResult under request code 128.
		activity.startActivityForResult(intent, 128);
	}

	@Override
	public void onSync()
	{
		// Asks the handler to close this screen.
		handler.sendEmptyMessage(POPUP_OUT);
	}

	/**
	 * These codes and POPUP_OUT only need to differ from one another, because handleMessage
	 * switches on them.
	 */
	private static final int MSG_UM_FINISH = 0x3E9;

	private static final int MSG_UM_PROCESS = 0x3E8;

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_UM_PROCESS:
				chatAdapter.onDownloadProgress(msg.arg1, msg.arg2,
						(Integer) msg.obj);
				break;
			case MSG_UM_FINISH:
				// A finish message without UmReceiveData is ignored.
				if (!(msg.obj instanceof UmReceiveData))
				{
					return;
				}
				// UmConstant.getFinishAction turns the raw action int from onFinish into the value
				// that onTransFinish takes.
				chatAdapter.onTransFinish((UmReceiveData) msg.obj,
						UmConstant.getFinishAction(msg.arg1));
				break;
			case POPUP_OUT:
				ActivityStack.getIns().popup(PublicNoChatActivity.this);
			default:
				break;
			}
		}
	};

}

/*
 * Shows the shared-file list of one group, passed in as the "groupInfo" extra. Users can page
 * through the list, filter it by file type, upload pictures or videos, and follow download and
 * upload progress. Requests go out from the thread pool or directly, and their results come back
 * as GroupZoneFunc broadcasts: GroupZoneReceive handles list, delete, upload and download events,
 * while a receiver registered only between onResume and onPause handles format-search pages.
 * Receivers update zoneLogic and fileTotalCount, then post a Message to handler, which rebuilds
 * the adapter's data source, the count text and the empty view. Both places that set the header
 * count show fileTotalCount plus zoneLogic.getSize().
 */
package com.huawei.espace.module.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ConstGroup;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.module.chat.ui.PictureMainActivity;
import com.huawei.espace.module.group.adapter.GroupZoneAdapter;
import com.huawei.espace.module.group.logic.GroupZoneLogic;
import com.huawei.espace.widget.GoogleRefreshView;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.TripleDialog;
import com.huawei.framework.BaseFuncReceiveData;
import com.huawei.groupzone.controller.DownloadFileReceiverData;
import com.huawei.groupzone.controller.GroupZoneFileDownLoadManager;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.controller.UploadFileReceiverData;
import com.huawei.groupzone.data.FileType;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.DeleteFileReceiverData;
import com.huawei.groupzone.data.receiverdata.DeleteUmServerFileData;
import com.huawei.groupzone.data.receiverdata.GetGroupFileReceiverData;
import com.huawei.groupzone.maahandler.GetGroupFileRequester;
import com.huawei.groupzone.maahandler.SearchGroupFileRequester;
import com.huawei.module.um.MediaRetriever;
import com.huawei.os.ActivityStack;
import com.huawei.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks from the search and upload icons wired up in initTopView.
 */
public class GroupZoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message.what codes for handler; PRE_DELETE_RESULT, UPLOAD_RESULT, REFRESH_ADAPTER,
     * SEARCH_REFRESH, FILE_UPLOAD_FAIL, FILE_DELETE and FILE_UMSERVER_DELETE each have one case in
     * handleMessage.
     */
    public final static int PRE_DELETE_RESULT = 48;

    public final static int UPLOAD_RESULT = 64;

    public final static int REFRESH_ADAPTER = 80;

    /**
     * Request codes matched in onActivityResult: REQUEST_FORMAT expects a "file_format" extra, and
     * REQUEST_PICTURE_VIDEO is used by both buttons of the upload dialog.
     */
    public final static int REQUEST_FORMAT = 16;

    public final static int REQUEST_PICTURE_VIDEO = 32;

    public final static int SEARCH_REFRESH = 96;

    public final static int FILE_UPLOAD_FAIL = 112;

    public final static int FILE_DELETE = 128;

    public final static int FILE_UMSERVER_DELETE = 144;

    /**
     * Page size: given to refreshView as its one-page count and sent as the page length in every
     * format search request.
     */
    public final static int PAGE_COUNT = 20;

    /**
     * Upload failure codes compared with getRetval() in the FILE_UPLOAD_FAIL case; each picks its
     * own toast, and any other value shows nothing.
     */
    private final static int MAX_SPACE_ERROR = 1008;

    private final static int PRE_UPLOAD_NO_RIGHT = 1007;

    private final static int MAX_FILE_ERROR = 1009;

    private TextView fileNumberTxt;

    private LinearLayout notDataLayout;

    private TextView notDataTxt;

    private ProgressBar notDataProgress;

    private GroupZoneLogic zoneLogic;

    private GroupZoneAdapter mFileAdapter;

    private String groupId;

    private ConstGroup mConstGroup;

    /**
     * Local broadcast actions registered through registerBroadcast and handled in
     * onBroadcastReceive; only the server-connect action is listed.
     */
    private String[] broadCastNames;

    private BaseReceiver zoneReceiver;

    /**
     * Actions zoneReceiver listens to; kept in a field so clearData can unregister the same array.
     */
    private String[] zoneBroadcast;

    /**
     * Rebuilt together with searchReceiver on every onResume and unregistered in onPause, so
     * search pages arriving while paused are not handled here.
     */
    private String[] searchBroadcast;

    private BaseReceiver searchReceiver;

    public final static String IS_GROUP_ZONE = "isGroupZone";

    /**
     * Set true in initListView and replaced by each list response; while false, reaching the
     * footer sends no request and updateView adds no loading footer.
     */
    private boolean hasHistory;

    /**
     * File type picked in the format screen, null until then; null, empty or the all-types string
     * means the normal list, and any other value means a paged search.
     */
    private String chooseFormat;

    private GoogleRefreshView refreshView;

    private int pageCount = PAGE_COUNT;

    // 服务器上分页下标
    private int pageNumber;

    // 记录群共享服务器上文件数量，处理文件服务器上
    // 删除文件，更新群共享文件的总数
    private int fileTotalCount;

    // 判断是否正在获取历史消息
    private boolean isSearching;

    @Override
    public void initializeData() {
        // Without a group object the activity is popped, because the rest of the screen reads
        // mConstGroup and groupId; an empty group id also pops it.
        Intent intent = getIntent();
        mConstGroup = (ConstGroup) intent.getSerializableExtra("groupInfo");
        if (mConstGroup == null) {
            ActivityStack.getIns().popup(this);
            return;
        }
        groupId = mConstGroup.getGroupId();
        if (TextUtils.isEmpty(groupId)) {
            ActivityStack.getIns().popup(this);
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.group_space);
        String str = getString(R.string.group_file);
        setTitle(str);
        initTopView();
        initListView();
        initCenterView();
        // Receivers are registered before loadFileData so the ack for the first page request has a
        // listener; the views are found first because handler cases touch refreshView,
        // notDataLayout and fileNumberTxt.
        registerReceive();
        loadFileData();
        GroupZoneFileDownLoadManager.getInstance().printWaitQueueInfo();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Each search ack appends one page and advances pageNumber, so the next footer load asks
        // for the following page; for example, after a refresh sets pageNumber to 1, the first ack
        // moves it to 2.
        searchBroadcast = new String[] {"file_search_from_search_ack"};
        searchReceiver = new BaseReceiver() {
            
            @Override
            public void onReceive(String action, BaseData data) {
                if ("file_search_from_search_ack".equals(action)) {
                    isSearching = false;
                    getGroupFile(data);
                    pageNumber = pageNumber + 1;
                }
            }
        };
        GroupZoneFunc.ins().registerBroadcast(searchReceiver, searchBroadcast);
        // zoneReceiver stays registered while paused, so file states can change without a redraw;
        // resuming stops any leftover refresh spinner and redraws the rows.
        refreshView.setRefreshing(false);
        mFileAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Undoes registerReceive; the search receiver is unregistered separately in onPause.
        GroupZoneFunc.ins().unRegisterBroadcast(zoneReceiver, zoneBroadcast);
        unRegisterBroadcast(broadCastNames);
    }
    @Override
    protected void onPause() {
        GroupZoneFunc.ins().unRegisterBroadcast(searchReceiver,searchBroadcast);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Returns early when isFastClick reports a repeated tap, before any screen or dialog is
        // opened.
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
        case com.huawei.espacev2.R.id.space_search_img:
            // The search screen gets the group under the same "groupInfo" key that initializeData
            // reads.
            Intent intent = new Intent(GroupZoneActivity.this, GroupZoneSearchActivity.class);
            intent.putExtra("groupInfo", mConstGroup);
            startActivity(intent);
            break;

        case com.huawei.espacev2.R.id.space_upload_img:
            showUploadDialog();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled picks are ignored; when offline, only the empty or offline view is updated and
        // no request is sent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (DialogUtil.checkOffline()) {
            updateNotDataView();
            return;
        }
        switch (requestCode) {
        // 按格式选择
        case REQUEST_FORMAT:
            // 默认人工触发一次刷新
            pageNumber = 1;
            // pageNumber is reset before the format check, so even an empty format leaves the page
            // index at 1.
            String format = data.getStringExtra("file_format");
            if (TextUtils.isEmpty(format)) {
                return;
            }
            // Search mode is set and fileTotalCount zeroed before SEARCH_REFRESH is posted; if
            // fileTotalCount plus zoneLogic.getSize() is then 0, the handler shows the pull
            // spinner instead of the empty view while the search runs.
            zoneLogic.setIsSearch(true);
            fileTotalCount = 0;
            Message msg = handler.obtainMessage();
            msg.what = SEARCH_REFRESH;
            handler.sendMessage(msg);
            chooseFormat = format;
            // Picking the all-types entry marks the group's files read and sends
            // file_changed_notify, as a pull-to-refresh does; refreshData then loads the normal
            // list rather than a search.
            if (format.equals(getString(com.huawei.media.R.string.total_type))) {
                GroupZoneFunc.ins().markGroupFileRead(groupId);
                GroupZoneFunc.ins().sendBroadcast("file_changed_notify",null);
            }
            refreshData(chooseFormat);
            break;
        case REQUEST_PICTURE_VIDEO:
            // 图片和录像
            handlerChoosePictureVideo(data);
            break;

        default:
            break;
        }
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        String action = data.action;
        // On reconnect, the list is reloaded only while the empty or offline view is visible.
        if ("com.huawei.espace.service.connecttoserver".equals(action)) {
            if (SelfDataHandler.getIns().getSelfData().isConnect() && notDataLayout.getVisibility() == View.VISIBLE) {
                refreshLogic();
            }
        }
    }

    private void initTopView() {
        fileNumberTxt = (TextView) findViewById(com.huawei.espacev2.R.id.space_file_number);
        View searchImg = findViewById(com.huawei.espacev2.R.id.space_search_img);
        View uploadImg = findViewById(com.huawei.espacev2.R.id.space_upload_img);
        
        fileNumberTxt.setVisibility(View.VISIBLE);
        searchImg.setVisibility(View.VISIBLE);
        uploadImg.setVisibility(View.VISIBLE);
        
        searchImg.setOnClickListener(this);
        uploadImg.setOnClickListener(this);
    }

    private void initListView() {
        // zoneLogic must exist before the adapter, whose data source is zoneLogic.getTotalData();
        // handler sets that source again after each change.
        zoneLogic = new GroupZoneLogic();
        ListView fileList = initRefreshView();
        hasHistory = true;
        mFileAdapter = new GroupZoneAdapter(this, mConstGroup);
        mFileAdapter.setDataSource(zoneLogic.getTotalData());
        mFileAdapter.setListView(fileList);
        mFileAdapter.setDeleteListener(new DeleteListener());
        // The loading footer is added before setAdapter and removed right after, so the list
        // starts without it; updateView adds it back only while hasHistory is true.
        refreshView.addFooterLoading();
        fileList.setAdapter(mFileAdapter);
        refreshView.removeFooterLoading();
    }

    private void initCenterView() {
        notDataLayout = (LinearLayout) findViewById(com.huawei.espacev2.R.id.not_data_layout);
        notDataTxt = (TextView) findViewById(com.huawei.espacev2.R.id.not_data_txt);
        notDataProgress = (ProgressBar) findViewById(com.huawei.espacev2.R.id.not_data_progressbar);
        // The center progress stays visible until the first updateNotDataView call hides it.
        notDataProgress.setVisibility(View.VISIBLE);
    }

    private void loadFileData() {
        // When connected, a pool task reads the group's files still waiting to upload, sends the
        // first-page list request with a null last file id, and adds the pending uploads to
        // zoneLogic; the list itself arrives later as file_get_from_server_ack.
        if (SelfDataHandler.getIns().getSelfData().isConnect()) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    List<GroupFile> uploadFiles = GroupZoneFunc.ins().getToBeUploadedFile(groupId);
                    // 获取第一个请求的数据
                    GetGroupFileRequester intenter = new GetGroupFileRequester();
                    intenter.sendRequest(groupId, null);
                    zoneLogic.addAllToUploadFiles(uploadFiles);
                }
            };
            ThreadManager.getInstance().addToFixedThreadPool(runnable);
        } else {
            updateNotDataView();
        }
    }

    private void updateNotDataView() {
        // The empty view shows only when fileTotalCount plus zoneLogic.getSize() is 0; with 0
        // server files but 2 pending uploads it stays hidden. Its text depends on whether the
        // client is connected.
        if (fileTotalCount + zoneLogic.getSize() == 0) {
            notDataLayout.setVisibility(View.VISIBLE);
            notDataTxt.setText(SelfDataHandler.getIns().getSelfData().isConnect() ? R.string.no_file
                    : R.string.group_zone_offline_tip);
            notDataTxt.setVisibility(View.VISIBLE);
        } else {
            notDataLayout.setVisibility(View.GONE);
            notDataTxt.setVisibility(View.GONE);
        }
        // Always ends footer loading, the pull refresh and the center progress, so every path that
        // calls it leaves no spinner running.
        refreshView.removeFooterLoading();
        refreshView.setRefreshing(false);
        notDataProgress.setVisibility(View.GONE);
    }

    private void showUploadDialog() {
        // Both buttons open PictureMainActivity with REQUEST_PICTURE_VIDEO: the left one asks for
        // original pictures, and the right one sets is_video, which handlerChoosePictureVideo
        // checks on the result.
        final TripleDialog uploadDialog = new TripleDialog(this);
        uploadDialog.setTitle(R.string.upload_file);
        uploadDialog.setLeftText(R.string.select_pic);
        uploadDialog.setRightText(R.string.select_video);
        uploadDialog.setLeftButtonListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GroupZoneActivity.this, PictureMainActivity.class);
                // A missing group or a group limit of zero or less falls back to 52428800L; for
                // example, getFileMaxSize() of 0 sends 52428800 as fileMaxsize.
                long size = mConstGroup == null?0l:mConstGroup.getFileMaxSize();
                intent.putExtra("fileMaxsize", size > 0? size : 52428800L);
                intent.putExtra("alwaysOriginImg", true);
                intent.putExtra("timeLimit",false);
                startActivityForResult(intent, REQUEST_PICTURE_VIDEO);
                uploadDialog.dismiss();
            }
        });
        uploadDialog.setRightButtonListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GroupZoneActivity.this, PictureMainActivity.class);
                long size = mConstGroup == null?0l:mConstGroup.getFileMaxSize();
                intent.putExtra("fileMaxsize", size > 0? size : 52428800L);
                intent.putExtra("is_video", true);
                intent.putExtra("timeLimit",false);
                startActivityForResult(intent, REQUEST_PICTURE_VIDEO);
                uploadDialog.dismiss();
            }
        });
        uploadDialog.show();
    }

    private void handlerChoosePictureVideo(Intent data) {
        // Video results carry a single path in videoPath, while picture results carry the list
        // under selectpaths.
        if (data == null) {
        	Logger.debug("eSpaceApp", "data is null");
            return;
        }
        if (data.getBooleanExtra("is_video", false)) {
            uploadVideo(data.getStringExtra("videoPath"));
        } else {
            uploadPicture(data);
        }
    }

    /**
     * Called by the adapter. onDelete returns whether zoneLogic removed the file, and only then
     * rebuilds the combined list and the count text from fileTotalCount plus zoneLogic.getSize().
     */
    private class DeleteListener implements GroupZoneAdapter.DeleteListener {

        @Override
        public boolean onDelete(GroupFile file) {
            if (zoneLogic.delete(file)) {
                zoneLogic.addAllToTotal();
                String str = "(" + (fileTotalCount + zoneLogic.getSize()) + ")";
                fileNumberTxt.setText(str);
                mFileAdapter.setDataSource(zoneLogic.getTotalData());
                mFileAdapter.notifyDataSetChanged();
                return true;
            }
            return false;
        }

        @Override
        public boolean updateStatus(GroupFile file) {
            // Records the file as a successful download in zoneLogic and always returns true.
            zoneLogic.downloadUpdate(file, true);
            return true;
        }
    }

    /**
     * On a pool thread, uploadGroupZoneFile returns the entries to show; they go into the upload
     * list and the combined list before UPLOAD_RESULT asks handler to redraw.
     */
    private void uploadVideo(String videoPath) {
        final String finalVideoPath = videoPath;
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                List<GroupFile> uploadFiles = GroupZoneFunc.uploadGroupZoneFile(ImFunc.getIns(), groupId,
                        finalVideoPath);
                zoneLogic.addAllToUploadFiles(uploadFiles);
                zoneLogic.addAllToTotal();
                Message msg = handler.obtainMessage();
                msg.what = UPLOAD_RESULT;
                handler.sendMessage(msg);
            }
        };
        ThreadManager.getInstance().addToFixedThreadPool(runnable);
    }

    @SuppressWarnings("unchecked")
    private void uploadPicture(Intent data) {
        //返回选择的图片
        final List<MediaRetriever.Item> paths =
                (ArrayList<MediaRetriever.Item>) data.getSerializableExtra("selectpaths");
        if(paths == null || paths.isEmpty()) {
            return;
        }

        // All selected paths are uploaded one after another in a single pool task, with one
        // UPLOAD_RESULT per picture so each appears as soon as it is queued.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                for (MediaRetriever.Item item : paths) {
                    List<GroupFile> uploadFiles = GroupZoneFunc.uploadGroupZoneFile(ImFunc.getIns(), groupId,
                            item.getFilePath());
                    zoneLogic.addAllToUploadFiles(uploadFiles);
                    zoneLogic.addAllToTotal();
                    Message msg = handler.obtainMessage();
                    msg.what = UPLOAD_RESULT;
                    handler.sendMessage(msg);
                }
            }
        };
        ThreadManager.getInstance().addToFixedThreadPool(runnable);
    }

    /**
     * Assigns refreshView as a side effect, which initListView relies on right after; pull-down
     * goes to RefreshListener and reaching the footer goes to FooterListener.
     */
    private ListView initRefreshView() {
        ListView fileList = (ListView) findViewById(com.huawei.espacev2.R.id.space_file_list);
        refreshView = (GoogleRefreshView) findViewById(com.huawei.espacev2.R.id.refresh_view);
        refreshView.setColorSchemeColors(getResources().getColor(com.huawei.espacev2.R.color.tab_bg));
        refreshView.setListView(fileList);
        refreshView.setOnePageCount(pageCount);
        refreshView.setOnLoadMoreListener(new FooterListener());
        refreshView.setOnRefreshListener(new RefreshListener());
        return fileList;
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            refreshLogic();
        }
    }
    
    /**
     * Shared by pull-to-refresh and reconnect. When offline it only updates the empty view;
     * otherwise it marks the group's files read, restores search mode from chooseFormat (a null
     * format keeps normal mode) and restarts paging at page 1.
     */
    private void refreshLogic() {
        if (DialogUtil.checkOffline()) {
            updateNotDataView();
            return;
        }
        GroupZoneFunc.ins().markGroupFileRead(groupId);
        GroupZoneFunc.ins().sendBroadcast("file_changed_notify",null);
        zoneLogic.setIsSearch(isSpecificFormatSearch());
        // 默认人工触发一次刷新
        pageNumber = 1;
        refreshData(chooseFormat);
    }

    private class FooterListener implements GoogleRefreshView.OnLoadFooterListener {
        @Override
        public void onLoadFooterData() {
            // With no more history or when offline, isSearching is cleared so a later load is not
            // blocked, and the footer is stopped.
            if (!hasHistory || DialogUtil.checkOffline()) {
                isSearching = false;
                updateNotDataView();
                return;
            }
            // The footer is shown before the isSearching check, so a second scroll during a
            // pending request only redraws and sends nothing.
            refreshView.addFooterLoading();
            mFileAdapter.notifyDataSetChanged();
            if (isSearching) {
                return;
            }
            isSearching = true;
            // Search mode pages by pageNumber, which the search receiver advances; normal mode
            // pages by the id of the last file zoneLogic holds.
            if (zoneLogic.isSearch()) {
                // 查询搜索的文件
                (new SearchGroupFileRequester()).sendRequest(groupId, pageNumber, pageCount, null,
                        FileType.getFileTypeByDetail(chooseFormat));
            } else {
                searchGroupFile(zoneLogic.getLastFileId());
            }
        }

        private void searchGroupFile(String lastfileId) {
            // 查询普通文件
            (new GetGroupFileRequester()).sendRequest(groupId, lastfileId);
        }
    }

    /**
     * View changes are routed through handler messages or handler.post, while the zoneLogic and
     * fileTotalCount updates happen where the broadcast is delivered.
     */
    private final class GroupZoneReceive implements BaseReceiver {

        @Override
        public void onReceive(String action, BaseData data) {
            if ("file_get_from_server_ack".equals(action)) {
                // 更新获取的数据，同时更新界面
                isSearching = false;
                getGroupFile(data);
            } else if ("file_delete_from_server_ack".equals(action)) {
                // Decremented for every delete ack before FILE_DELETE is posted, so updateView in
                // that case shows the lower count; the result code is checked only in the handler.
                fileTotalCount--;
                Message msg = new Message();
                msg.what = FILE_DELETE;
                msg.obj = data;
                handler.sendMessage(msg);
            } else if ("file_pre_delete_ack".equals(action)) {
                // Only BaseFuncReceiveData is forwarded, because the PRE_DELETE_RESULT case casts
                // msg.obj to it.
                if (data instanceof BaseFuncReceiveData) {
                    Message msg = new Message();
                    msg.what = PRE_DELETE_RESULT;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            } else if ("file_delete_from_um_server_notify".equals(action)) {
                Message msg = new Message();
                msg.what = FILE_UMSERVER_DELETE;
                msg.obj = data;
                handler.sendMessage(msg);
            } else if ("upload_file_success".equals(action)) {
                // On success the file moves to its uploaded state in zoneLogic, and fileTotalCount
                // gains one because it now counts as a server file.
                if (!(data instanceof UploadFileReceiverData)) {
                    return;
                }
                UploadFileReceiverData mData = (UploadFileReceiverData) data;
                GroupFile file = mData.getGroupFile();
                zoneLogic.uploadSuccessUpdate(file);
                fileTotalCount++;
                Message msg = new Message();
                msg.what = REFRESH_ADAPTER;
                handler.sendMessage(msg);
            } else if ("download_file_success".equals(action)) {
                if (!(data instanceof DownloadFileReceiverData)) {
                    return;
                }
                DownloadFileReceiverData mData = (DownloadFileReceiverData) data;
                GroupFile file = mData.getGroupFile();
                zoneLogic.downloadUpdate(file, true);
                Message msg = new Message();
                msg.what = REFRESH_ADAPTER;
                handler.sendMessage(msg);
            } else if ("download_file_fail".equals(action)) {
                if (!(data instanceof DownloadFileReceiverData)) {
                    return;
                }
                DownloadFileReceiverData mData = (DownloadFileReceiverData) data;
                GroupFile file = mData.getGroupFile();
                // A failed thumbnail is marked with STATUS_THUMBNAIL_FAIL before zoneLogic sees it, so
                // the adapter can render it differently from a full download failure.
                if (file.isThumbnailImg()) {
                    file.setStatus(GroupFile.STATUS_THUMBNAIL_FAIL);
                }
                zoneLogic.downloadUpdate(file, false);
                Message msg = new Message();
                msg.what = REFRESH_ADAPTER;
                // Only full-file failures pass the cloud status code; a thumbnail leaves arg1 at
                // 0, which handleDownloadResultPrompt ignores, so a failed thumbnail shows no
                // toast.
                if (!file.isThumbnailImg()) {
                    msg.arg1 = mData.getCloudStatusCode();
                }
                Logger.debug("eSpaceApp", "cloudStatus code= " + msg.arg1);
                handler.sendMessage(msg);
            } else if ("DOWNLOAD_trans_progress".equals(action) 
                    || "upload_file_fail".equals(action)
                    || "UPLOAD_trans_progress".equals(action)){
                // For uploads, both failure and progress post FILE_UPLOAD_FAIL with the return
                // value; the handler toasts only for the three listed codes, so any other value
                // shows nothing.
                switch (action) {
                case "DOWNLOAD_trans_progress":
                    if (data instanceof DownloadFileReceiverData) {
                        GroupFile file = ((DownloadFileReceiverData) data).getGroupFile();
                        zoneLogic.downloadProgressUpdate(file);
                    }
                    break;
                case "upload_file_fail":
                case "UPLOAD_trans_progress":
                    if (data instanceof UploadFileReceiverData) {
                        UploadFileReceiverData mData = (UploadFileReceiverData) data;
                        GroupFile file = mData.getGroupFile();
                        zoneLogic.uploadUpdate(file);
                        Message msg = Message.obtain();
                        msg.what = FILE_UPLOAD_FAIL;
                        msg.arg1 = mData.getRetval();
                        handler.sendMessage(msg);
                    }
                    break;
                default:
                    break;
                }
                // All three actions end with a plain redraw; the adapter's data source is not
                // replaced here.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        mFileAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
    
    /**
     * False for null, empty or the all-types string; true for any other chosen format.
     */
    private boolean isSpecificFormatSearch() {
        return !TextUtils.isEmpty(chooseFormat)
                && !chooseFormat.equals(getString(com.huawei.media.R.string.total_type));
    }

    /**
     * A specific format sends the search for page pageNumber directly; otherwise search mode is
     * turned off and loadFileData requests the first normal page.
     */
    private void refreshData(String type) {
        if (isSpecificFormatSearch()) {
            (new SearchGroupFileRequester()).sendRequest(groupId, pageNumber, pageCount, null,
                    FileType.getFileTypeByDetail(type));
        } else {
            // 查询普通文件
            zoneLogic.setIsSearch(false);
            loadFileData();
        }
    }

    /**
     * Used by both list and search acks. Only GetGroupFileReceiverData updates the list,
     * fileTotalCount and hasHistory; other data passes a null list and keeps the last total and
     * history flag. UPLOAD_RESULT then redraws through updateView.
     */
    private void getGroupFile(BaseData data) {
        List<GroupFile> list = null;
        if (data instanceof GetGroupFileReceiverData) {
            list = ((GetGroupFileReceiverData) data).getGroupFiles();
            fileTotalCount = ((GetGroupFileReceiverData) data).getFileTotal();
            hasHistory = !((GetGroupFileReceiverData) data).isNoHistory();
        }
        zoneLogic.addDataToRequestList(list);
        zoneLogic.addAllToTotal();
        Message msg = handler.obtainMessage();
        msg.what = UPLOAD_RESULT;
        handler.sendMessage(msg);
    }

    private void registerReceive() {
        // The same array is passed to unRegisterBroadcast in clearData.
        zoneBroadcast = new String[] {"file_get_from_server_ack", "file_delete_from_server_ack",
                "file_pre_delete_ack", "download_file_fail", "download_file_success", "DOWNLOAD_trans_progress",
                "upload_file_fail", "upload_file_success", "UPLOAD_trans_progress",
                "file_delete_from_um_server_notify"};
        zoneReceiver = new GroupZoneReceive();
        GroupZoneFunc.ins().registerBroadcast(zoneReceiver, zoneBroadcast);
        broadCastNames = new String[] {"com.huawei.espace.service.connecttoserver"};
        registerBroadcast(broadCastNames);
    }

    /**
     * Created with no looper argument while the activity is constructed, so it runs on the
     * activity's main thread and every case may touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            GroupFile file;
            switch (msg.what) {
            case SEARCH_REFRESH:
                // While a new search is pending and nothing is listed, the pull spinner stands in
                // for the empty view.
                mFileAdapter.setDataSource(zoneLogic.getTotalData());
                mFileAdapter.notifyDataSetChanged();
                if (fileTotalCount + zoneLogic.getSize() == 0) {
                    refreshView.setRefreshing(true);
                    notDataLayout.setVisibility(View.GONE);
                    notDataTxt.setVisibility(View.GONE);
                }
                break;
            // 删除文件要判断错误码
            case PRE_DELETE_RESULT:
                // A result of 0 counts as a failure here: the delete progress closes and the
                // failure toast shows; any other result only redraws.
                if (((BaseFuncReceiveData) msg.obj).getResult() == 0) {
                    mFileAdapter.dismissDeleteProcess();
                    DialogUtil.showToast(GroupZoneActivity.this,
                            LocContext.getContext().getString(R.string.groupfile_delete_fail_tip));
                } 
                
                mFileAdapter.notifyDataSetChanged();
                
                break;

            case REFRESH_ADAPTER:
                // arg1 is 0 unless a full-file download failed, in which case it holds the cloud
                // status code.
                mFileAdapter.setDataSource(zoneLogic.getTotalData());
                mFileAdapter.notifyDataSetChanged();
                // 根据下载结果码提示
                handleDownloadResultPrompt(msg.arg1);
                break;

            case UPLOAD_RESULT:
                // updateView runs first so the empty view, count text and footer match zoneLogic
                // before the list is redrawn.
                updateView();
                mFileAdapter.setDataSource(zoneLogic.getTotalData());
                mFileAdapter.notifyDataSetChanged();
                break;

            case FILE_UPLOAD_FAIL:
                int error = msg.arg1;
                // Only these three return values toast; the first uses showSingleToast and the
                // other two use showToast.
                if (PRE_UPLOAD_NO_RIGHT == error) {
                    DialogUtil
                            .showSingleToast(GroupZoneActivity.this,
                                    LocContext.getContext().getString(R.string.file_prepare_upload_no_right));
                } else if (MAX_SPACE_ERROR == error) {
                    DialogUtil.showToast(GroupZoneActivity.this,
                            LocContext.getContext().getString(com.huawei.media.R.string.upload_507_tip));
                    
                } else if (MAX_FILE_ERROR == error) {
                    DialogUtil
                            .showToast(GroupZoneActivity.this,
                                    LocContext.getContext().getString(R.string.file_prepare_upload_max));
                    
                }
                break;

            case FILE_DELETE:
                // A non-zero um result closes the delete progress with the failure toast; in every
                // case the count, empty view and list are refreshed.
                if (msg.obj instanceof DeleteFileReceiverData) {
                    DeleteFileReceiverData receiverData = (DeleteFileReceiverData) msg.obj;
                    if (receiverData.getDeleteUmResult() != 0){
                        mFileAdapter.dismissDeleteProcess();
                        DialogUtil
                                .showToast(GroupZoneActivity.this,
                                        LocContext.getContext().getString(R.string.groupfile_delete_fail_tip));
                    }
                }
                updateView();
                mFileAdapter.setDataSource(zoneLogic.getTotalData());
                mFileAdapter.notifyDataSetChanged();
                break;

            case FILE_UMSERVER_DELETE:
                // A result of 0 removes the file from the adapter's local data, and any other
                // value shows the failure toast; the delete progress is closed either way.
                if (!(msg.obj instanceof DeleteUmServerFileData)) {
                    return;
                }
                DeleteUmServerFileData deleteUmData = (DeleteUmServerFileData) msg.obj;
                if (deleteUmData.getDeleteUmResult() == 0) {
                    file = deleteUmData.getGroupFile();
                    mFileAdapter.deleteLocalData(file);
                } else {
                    DialogUtil.showToast(GroupZoneActivity.this,
                            LocContext.getContext().getString(R.string.groupfile_delete_fail_tip));
                }
                mFileAdapter.dismissDeleteProcess();
                break;

            default:
                break;
            }
        }

        private void handleDownloadResultPrompt(int cloudStatus) {
            // Toasts only when the file preview screen is not in front; 403 and 123 each pick a
            // message, and any other code, including 0, shows nothing.
            if (cloudStatus == 403
                    && !Tools.isFilePreviewActivityForeground()) {
                DialogUtil.showToast(GroupZoneActivity.this, LocContext.getContext().getString(R.string.file_limit));
            }

            if (cloudStatus == 123) {
                if(!Tools.isFilePreviewActivityForeground()){
                    DialogUtil.showToast(GroupZoneActivity.this,
                        LocContext.getContext().getString(R.string.file_download_error));
                }
            }
        }

        private void updateView() {
            updateNotDataView();
            // For example, 18 server files and 2 local entries show "(20)"; the footer comes back
            // only while hasHistory is true, so the last page gets none.
            String str = "(" + (fileTotalCount + zoneLogic.getSize()) + ")";
            fileNumberTxt.setText(str);
            // 判断是否可以继续获取历史数据
            if (hasHistory) {
                refreshView.addFooterLoading();
            }
        }
    };
}

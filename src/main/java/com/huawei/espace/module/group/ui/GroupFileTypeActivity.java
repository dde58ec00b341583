/*
 * Shows the group-space files of one chosen file type, loaded from the server a page at a time.
 * initializeData reads the group and the format from the intent. initializeComposition builds the
 * views, registers the receivers and then sends the first typed search. Server answers arrive as
 * broadcasts: the receivers update the GroupZoneLogic list and the running total, then post codes
 * to handler, which redraws the adapter, the count text and the empty view. pageNumber starts at 1
 * for each fresh search and rises by one per search ack, and the count shown is always
 * fileTotalCount plus zoneLogic.getSize().
 */
package com.huawei.espace.module.group.ui;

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
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ConstGroup;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.group.adapter.GroupZoneAdapter;
import com.huawei.espace.module.group.logic.GroupZoneLogic;
import com.huawei.espace.widget.GoogleRefreshView;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.framework.BaseFuncReceiveData;
import com.huawei.groupzone.controller.DownloadFileReceiverData;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.controller.UploadFileReceiverData;
import com.huawei.groupzone.data.FileType;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.DeleteFileReceiverData;
import com.huawei.groupzone.data.receiverdata.DeleteUmServerFileData;
import com.huawei.groupzone.data.receiverdata.GetGroupFileReceiverData;
import com.huawei.groupzone.maahandler.GetGroupFileRequester;
import com.huawei.groupzone.maahandler.SearchGroupFileRequester;
import com.huawei.os.ActivityStack;
import com.huawei.utils.Tools;

import java.util.List;

/**
 * 选择群空间选定类型界面
 * 
 */
public class GroupFileTypeActivity extends BaseActivity implements
        View.OnClickListener {
    
    /**
     * 附件预删除返回结果
     */
    public static final int PRE_DELETE_RESULT = 0x110;
    
    /**
     * 上传成功/获取文件列表返回结果
     */
    public static final int UPLOAD_RESULT = 0x080;
    
    /**
     * 附件删除返回结果
     */
    public static final int FILE_DELETE = 0x010;

    /**
     * umserver删除返回结果
     */
    public static final int FILE_UMSERVER_DELETE = 0x011;

    /**
     * 按类型搜索刷新
     */
    public static final int SEARCH_REFRESH = 0x100;
    
    /**
     * 刷新adapter
     */
    public static final int REFRESH_ADAPTER = 0x090;
    
    /**
     * 每页文件数量
     */
    public static final int PAGE_COUNT = 20;
    
    /**
     * Group read from the "groupInfo" extra; it is also handed to the adapter, which uses it for
     * its rows.
     */
    private ConstGroup mConstGroup;
    /**
     * Actions registered for zoneReceiver, kept so clearData can unregister the same array.
     */
    private String[] zoneBroadcast;
    /**
     * Connect-state action registered through the base activity; its broadcasts reach
     * onBroadcastReceive.
     */
    private String[] broadCastNames;
    private String groupId;
    /**
     * Format name used as the title; FileType.getFileTypeByDetail turns it into the search
     * category, and the localized total_type string marks the "all types" case.
     */
    private String chooseFormat;
    /**
     * Holds the loaded files; after each change its getTotalData result is fed to the adapter
     * again.
     */
    private GroupZoneLogic zoneLogic;
    private GroupZoneAdapter mFileAdapter;
    
    /**顶部显示群空间文件数量*/
    private TextView fileNumberTxt;
    
    /**下拉刷新*/
    private GoogleRefreshView refreshView;
    
    /**
     * Total from the last file-list ack, decremented on each delete ack and incremented on upload
     * success; the header shows it plus zoneLogic.getSize(), so a total of 0 with 20 loaded files
     * reads "(20)".
     */
    private int fileTotalCount;
    /**
     * One-based page for the next typed search request; reset to 1 before a fresh search.
     */
    private int pageNumber;
    private int pageCount = PAGE_COUNT;

    private LinearLayout notDataLayout;
    private TextView notDataTxt;
    private ProgressBar notDataProgress;

    // 是否有历史
    private boolean hasHistory;
    
    /**根据类型获取最新数据 广播*/
    protected String[] searchBroadcast;
    protected BaseReceiver searchReceiver;
    
    
    @Override
    public void initializeData() {
        // With no group extra the activity is popped and the method returns, so groupId is never
        // read from a null group.
        mConstGroup = (ConstGroup) getIntent()
                .getSerializableExtra("groupInfo");
        if (null == mConstGroup) {
            ActivityStack.getIns().popup(this);
            return;
        }
        groupId = mConstGroup.getGroupId();
        chooseFormat = getIntent().getStringExtra(
                "file_format");// 用户选定的
        // An empty group id or format also pops the activity, since neither a request nor a title
        // can be built without them.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(chooseFormat)) {
            ActivityStack.getIns().popup(this);
        }
    }
    
    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.group_space);
        setTitle(chooseFormat);
        // Order matters: refreshView, notDataLayout and the count text must exist before the
        // receivers and initChooseFormat can touch them, and receivers are registered before the
        // first search goes out.
        initTopView();
        initListView();
        initCenterView();
        registerReceive();
        // 刷新数据，显示选定类型
        initChooseFormat(chooseFormat);
    }

    /**
     * Keeps only the file count visible; the search, format and upload icons are hidden on this
     * screen.
     */
    private void initTopView() {
        fileNumberTxt = (TextView) findViewById(com.huawei.espacev2.R.id.space_file_number);
        View file_search_img = findViewById(com.huawei.espacev2.R.id.space_search_img);
        View file_format_img = findViewById(com.huawei.espacev2.R.id.space_format_img);
        View file_upload = findViewById(com.huawei.espacev2.R.id.space_upload_img);
        fileNumberTxt.setVisibility(View.VISIBLE);
        file_search_img.setVisibility(View.GONE);
        file_format_img.setVisibility(View.GONE);
        file_upload.setVisibility(View.GONE);
    }

    private void initListView() {
        zoneLogic = new GroupZoneLogic();
        ListView listView =  initRefreshView();
        // Starts as true so the first pull-up load is allowed until an ack reports that no older
        // files remain.
        hasHistory = true;
        mFileAdapter = new GroupZoneAdapter(this, mConstGroup);
        mFileAdapter.setDataSource(zoneLogic.getTotalData());
        mFileAdapter.setDeleteListener(new GroupZoneAdapter.DeleteListener() {
            
            // Returns true only when zoneLogic.delete succeeds; the list is rebuilt and the count
            // redrawn at once, while fileTotalCount itself drops later, when the delete ack
            // arrives.
            @Override
            public boolean onDelete(GroupFile groupFile) {
                if (zoneLogic.delete(groupFile)) {
                    zoneLogic.addAllToTotal();
                    String file = "(" + (fileTotalCount + zoneLogic.getSize()) + ")";
                    fileNumberTxt.setText(file);
                    mFileAdapter.setDataSource(zoneLogic.getTotalData());
                    mFileAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
            
            @Override
            public boolean updateStatus(GroupFile file) {
                // Marks the file through downloadUpdate with true and always reports success to
                // the adapter.
                zoneLogic.downloadUpdate(file, true);
                return true;
            }
            
        });
        // 刷新view默认隐藏加载view，首次加载确保有加载view显示
        refreshView.addFooterLoading();
        listView.setAdapter(mFileAdapter);
        refreshView.removeFooterLoading();
    }
    
    /**
     * Pull-down goes to RefreshListener, which calls refreshLogic, and pull-up goes to
     * FooterListener; one page is PAGE_COUNT rows. The list is returned so the caller can attach
     * the adapter.
     */
    private ListView initRefreshView() {
        ListView listView = (ListView) findViewById(com.huawei.espacev2.R.id.space_file_list);
        refreshView = (GoogleRefreshView) findViewById(com.huawei.espacev2.R.id.refresh_view);
        refreshView.setColorSchemeColors(getResources().getColor(com.huawei.espacev2.R.color.tab_bg));
        refreshView.setListView(listView);
        refreshView.setOnePageCount(PAGE_COUNT);
        refreshView.setOnLoadMoreListener(new FooterListener());
        refreshView.setOnRefreshListener(new RefreshListener());
        return listView;
    }
    
    /**
     * Sends a request only for a specific type; for the total_type format nothing is sent. It uses
     * the current pageNumber, so callers set it first, and the answer returns as
     * "file_search_from_search_ack" to searchReceiver.
     */
    private void refreshData(String format) {
        if (isSpecificFormatSearch()) {
            SearchGroupFileRequester searchRequester = new SearchGroupFileRequester();
            int category = FileType.getFileTypeByDetail(format);
            searchRequester.sendRequest(groupId, pageNumber, pageCount, null,
                    category);
        }
    }
    
    /**
     * Offline, it only shows the empty or offline state and stops the spinners. Online, it marks
     * the group's files read, broadcasts "file_changed_notify", then searches again from page 1.
     */
    private void refreshLogic() {
        if (DialogUtil.checkOffline()) {
            updateNotDataView();
            return;
        }
        GroupZoneFunc.ins().markGroupFileRead(groupId);
        GroupZoneFunc.ins().sendBroadcast(
                "file_changed_notify", null);
        zoneLogic.setIsSearch(isSpecificFormatSearch());
        pageNumber = 1;
        // search文件的逻辑
        refreshData(chooseFormat);
    }
    
    /**
     * False when the format is empty or equals the localized total_type string, so choosing "all
     * types" makes refreshData send nothing.
     */
    private boolean isSpecificFormatSearch() {
        return !TextUtils.isEmpty(chooseFormat)
                && !chooseFormat.equals(getString(com.huawei.media.R.string.total_type));
    }
    
    /**
     * Shared end point for offline checks and loaded results: with zero files it shows no_file
     * when connected or the offline tip when not, otherwise hides the empty view. In every case
     * the footer loader, the pull spinner and the centre progress are stopped.
     */
    private void updateNotDataView() {
        if (fileTotalCount + zoneLogic.getSize() == 0) {
            notDataLayout.setVisibility(View.VISIBLE);
            int id = SelfDataHandler.getIns().getSelfData().isConnect() ? R.string.no_file
                    : R.string.group_zone_offline_tip;
            notDataTxt.setText(id);
            notDataTxt.setVisibility(View.VISIBLE);
        }
        else {
            notDataLayout.setVisibility(View.GONE);
            notDataTxt.setVisibility(View.GONE);
        }
        refreshView.removeFooterLoading();
        refreshView.setRefreshing(false);
        notDataProgress.setVisibility(View.GONE);
    }

    private void initCenterView() {
        notDataLayout = (LinearLayout) findViewById(com.huawei.espacev2.R.id.not_data_layout);
        notDataTxt = (TextView) findViewById(com.huawei.espacev2.R.id.not_data_txt);
        notDataProgress = (ProgressBar) findViewById(com.huawei.espacev2.R.id.not_data_progressbar);
        // The centre progress shows from the start until the first updateNotDataView hides it.
        notDataProgress.setVisibility(View.VISIBLE);
    }

    private void registerReceive() {
        zoneBroadcast = new String[] { 
            "file_get_from_server_ack",
            "file_delete_from_server_ack",
            "file_pre_delete_ack",
            "download_file_fail",
            "download_file_success",
            "DOWNLOAD_trans_progress",
            "file_delete_from_um_server_notify",
        };
        // Handles list, delete, pre-delete, um-server delete and download actions; clearData
        // unregisters it with the same array.
        zoneReceiver = new GroupZoneReceives();
        GroupZoneFunc.ins().registerBroadcast(zoneReceiver, zoneBroadcast);
        broadCastNames = new String[] {
            "com.huawei.espace.service.connecttoserver",
        };
        registerBroadcast(broadCastNames);
        searchBroadcast = new String[] {
            "file_search_from_search_ack", 
        };
        // Registered before the first search is sent (an answer that comes before onResume would be
        // lost). It handles only the search ack, feeding the same path as a normal file-list ack.
        searchReceiver = new BaseReceiver() {

            @Override
            public void onReceive(String action, BaseData receiveData) {
                if ("file_search_from_search_ack".equals(action)) {
                    getGroupFile(receiveData);
                    // Raised after the page is handled, so a first search for page 1 leaves
                    // pageNumber at 2 for the next pull-up load.
                    pageNumber++;
                }

            }
        };
        GroupZoneFunc.ins().registerBroadcast(searchReceiver, searchBroadcast);
    }
    
    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        // On reconnect, the list reloads only when the empty or offline layout is showing; a
        // visible list is left as it is.
        if ("com.huawei.espace.service.connecttoserver".equals(receiveData.action)
                && SelfDataHandler.getIns().getSelfData().isConnect()) {
            // 离线脱离断网提示界面
            if (notDataLayout.getVisibility() == View.VISIBLE) {
                refreshLogic();
            }
        }
    }
    
    @Override
    public void onClick(View view) {
    }
    
    /**
     * Every UI change driven by the receivers is funnelled through this handler as a message code,
     * so views are touched on the handler's looper thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.what) {
                // Posted after a file-list or search ack: updates the empty view and the count,
                // then rebinds the adapter.
                case UPLOAD_RESULT:
                    updateView();
                    mFileAdapter.setDataSource(zoneLogic.getTotalData());
                    mFileAdapter.notifyDataSetChanged();
                    break;

                // Posted just before the first typed search; with nothing loaded yet it swaps the
                // centre progress and the empty text for the pull spinner.
                case SEARCH_REFRESH:
                    mFileAdapter.setDataSource(zoneLogic.getTotalData());
                    mFileAdapter.notifyDataSetChanged();
                    // 长度为0时，显示刷新状态并隐藏无数据提示
                    if (fileTotalCount + zoneLogic.getSize() == 0) {
                        notDataProgress.setVisibility(View.GONE);
                        refreshView.setRefreshing(true);
                        notDataLayout.setVisibility(View.GONE);
                        notDataTxt.setVisibility(View.GONE);
                    }
                    break;

                // arg1 holds the cloud status code only for failed non-thumbnail downloads;
                // otherwise it stays 0 and no toast is shown.
                case REFRESH_ADAPTER:
                    mFileAdapter.setDataSource(zoneLogic.getTotalData());
                    mFileAdapter.notifyDataSetChanged();
                    handleDownloadResultPrompt(msg.arg1);
                    break;

                case FILE_DELETE:
                    if (!(msg.obj instanceof DeleteFileReceiverData)) {
                        break;
                    }

                    // A non-zero um result closes the delete progress here; on zero it stays open
                    // until FILE_UMSERVER_DELETE, which closes it in every case.
                    if (((DeleteFileReceiverData) msg.obj).getDeleteUmResult()
                            != 0) {
                        mFileAdapter.dismissDeleteProcess();
                    }
                    updateView();
                    mFileAdapter.setDataSource(zoneLogic.getTotalData());
                    mFileAdapter.notifyDataSetChanged();
                    break;
                    
                case PRE_DELETE_RESULT:
                    // The receiver posts this code only for BaseFuncReceiveData, so the cast
                    // holds; only result 0 closes the delete progress.
                    if (((BaseFuncReceiveData) msg.obj).getResult() == 0) {
                        mFileAdapter.dismissDeleteProcess();
                    }
                    mFileAdapter.notifyDataSetChanged();
                    break;

                case FILE_UMSERVER_DELETE:
                    if (!(msg.obj instanceof DeleteUmServerFileData)) {
                        break;
                    }
                    DeleteUmServerFileData deleteUmServer
                                                    = (DeleteUmServerFileData)msg.obj;
                    // The local copy is removed only when the um-server result is 0; the progress
                    // is closed either way.
                    if (deleteUmServer.getDeleteUmResult() == 0) {
                        mFileAdapter.deleteLocalData(
                                deleteUmServer.getGroupFile());
                    }
                    mFileAdapter.dismissDeleteProcess();
                    break;
                default:
                    break;
            }
        }
        
        // Toasts only when file preview is not in front: status 403 shows file_limit and 123 shows
        // file_download_error; any other status, 0 included, shows nothing.
        private void handleDownloadResultPrompt(int status) {
            if (status == 403
                    && !Tools.isFilePreviewActivityForeground()) {
                DialogUtil
                        .showToast(
                                GroupFileTypeActivity.this,
                                LocContext.getContext().getString(
                                        R.string.file_limit));
            }
            if (status == 123
                    && !Tools.isFilePreviewActivityForeground()) {
                DialogUtil.showToast(
                        GroupFileTypeActivity.this,
                        LocContext.getContext().getString(
                                R.string.file_download_error));
            }
            
        }
        
        private void updateView() {
            updateNotDataView();
            String file = "(" + (fileTotalCount + zoneLogic.getSize()) + ")";
            fileNumberTxt.setText(file);
            // The footer loader comes back only while older files remain, so the user can pull up
            // for the next page.
            if (hasHistory) {
                refreshView.addFooterLoading();
            }
        }
    };
    
    /**
     * Shared by the file-list ack and the search ack. A payload of another type passes a null list
     * on and keeps the previous total and hasHistory, and UPLOAD_RESULT is posted in both cases.
     */
    private void getGroupFile(BaseData data) {
        List<GroupFile> groupFiles = null;
        if (data instanceof GetGroupFileReceiverData) {
            GetGroupFileReceiverData groupFile = (GetGroupFileReceiverData) data;
            groupFiles = groupFile.getGroupFiles();
            fileTotalCount = groupFile.getFileTotal();
            // When the server reports no history, later pull-up loads stop at the check in
            // FooterListener.
            hasHistory = !groupFile.isNoHistory();
        }
        zoneLogic.addDataToRequestList(groupFiles);
        zoneLogic.addAllToTotal();
        Message msg = handler.obtainMessage();
        msg.what = UPLOAD_RESULT;
        handler.sendMessage(msg);
    }
    
    /**
     * Assigned in registerReceive and unregistered in clearData.
     */
    private BaseReceiver zoneReceiver;
    @Override
    protected void onResume() {
        super.onResume();
        // Stops any pull spinner left running and redraws the rows when the screen returns to the
        // front.
        refreshView.setRefreshing(false);
        mFileAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void clearData() {
        // Unregisters the zone receiver, the search receiver and the connect broadcast registered
        // in registerReceive.
        GroupZoneFunc.ins().unRegisterBroadcast(zoneReceiver, zoneBroadcast);
        GroupZoneFunc.ins().unRegisterBroadcast(searchReceiver, searchBroadcast);
        unRegisterBroadcast(broadCastNames);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * 根据选定的类型进行刷新
     */
    private void initChooseFormat(String format) {
        if (DialogUtil.checkOffline()) {
            updateNotDataView();
            return;
        }
        // The page is reset before the empty-format check, so a later pull-up load starts from
        // page 1 either way.
        pageNumber = 1;
        if (TextUtils.isEmpty(format)) {
            return;
        }
        // Search mode is forced on even for total_type, so pull-up loads use typed search
        // requests, and fileTotalCount is cleared because search results carry their own total.
        zoneLogic.setIsSearch(true);
        fileTotalCount = 0;
        Message msg = handler.obtainMessage();
        msg.what = SEARCH_REFRESH;
        // The message is queued, so the spinner swap runs after refreshData has already sent the
        // request.
        handler.sendMessage(msg);
        refreshData(format);
    }
    
    /**
     * 群空间文件相关广播接收
     */
    private final class GroupZoneReceives implements BaseReceiver {
        
        /**
         * Branches by action: each one updates counts or zoneLogic on the spot and then posts a
         * code to handler for the view work.
         */
        @Override
        public void onReceive(String action, BaseData receiveData) {
            if ("file_get_from_server_ack".equals(action)) {
                getGroupFile(receiveData);
            }
            else if ("file_delete_from_server_ack".equals(action)) {
                // The total drops once per delete ack, before the view is redrawn with the new
                // count.
                fileTotalCount--;
                Message msg = new Message();
                msg.what = FILE_DELETE;
                msg.obj = receiveData;
                handler.sendMessage(msg);
            }
            else if ("file_pre_delete_ack".equals(action)) {
                if (receiveData instanceof BaseFuncReceiveData) {
                    Message msg = new Message();
                    msg.what = PRE_DELETE_RESULT;
                    msg.obj = receiveData;
                    handler.sendMessage(msg);
                }
            }
            else if ("file_delete_from_um_server_notify".equals(action)) {
                Message msg = new Message();
                msg.what = FILE_UMSERVER_DELETE;
                msg.obj = receiveData;
                handler.sendMessage(msg);
            }
            else if ("upload_file_success".equals(action)) {
                if (!(receiveData instanceof UploadFileReceiverData)) {
                    return;
                }
                GroupFile groupFile = ((UploadFileReceiverData) receiveData).getGroupFile();
                zoneLogic.uploadSuccessUpdate(groupFile);
                // A new file raises the total by one, and REFRESH_ADAPTER is posted with arg1 left
                // at 0, so no toast.
                fileTotalCount++;
                Message msg = new Message();
                msg.what = REFRESH_ADAPTER;
                handler.sendMessage(msg);
            }
            else if ("download_file_success".equals(action)) {
                if (!(receiveData instanceof DownloadFileReceiverData)) {
                    return;
                }
                GroupFile groupFile = ((DownloadFileReceiverData) receiveData).getGroupFile();
                // A finished download is recorded with true, so the row shows its downloaded state
                // after the adapter refresh.
                zoneLogic.downloadUpdate(groupFile, true);
                Message msg = new Message();
                msg.what = REFRESH_ADAPTER;
                handler.sendMessage(msg);
            }
            else if ("download_file_fail".equals(action)) {
                if (!(receiveData instanceof DownloadFileReceiverData)) {
                    return;
                }
                DownloadFileReceiverData downloadData = (DownloadFileReceiverData) receiveData;
                GroupFile groupFile = downloadData.getGroupFile();
                // Thumbnails get STATUS_THUMBNAIL_FAIL on failure and, further down, no status code,
                // so no toast is raised for them.
                if (groupFile.isThumbnailImg()) {
                    groupFile.setStatus(GroupFile.STATUS_THUMBNAIL_FAIL);
                }
                // The failure is recorded with false after any thumbnail status change, so the
                // adapter sees the final status.
                zoneLogic.downloadUpdate(groupFile, false);
                Message msg = new Message();
                msg.what = REFRESH_ADAPTER;
                // 缩略图下载失败不提示
                if (!groupFile.isThumbnailImg()) {
                    msg.arg1 = downloadData.getCloudStatusCode();
                }
                handler.sendMessage(msg);
            }
            else if ("DOWNLOAD_trans_progress".equals(action)
                    || "upload_file_fail".equals(action)
                    || "UPLOAD_trans_progress".equals(action)) {
                // Progress and upload failures only need the rows redrawn, so a Runnable is posted
                // instead of a message code.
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
     * 下拉刷新监听
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        
        @Override
        public void onRefresh() {
            // A pull-down restarts the typed search from page 1 through refreshLogic.
            refreshLogic();
            
        }
    }
    
    /**
     * 底部加载事件监听
     */
    private class FooterListener implements GoogleRefreshView.OnLoadFooterListener {
        
        @Override
        public void onLoadFooterData() {
            // With no older files or while offline, only the views are settled and no request is
            // sent.
            if (!hasHistory || DialogUtil.checkOffline()) {
                updateNotDataView();
                return;
            }
            refreshView.addFooterLoading();
            mFileAdapter.notifyDataSetChanged();
            // 是否为搜索下的加载更多
            if (zoneLogic.isSearch()) {
                SearchGroupFileRequester searchRequester = new SearchGroupFileRequester();
                searchRequester.sendRequest(groupId, pageNumber, pageCount,
                        null, FileType.getFileTypeByDetail(chooseFormat));
            }
            else {
                searchGroupFile(zoneLogic.getLastFileId());
            }
        }
        
        private void searchGroupFile(String lastFileId) {
            // Its answer arrives as "file_get_from_server_ack" and goes through getGroupFile like
            // any other page.
            new GetGroupFileRequester().sendRequest(groupId, lastFileId);
        }
    }
}

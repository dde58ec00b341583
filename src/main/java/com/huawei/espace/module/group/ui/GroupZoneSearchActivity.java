/*
 * Shows a group's file space entry screen with four file-type tiles and a title search bar. A
 * tapped tile opens GroupFileTypeActivity filtered by that type's label, and the keyboard's next
 * action, when online, adds a GroupFileSearchView for the typed text. initializeData must run
 * first because it reads the group and builds the broadcast action array. registerBroadcast,
 * called from initSearchWidget, subscribes to that array, and clearData unsubscribes from it. The
 * receiver ignores everything until a search view exists. After that it forwards search acks to
 * the view, and for download results it updates the matching item and refreshes the adapter on the
 * UI thread.
 */
package com.huawei.espace.module.group.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.data.ConstGroup;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.group.logic.GroupFileStatusHelper;
import com.huawei.espace.module.search.ui.BaseSearchView;
import com.huawei.espace.module.search.ui.GroupFileSearchView;
import com.huawei.espace.module.search.ui.SearchActiviy;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.search.SearchWidget;
import com.huawei.espacev2.R;
import com.huawei.groupzone.controller.DownloadFileReceiverData;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.os.ActivityStack;

/**
 * 群空间搜索入口类
 *
 ***/
public class GroupZoneSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Search logic handed to the title search widget; its behaviour is defined in
     * GroupFileSearchView.
     */
    private GroupFileSearchView.SearchLogic searchLogic = new GroupFileSearchView.SearchLogic();

    private SearchWidget searchWidget;

    /**
     * Stays null until the first search is submitted, and the broadcast receiver uses that null
     * check to drop events that arrive before any result list exists.
     */
    private BaseSearchView searchView;

    private EditText editText;

    private String groupId;

    /**
     * Created in registerBroadcast and handed back in clearData together with the same action
     * array.
     */
    private BaseReceiver receiver;// 接收广播对象

    /**
     * Localized label of the last tapped type tile, which is also sent to GroupFileTypeActivity as
     * file_format.
     */
    private String chooseFormat;

    /**
     * The three actions the receiver handles; registration and unregistration must use this same
     * array so no subscription is left behind.
     */
    private String[] groupZoneSearchBroadCast;
    protected ConstGroup mConstGroup;
    private ViewGroup rootLayout;

    @Override
    public void initializeData() {
        // 获取群信息
        mConstGroup = (ConstGroup) getIntent().getSerializableExtra("groupInfo");
        // Without group data neither the tiles nor the search can work, so the activity is popped
        // and initialization stops here.
        if (null == mConstGroup) {
            ActivityStack.getIns().popup(this);
            return;
        }
        groupId = mConstGroup.getGroupId();
        // An empty group id pops the activity as well, since both the search view and
        // SearchActiviy are keyed by it.
        if (TextUtils.isEmpty(groupId)) {
            ActivityStack.getIns().popup(this);
        }
        groupZoneSearchBroadCast = new String[] {"file_search_from_search_ack",
                "download_file_success", "download_file_fail"};
    }

    @Override
    public void initializeComposition() {
        // The layout is set first because initSearchWidget and initTypeView look up views in it,
        // and initSearchWidget also registers the broadcast receiver.
        setContentView(R.layout.group_zone_search);
        setTitle(getString(com.huawei.R.string.group_zone_search_file));
        initSearchWidget();
        initTypeView();
    }

    @Override
    public void clearData() {
        GroupZoneFunc.ins().unRegisterBroadcast(receiver, groupZoneSearchBroadCast);
    }

    @Override
    public void onClick(View v) {
        // Taps inside the fast-click window are dropped so a double tap does not open two screens.
        if (this.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Each of the four type tiles sets chooseFormat to its label and opens
            // GroupFileTypeActivity with that label and the whole group object; only the label
            // differs between the cases.
            case R.id.document_tv:
                chooseFormat = getString(com.huawei.media.R.string.document);
                Intent intent = new Intent(this, GroupFileTypeActivity.class);
                intent.putExtra("file_format", chooseFormat);
                intent.putExtra("groupInfo", mConstGroup);
                startActivity(intent);
                break;
            case R.id.media_tv:
                chooseFormat = getString(com.huawei.media.R.string.media);
                intent = new Intent(this, GroupFileTypeActivity.class);
                intent.putExtra("file_format", chooseFormat);
                intent.putExtra("groupInfo", mConstGroup);
                startActivity(intent);
                break;
            case R.id.other_tv:
                chooseFormat = getString(com.huawei.media.R.string.other);
                intent = new Intent(this, GroupFileTypeActivity.class);
                intent.putExtra("file_format", chooseFormat);
                intent.putExtra("groupInfo", mConstGroup);
                startActivity(intent);
                break;
            case R.id.picture_tv:
                chooseFormat = getString(com.huawei.media.R.string.picture);
                intent = new Intent(this, GroupFileTypeActivity.class);
                intent.putExtra("file_format", chooseFormat);
                intent.putExtra("groupInfo", mConstGroup);
                startActivity(intent);
                break;
            // The search image opens SearchActiviy with search type 8 and only the group id, not
            // the group object.
            case R.id.space_search_img:
                intent = new Intent(this, SearchActiviy.class);
                intent.putExtra("search_type", 8);
                intent.putExtra("group_id", groupId);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Only the four type tiles get this activity as their click listener here.
     */
    private void initTypeView() {
        View documentTv = findViewById(R.id.document_tv);
        View mediaTv = findViewById(R.id.media_tv);
        View pictureTv = findViewById(R.id.picture_tv);
        View otherTv = findViewById(R.id.other_tv);

        documentTv.setOnClickListener(this);
        mediaTv.setOnClickListener(this);
        pictureTv.setOnClickListener(this);
        otherTv.setOnClickListener(this);
    }

    private void initSearchWidget() {
        searchWidget = (SearchWidget)findViewById(R.id.search_title_widget);
        searchWidget.initTitleSearch(false, searchLogic, new Handler());
        searchWidget.getSearchInput().setHint(com.huawei.R.string.group_zone_search_file);
        searchWidget.getSearchInput().setHintTextColor(getMyColor(com.huawei.R.color.textLoginDisable));
        searchWidget.addOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
                // Every path below returns true, so the editor action is always consumed.
                v.clearFocus();

                // A search that is still running makes further submissions a no-op.
                if (searchWidget.isSearching()) {
                    return true;
                }

                if (TextUtils.isEmpty(searchWidget.getCondition())) {
                    // 搜索内容为空,直接返回
                    return true;
                }

                // Only the next action starts a search, and only when DialogUtil.checkOffline
                // returns false.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // 判断是否离线
                    if (!DialogUtil.checkOffline()) {
                        // 搜索群空间文件
                        initSearchView();
                        // The input is cleared after initSearchView has read the condition;
                        // swapping these two calls would build the view with an empty query.
                        searchWidget.getSearchInput().setText("");
                    }

                }
                return true;
            }
        });

        registerBroadcast();
    }

    private void initSearchView() {
        // Each accepted search adds another built view to the search_type_area container, and
        // earlier views are not removed here.
        rootLayout = (ViewGroup)findViewById(R.id.search_type_area);
        searchView = new GroupFileSearchView(groupId, searchWidget.getCondition(), GroupZoneSearchActivity.this);
        rootLayout.addView(searchView.buildView(R.layout.search, true));
        // The added view has its own input field, and its hint colour is set to match the title
        // input.
        editText = searchView.getSearchWidget().getSearchInput();
        editText.setHintTextColor(getMyColor(com.huawei.R.color.textLoginDisable));
    }

    private void registerBroadcast() {
        receiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData data) {
                // Broadcasts that arrive before the first search are dropped.
                if (searchView == null) {
                    return;
                }
                if ("file_search_from_search_ack".equals(action)) {

                    searchView.optSearchCoBroadcast(data);

                } else if ("download_file_success".equals(action)) {
                    // Any payload that is not DownloadFileReceiverData is ignored before the cast.
                    if (!(data instanceof DownloadFileReceiverData)) {
                        return;
                    }
                    DownloadFileReceiverData downloadFileReceiverData = (DownloadFileReceiverData)data;
                    GroupFile groupFile = downloadFileReceiverData.getGroupFile();
                    // The file's status is refreshed first, then its item in the search view is
                    // replaced, then the redraw is posted to the UI thread.
                    GroupFileStatusHelper.updateStatus(groupFile);
                    searchView.updateItem(groupFile);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            searchView.notifyAdapter();
                        }
                    });

                } else if ("download_file_fail".equals(action)) {
                    // A failure is handled exactly like a success, because the new status comes
                    // from GroupFileStatusHelper rather than from the action name.
                    if (!(data instanceof DownloadFileReceiverData)) {
                        return;
                    }
                    DownloadFileReceiverData downloadFileReceiverData = (DownloadFileReceiverData)data;
                    GroupFile groupFile = downloadFileReceiverData.getGroupFile();
                    GroupFileStatusHelper.updateStatus(groupFile);
                    searchView.updateItem(groupFile);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            searchView.notifyAdapter();
                        }
                    });

                }
            }
        };
        GroupZoneFunc.ins().registerBroadcast(receiver, groupZoneSearchBroadCast);
    }
}

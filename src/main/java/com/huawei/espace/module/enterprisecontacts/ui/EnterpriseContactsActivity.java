/*
 * Shows an enterprise directory one department at a time in an expandable list, where group 0
 * lists the subdepartments and group 1 lists the members, above a breadcrumb of opened
 * departments. A copy of the group row is pinned over the top of the list and is pushed up as the
 * next group's row scrolls in. Requests go through EnterpriseContactsLogic, and results come back
 * through the EnterpriseContactsView callbacks, which append them to the two shared lists. Every
 * department change empties both lists and resets the paging flags before asking for the first
 * page. logic is created in initializeData and used by initData, so initializeData must run before
 * initializeComposition.
 */
package com.huawei.espace.module.enterprisecontacts.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.contacts.PersonalContact;
import com.huawei.device.DeviceManager;
import com.huawei.enterprisecontacts.entity.DepartmentEntity;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.contactdetail.ui.ContactDetailActivity;
import com.huawei.espace.module.enterprisecontacts.adapter.DepartmentAndMemberAdapter;
import com.huawei.espace.module.enterprisecontacts.logic.EnterpriseContactsLogic;
import com.huawei.espace.module.enterprisecontacts.widget.CrumbView;
import com.huawei.espace.module.enterprisecontacts.widget.LoadMoreExpandableListView;
import com.huawei.espace.module.search.ui.SearchActiviy;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业通讯录
 * 
 */
public class EnterpriseContactsActivity extends BaseActivity implements EnterpriseContactsView,
        View.OnClickListener {
    /**
     * 根部门Id
     */
    private static final int ROOT_DEPARTMENT_ID = 1;

    /**
     * Breadcrumb of opened departments; it starts at the root department and grows through append
     * when a subdepartment is opened.
     */
    private CrumbView crumbView;

    /**
     * 部门与人员列表
     */
    private LoadMoreExpandableListView departmentAndMemberLv;

    /**
     * 进度条
     */
    private ProgressBar progressBar;

    /**
     * Built over departmentList and memberList, so every change to those lists is followed by
     * notifyDataSetChanged.
     */
    private DepartmentAndMemberAdapter departmentAndMemberAdapter;

    /**
     * Children of group 0; the childPosition of a group 0 click indexes this list.
     */
    private List<DepartmentEntity> departmentList;

    /**
     * Children of group 1; first filled by showDepartmentAndMember, then extended page by page by
     * showNextPageMember.
     */
    private List<PersonalContact> memberList;

    /**
     * fixedLayout holds the inflated item_head row pinned over the list; emptyLayout replaces the
     * list when there is nothing to show.
     */
    private ViewGroup fixedLayout, emptyLayout;

    /**
     * 当前部门ID
     */
    private int nowDepartmentId;

    private EnterpriseContactsLogic logic;

    /**
     * Set when a next-page request returns no members, and reset on each department change, so
     * scrolling to the bottom stops asking for more.
     */
    private boolean isAllDeptAndMemberLoaded = false;

    /**
     * Blocks duplicate next-page requests while one is pending; each result callback and the error
     * callback clear it.
     */
    private boolean isDeptAndMemberLoading = false;

    /**
     * Group currently drawn in the pinned header, or -1 until onScroll first binds one.
     */
    private int fixedGroupId = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // logic is null if initializeData never ran, so the broadcast is only unregistered when it
        // exists.
        if (logic != null) {
            logic.unRegisterBroadcast();
        }
    }

    @Override
    public void initializeData() {
        logic = new EnterpriseContactsLogic(this);
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.activity_enterprise_contacts);
        setTitle(getResources().getString(com.huawei.R.string.enterprise_address_list));
        setRightImg(R.drawable.nav_search, this);

        crumbView = (CrumbView) findViewById(R.id.crumb_view);
        departmentAndMemberLv = (LoadMoreExpandableListView) findViewById(R.id.lv_department_member);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        fixedLayout = (ViewGroup) findViewById(R.id.fixed_layout);
        emptyLayout = (ViewGroup) findViewById(R.id.empty_layout);
        // Attaching the row makes fixedLayout.getChildAt(0) the header view that getGroupView
        // fills in onScroll.
        LayoutInflater.from(this).inflate(R.layout.item_head, fixedLayout, true);

        // The adapter and its lists must exist before initData sends the first request, because
        // the result callback appends to those lists.
        initDepartmentAndMemberAdapter();
        initData();
        initCrumbView();
    }

    private void initCrumbView() {
        crumbView.initRoot(ROOT_DEPARTMENT_ID,
                this.getString(com.huawei.R.string.enterprise_address_list));

        crumbView.setOnItemClickListener(new CrumbView.OnItemClickListener() {
            @Override
            public void onClick(int departmentId, int itemCount) {
                // Jumping back to a crumb does the same reset as opening a department but appends
                // no crumb, then redraws the pinned header as group 0, expanded.
                nowDepartmentId = departmentId;
                isAllDeptAndMemberLoaded = false;
                clearLv();
                logic.requestDeptAndMemberFirstPage(departmentId);
                getGroupView(0, true, fixedLayout);
            }
        });
    }

    /**
     * 初始化部门人员适配器
     */
    private void initDepartmentAndMemberAdapter() {
        departmentList = new ArrayList<DepartmentEntity>();
        memberList = new ArrayList<PersonalContact>();
        departmentAndMemberAdapter = new DepartmentAndMemberAdapter(this,
                departmentList, memberList);
        departmentAndMemberLv.setAdapter(departmentAndMemberAdapter);
        departmentAndMemberLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
                // Group 0 rows are departments: opening one adds a crumb, clears the list and
                // loads that department's first page.
                if (groupPosition == 0) {
                    DepartmentEntity departEntity = departmentList
                            .get(childPosition);
                    crumbView.append(departEntity.getId(), departEntity.getName());
                    nowDepartmentId = departEntity.getId();
                    isAllDeptAndMemberLoaded = false;
                    clearLv();
                    logic.requestDeptAndMemberFirstPage(departEntity.getId());
                } else {
                    PersonalContact member = memberList.get(childPosition);
                    Intent personDetailIntent = new Intent(EnterpriseContactsActivity.this,
                            ContactDetailActivity.class);

                    personDetailIntent.putExtra("person_contact_detail", member);
                    startActivity(personDetailIntent);
                }
                // Returning true tells the list that the click was handled.
                return true;
            }
        });
        // 设置滚动到底部加载更多数据等
        departmentAndMemberLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstvisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The last visible row, used to check that the list is scrolled fully to its
                // bottom edge.
                View lastView = departmentAndMemberLv.getChildAt(visibleItemCount - 1);

                // More members are requested only when no request is pending, more may exist, the
                // member group is open, and the last row ends exactly at the list's bottom. For
                // example, first 10 plus visible 8 equals total 18.
                if (!isDeptAndMemberLoading
                        && !isAllDeptAndMemberLoaded
                        && departmentAndMemberLv.isGroupExpanded(1)
                        && firstvisibleItem + visibleItemCount == totalItemCount
                        && lastView != null
                        && lastView.getBottom() == departmentAndMemberLv.getHeight()) {
                    departmentAndMemberLv.setLoading();
                    // Set before the request, so the onScroll calls that follow during the same
                    // fling don't send it again.
                    isDeptAndMemberLoading = true;
                    logic.requestMemberListNextPage(nowDepartmentId);
                }
                /*
                 * 固定头部
                 */
                int pointToPosition = view.pointToPosition(0, 0);
                if (-1 == pointToPosition) {
                    return;
                }
                long firstPostion = departmentAndMemberLv
                        .getExpandableListPosition(pointToPosition);
                // A child index of -1 means the top row is itself a group row.
                int child = ExpandableListView.getPackedPositionChild(firstPostion);
                final int groupPosition = ExpandableListView.getPackedPositionGroup(firstPostion);
                int itemHeight = fixedLayout.getHeight();
                /*
                 * 首个可见项为组Item时取其高度，否则使用固定头部的高度并显示固定头部
                 */
                if (-1 == child) {
                    int childPosition = pointToPosition - departmentAndMemberLv.getFirstVisiblePosition();
                    View firstView = departmentAndMemberLv.getChildAt(childPosition);
                    itemHeight = firstView.getHeight();
                } else {
                    fixedLayout.setVisibility(View.VISIBLE);
                }
                // A height of 0 means the rows are not laid out yet, so the offset below would be
                // meaningless.
                if (itemHeight == 0) {
                    return;
                }
                // The header is rebound only when a different group reaches the top, not on every
                // scroll event.
                if (groupPosition != fixedGroupId) {
                    // 获取对应GroupView
                    getGroupView(groupPosition,
                            departmentAndMemberLv.isGroupExpanded(groupPosition),
                            fixedLayout.getChildAt(0));
                    fixedGroupId = groupPosition;
                    // Clicking the pinned header toggles the group it stands for and redraws its
                    // arrow to match.
                    fixedLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (departmentAndMemberLv.isGroupExpanded(groupPosition)) {
                                departmentAndMemberLv.collapseGroup(fixedGroupId);
                            } else {
                                departmentAndMemberLv.expandGroup(fixedGroupId);
                            }
                            // 获取对应GroupView
                            getGroupView(groupPosition,
                                    departmentAndMemberLv.isGroupExpanded(groupPosition),
                                    fixedLayout.getChildAt(0));
                        }
                    });
                }
                // 尚未确定固定头部对应的组时不做偏移处理
                if (-1 == fixedGroupId) {
                    return;
                }
                // Row lying under the header's bottom edge; if it belongs to another group, its
                // top shows how far that group's row has pushed in.
                int magicHeightPosition = departmentAndMemberLv.pointToPosition(0, itemHeight);
                if (-1 == magicHeightPosition) {
                    return;
                }
                long magicHeightPositionValue = departmentAndMemberLv
                        .getExpandableListPosition(magicHeightPosition);
                int currentMagicIndex = ExpandableListView
                        .getPackedPositionGroup(magicHeightPositionValue);
                int top;
                // 获取处理对应的Group的Item时，拿到的currentMagicIndex不等于
                // fixedGroupId,则控制当前组的Item布局的头部挤压固定头部布局变化
                if (currentMagicIndex != fixedGroupId) {
                    // 获取下一组头部与顶部距离
                    top = departmentAndMemberLv.getChildAt(
                            magicHeightPosition - departmentAndMemberLv.getFirstVisiblePosition()).getTop();
                } else {
                    top = itemHeight;
                }
                // 根据距离设置GroupView偏移
                ViewGroup.MarginLayoutParams fixedLayoutMarginLayoutParams = ((ViewGroup.MarginLayoutParams) fixedLayout
                        .getLayoutParams());
                // For example, itemHeight 48 with the next group's row top at 30 gives topMargin
                // -18, sliding the header up 18 pixels. When the row is in the same group, top
                // equals itemHeight and the margin is 0.
                fixedLayoutMarginLayoutParams.topMargin = -(itemHeight - top);
                fixedLayout.setLayoutParams(fixedLayoutMarginLayoutParams);
            }
        });
        // 默认展开所有的组
        expandAllListViewGroup();
    }

    /**
     * Fills a group row's label (group 0 is the department list, any other is the member list) and
     * its down or right arrow from the expanded state.
     */
    private void getGroupView(int groupPosition, boolean isExpand, View convertView) {
        TextView label = (TextView) convertView.findViewById(R.id.tv_label);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_group_indicator);
        if (groupPosition == 0) {
            label.setText(com.huawei.R.string.department_list);
        } else {
            label.setText(com.huawei.R.string.department_member);
        }

        if (isExpand) {
            imageView.setImageResource(R.drawable.arrow_blue_down);
        } else {
            imageView.setImageResource(R.drawable.arrow_blue_right);
        }
    }

    private void expandAllListViewGroup() {
        // Called again after each first-page load, so both groups show expanded.
        for (int i = 0; i < departmentAndMemberAdapter.getGroupCount(); i++) {
            departmentAndMemberLv.expandGroup(i);
        }
    }

    /**
     * Empties both lists and resets the list's loading state, so a new department starts from a
     * blank, idle list.
     */
    private void clearLv() {
        departmentList.clear();
        memberList.clear();
        departmentAndMemberLv.setLoadCompleted();
        departmentAndMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Browsing always starts at the root department.
        nowDepartmentId = ROOT_DEPARTMENT_ID;
        logic.requestDeptAndMemberFirstPage(ROOT_DEPARTMENT_ID);
    }

    @Override
    public void onClick(View view) {
        // Taps repeated too quickly are ignored.
        if (DeviceManager.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.right_img) {
            Intent searchIntent = new Intent(this, SearchActiviy.class);
            searchIntent.putExtra("search_type", 9);
            // Passes the current department with the search request so the search screen gets the
            // department being viewed.
            searchIntent.putExtra("department_id", nowDepartmentId);
            startActivity(searchIntent);
        }
    }

    @Override
    public void showDepartmentAndMember(List<DepartmentEntity> departmentList,
            List<PersonalContact> memberList) {
        isDeptAndMemberLoading = false;
        if (departmentList.isEmpty() && memberList.isEmpty()) {
            fixedLayout.setVisibility(View.GONE);
            departmentAndMemberLv.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            fixedLayout.setVisibility(View.VISIBLE);
            departmentAndMemberLv.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        this.departmentList.addAll(departmentList);
        this.memberList.addAll(memberList);
        departmentAndMemberAdapter.notifyDataSetChanged();
        expandAllListViewGroup();
        departmentAndMemberLv.setSelectedGroup(0);
    }

    @Override
    public void showNextPageMember(List<PersonalContact> memberList) {
        // An empty page marks the end of the members; appending it changes nothing.
        if (memberList.isEmpty()) {
            isAllDeptAndMemberLoaded = true;
        }
        isDeptAndMemberLoading = false;
        departmentAndMemberLv.setLoadCompleted();
        this.memberList.addAll(memberList);
        departmentAndMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showRequestError(boolean isScreenBlank) {
        hideProgressBar();
        isDeptAndMemberLoading = false;
        departmentAndMemberLv.setLoadCompleted();
        if (isScreenBlank) {
            departmentAndMemberLv.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            fixedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFriendStatus() {
        departmentAndMemberAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows one department notice read-only, taken from the database by id or from a serialized intent
 * extra, and fills title, content and end-time views. initializeComposition relies on
 * mNotification set by initializeData and closes the screen when it is null. Unless the notice
 * came from the server, the menu key opens a delete action that removes the notice's record on a
 * background task, tells the recent-conversation list, and closes the screen. On every resume the
 * notice is passed to updateDepartMentNotice on a pooled thread.
 */
package com.huawei.espace.module.main.ui;

import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.concurrent.ThreadManager;
import com.huawei.dao.impl.DepartNoticeDao;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.widget.menu.MenuBean;
import com.huawei.espace.widget.menu.MenuPopupWindow;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DepartmentNoticeActivity extends BaseActivity {
    private TextView mDepartmentName;

    private TextView mTime;

    private TextView mContent;

    private TextView mSender;

    private DepartmentNotice mNotification;

    /**
     * Set from the "isfromserver" extra, false when absent; when true, initializeData skips
     * updateDepartMentNotice and no delete menu is built.
     */
    private boolean isFromServer;

    private MenuPopupWindow mMenuWindow;

    @Override
    public void initializeData() {
        if (getIntent() == null) {
            ActivityStack.getIns().popup(this);
            return;
        }
        try {
            isFromServer = getIntent().getBooleanExtra("isfromserver", false);
            // A missing id reads as 0, so any id of 0 or below falls back to the serialized notice
            // extra.
            long noticeId = getIntent().getLongExtra("department_notice_id", 0);
            if (noticeId > 0) {
                mNotification = DepartNoticeDao.getDepartmentNotice(noticeId);
            } else {
                mNotification = (DepartmentNotice) getIntent().getSerializableExtra("department_notice");
            }
        } catch (ClassCastException e) {
            Logger.error("eSpaceApp", e.toString());
        } catch (Exception e2) {
            Logger.error("eSpaceApp", e2.toString());
        }
        if (!isFromServer) {
            ImFunc.getIns().updateDepartMentNotice(mNotification);
        }
        ImFunc.getIns().removeDepartNotice(mNotification);
        Logger.debug("eSpaceApp", "" + mNotification);
    }

    @Override
    public void clearData() {
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.departmental_notice);
        setTitle(getString(com.huawei.R.string.department_notice));
        mContent = (TextView) findViewById(R.id.department_content);
        mDepartmentName = (TextView) findViewById(R.id.department_name);
        mSender = (TextView) findViewById(R.id.department_sender);
        mTime = (TextView) findViewById(R.id.department_time);
        // The views are looked up first; only after that does a missing notice end the screen,
        // before any view is filled.
        if (mNotification == null) {
            ActivityStack.getIns().popup(this);
            return;
        }
        String deptName = mNotification.getTitle();
        // A null title shows the no_title string instead of an empty view.
        mDepartmentName.setText(deptName == null ? getString(com.huawei.R.string.no_title) : deptName);
        mSender.setVisibility(View.GONE);
        mContent.setText(mNotification.getContent());
        mTime.setText(getPatternTime());
        initReconnect(R.id.department_notice);
        initMenu();
    }

    /**
     * Formats the notice's end time as year/month/day hour:minute on a 24-hour clock; it expects
     * getEndTime to be non-null.
     */
    private String getPatternTime() {
        long timestamp = mNotification.getEndTime().getTime();
        Date time = new Date(timestamp);
        return DateUtil.formatSimple(time, "yyyy/MM/dd HH:mm");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the fixed thread pool, so the update does not block the main thread on each
        // resume.
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {

            @Override
            public void run() {
                ImFunc.getIns().updateDepartMentNotice(mNotification);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The popup exists only when initMenu built it; the key event is still passed to super
            // either way.
            if (mMenuWindow != null) {
                mMenuWindow.showMenuWindow();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initMenu() {
        // Server notices get no menu, so the menu key does nothing for them.
        if (isFromServer) {
            return;
        }
        mMenuWindow = new MenuPopupWindow(this, getClearMeun(),
                findViewById(com.huawei.R.id.title_layout));
    }

    private List<MenuBean> getClearMeun() {
        List<MenuBean> list = new ArrayList<MenuBean>();
        list.add(createClearItem());
        return list;
    }

    private MenuBean createClearItem() {
        return createMenuItem(com.huawei.R.string.delete, R.drawable.menu_delect,
                new MenuBean.MenuListener() {
                    @Override
                    public void onClick(MenuBean item) {
                        deletDepartment();
                    }
                });
    }

    private void deletDepartment() {
        // Deletion runs in the background; the recent-list notice and closing happen at once,
        // without waiting for it to finish.
        new TempAsyncTask()
                .execute(mNotification);
        RecentConversationFunc.getIns().notifyDepartmentDelete(mNotification);
        ActivityStack.getIns().popup(this);
    }

    /**
     * Static, so it holds no reference to the activity; the notice arrives as its only parameter.
     */
    private static class TempAsyncTask extends
            AsyncTask<DepartmentNotice, Void, Void> {

        @Override
        protected Void doInBackground(DepartmentNotice... params) {
            ImFunc.getIns()
                    .delRecentDepartNotification(params[0].getRecordId());
            return null;
        }
    }

    private MenuBean createMenuItem(int resId, int drawId,
            MenuBean.MenuListener menuListener) {
        MenuBean menuItem = new MenuBean();
        menuItem.setDraw(drawId);
        menuItem.setText(resId);
        menuItem.setOnClickListener(menuListener);
        return menuItem;
    }

    @Override
    protected void onDestroy() {
        if (mMenuWindow != null) {
            // Drops the popup reference so it does not outlive the destroyed activity.
            mMenuWindow = null;
        }
        super.onDestroy();
    }
}

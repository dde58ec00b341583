/*
 * Shows the list of new colleague-circle invitations, sorted by state and then by time. From it
 * the user can open the inviter's contact detail, search invites, or hide an invite through a
 * long-press delete. initializeData builds the Handler and loads the sorted list, and
 * initializeComposition then hands that same list and Handler to the adapter, so the Handler must
 * already exist. A successful hide marks the record hidden in the DAO and posts
 * UPDATE_INVITE_LIST_DATA, whose handler reloads, re-sorts and pushes the list into the adapter.
 * clearData unregisters the adapter's broadcasts and clears the new-invite state.
 */
package com.huawei.espace.module.topic.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.impl.CircleInviteDao;
import com.huawei.data.ExecuteResult;
import com.huawei.data.circle.CircleInvite;
import com.huawei.data.entity.People;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.main.ui.NavigationView;
import com.huawei.espace.module.search.logic.SearchUtil;
import com.huawei.espace.module.search.ui.BaseSearchView;
import com.huawei.espace.module.topic.adapter.CircleInviteAdapter;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.module.topic.WorkCircleFunc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CircleInviteActivity extends BaseActivity implements NavigationView.NavigationListener {
    /**
     * Shared with the adapter when it is created. Later reloads replace this reference and push
     * the new list through notifyDataChanged, so click positions index the list last given to the
     * adapter.
     */
    private List<CircleInvite> circleInvite = new ArrayList<CircleInvite>();
    private CircleInviteAdapter circleInviteAdapter;
    private LayoutInflater inflater;
    private Handler handler;
    private static final int UPDATE_INVITE_LIST_DATA = 1001;
    private SimpleListDialog dialog;
    /**
     * Row chosen by the last long press. It is -1 until one happens, and itemClickListener reads
     * it after the dialog choice.
     */
    private int listPosition = -1;

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Re-reads and re-sorts the whole list instead of removing a single row.
                if(msg.what == UPDATE_INVITE_LIST_DATA) {
                    circleInvite = getContents();
                    circleInviteAdapter.notifyDataChanged(circleInvite);
                }
            }
        };
    }

    @Override
    public void initializeData() {
        initHandler();
        List<CircleInvite> contents = getContents();
        // Fills the existing list object in place, because that object is the one the adapter
        // receives in initializeComposition.
        circleInvite.clear();
        circleInvite.addAll(contents);
    }

    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.circle_invite_settting);
        setTitle(getString(R.string.colleague_circle_new_invite));
        setRightImg(com.huawei.espacev2.R.drawable.nav_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });
        ListView inviteListView = (ListView) findViewById(com.huawei.espacev2.R.id.circleinviteactivity_lv);
        inflater = LayoutInflater.from(this);
        circleInviteAdapter = new CircleInviteAdapter(circleInvite, this, handler);
        inviteListView.setAdapter(circleInviteAdapter);
        final Context context = inflater.getContext();
        inviteListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                    long lon) {
                // Remembered because the delete dialog's click listener only gets the dialog row,
                // not the list row.
                listPosition = position;
                // The dialog offers only the delete entry, so index 0 is the only position
                // itemClickListener acts on.
                List<Object> items = new ArrayList<Object>();
                items.add(getString(R.string.delete));
                dialog = new SimpleListDialog(context, items);
                dialog.setOnItemClickListener(itemClickListener);
                dialog.show();
                
                return true;
            }
        });
        inviteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long lon) {
                People detail = new People(circleInvite.get(position).getFromId(), 1);
                ContactDetailLogic.goToContactDetailActivity(inflater.getContext(), detail);
            }
        });
    }
    
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        //执行删除，
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissed first, so the dialog closes on every path, including the early returns
            // below.
            dialog.dismiss();
            
            if (position != 0) {
                return;
            }
            
            // Hiding needs a server request, so it is refused with a toast while offline.
            if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
                DialogUtil.showToast(LocContext.getContext(), LocContext.getString(R.string.offlinetip));
                return;
            }
            
            // Guards against the list having shrunk since the long press, for example after a
            // reload posted UPDATE_INVITE_LIST_DATA.
            if (circleInvite.size() <= listPosition) {
                return;
            }
            String account = circleInvite.get(listPosition).getFromId();
            int state = circleInvite.get(listPosition).getInviteState().value();
            int inviteId = circleInvite.get(listPosition).getId();
            // The reject flag of the hide request is true only when the invite state's value() is
            // 3.
            boolean isReject = 3 == state;
            ExecuteResult rs = WorkCircleFunc.getIns().requestHideCircleInvite(account, isReject);
            // The local record is hidden and the list reloaded only when the request returns a
            // non-null, successful result; otherwise the screen stays as it was.
            if (rs != null && rs.isResult()) {
                CircleInviteDao.hideRecord(inviteId, true);
                handler.sendEmptyMessage(UPDATE_INVITE_LIST_DATA);
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Re-pushes the current list when the screen comes back. This is skipped if
        // initializeComposition has not yet created the adapter.
        if (circleInviteAdapter != null && circleInvite != null) {
            circleInviteAdapter.notifyDataChanged(circleInvite);
        }
    }

    @Override
    public void clearData() {
        // The adapter's broadcasts are unregistered and the new-invite state cleared only when the
        // adapter was created.
        if(circleInviteAdapter != null) {
            circleInviteAdapter.unRegisterBroadcast();
            WorkCircleFunc.getIns().clearNewInvite();
        }
    }

    private List<CircleInvite> getContents() {
        List<CircleInvite> inviteList = WorkCircleFunc.getIns().getNewInviteList();
        // Requests the legacy merge sort through the system property before sorting. If the sort
        // throws IllegalArgumentException, it is logged and the list is returned in whatever order
        // the sort left it.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try {
            Collections.sort(inviteList, new InviteComparator());
        } catch (IllegalArgumentException e) {
        	Logger.error("eSpaceService", " e : "+e.toString());
        }
        return inviteList;
    }

    /**
     * Orders invites by ascending state weight. Within the same weight, larger invite times come
     * first.
     */
    private static class InviteComparator implements Comparator<CircleInvite>, Serializable {
        private static final long serialVersionUID = 3841183083114614287L;

        private int getWeight(CircleInvite data) {
            int weight = 0;
            // Each line replaces the weight only on a match, giving INVITED=1, REJECT=2,
            // INVITING=3 and ACCEPT=4. Any other state keeps 0 and sorts ahead of all four.
            weight = CircleInvite.InviteState.INVITED == data.getInviteState() ? 1 : weight;
            weight = CircleInvite.InviteState.REJECT == data.getInviteState() ? 2 : weight;
            weight = CircleInvite.InviteState.INVITING == data.getInviteState() ? 3 : weight;
            weight = CircleInvite.InviteState.ACCEPT == data.getInviteState() ? 4 : weight;
            return weight;
        }

        @Override
        public int compare(CircleInvite co1, CircleInvite co2) {
            int w1 = getWeight(co1);
            int w2 = getWeight(co2);
            long t1 = co1.getInviteTime();
            long t2 = co2.getInviteTime();
            if (w1 == w2) {
                // Returns the sign of t2 - t1. For equal weights with co1 at time 100 and co2 at
                // time 200, 200 - 100 > 0 gives 1, so the time-200 invite sorts first.
                return t2 == t1 ? 0 : (t2 - t1 > 0 ? 1 : -1);
            }
            // Weights differ here, so only 1 or -1 is returned. For example, INVITED (1) against
            // ACCEPT (4) gives -1, which places INVITED first.
            return w1 - w2 > 0 ? 1 : -1;
        }
    }

    @Override
    public void onSelf() {

    }

    @Override
    public void onSearch() {
        SearchUtil.gotoSearch(this, BaseSearchView.EnumSearchType.CIRCLE_INVITE.getValue());
    }
    
    
}

/*
 * Base adapter for recent-conversation lists that redraws contact status icons on the shown rows
 * without rebinding them. RecentHolder.loadState keeps an IStateRecent on the state ImageView's
 * tag and draws its icon. notifyState later walks the ListView's children, reads those tags back
 * and redraws each icon. FetcherHandler loads head images into ImageViews found by a tag built
 * from the record's uid.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.GroupHeadFetcher;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.module.main.data.IStateRecent;
import com.huawei.espace.module.main.data.RecentBase;
import com.huawei.espacev2.R;

public abstract class StateAdapter extends BaseAdapter {

    protected ListView mListView;

    public void setListView(ListView lv) {
        mListView = lv;
    }

    /**
     * setListView must be called first, or this throws Resources.NotFoundException. Child views
     * without a RecentHolder tag or without a state view are skipped. A state view with no
     * IStateRecent tag is hidden.
     */
    public final void notifyState() {
        if (mListView == null) {
            throw new Resources.NotFoundException("Hw_Fluent>no available ListView!");
        }

        for (int i = 0; i < mListView.getChildCount(); i++) {
            Object tag = mListView.getChildAt(i).getTag();
            if (!(tag instanceof RecentHolder)) {
                continue;
            }

            RecentHolder holder = (RecentHolder) tag;
            if (holder.stateIv == null) {
                continue;
            }

            Object stateTag = holder.stateIv.getTag();
            if (!(stateTag instanceof IStateRecent)) {
                holder.stateIv.setVisibility(View.GONE);
                continue;
            }

            int state = ((IStateRecent) stateTag).getContactStatus();
            setStateLogo(holder.stateIv, state);
        }
    }

    /**
     * state is used directly as a drawable resource id. 0 hides the view, and any other value
     * shows it with that image.
     */
    public static void setStateLogo(ImageView view, int state) {
        if (state == 0) {
            view.setVisibility(View.GONE);
        }
        else {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(state);
        }
    }

    static class RecentHolder {

        final View container;

        final ImageView logoIv;

        final ImageView stateIv;

        final TextView nameTv;

        final TextView infoTv;

        RecentHolder(View container) {
            this.container = container;
            logoIv = (ImageView) findViewById(R.id.recent_logo);
            stateIv = (ImageView) findViewById(R.id.recent_state);
            nameTv = (TextView) findViewById(R.id.recent_name);
            infoTv = (TextView) findViewById(R.id.recent_info);
        }

        View findViewById(int id) {
            return container.findViewById(id);
        }

        /**
         * lastWorkReport must be non-null. It stays on the tag so notifyState can read
         * getContactStatus again later.
         */
        void loadState(IStateRecent lastWorkReport) {
            // 记录状态对象，供notifyState刷新
            stateIv.setTag(lastWorkReport);

            int state = lastWorkReport.getContactStatus();
            setStateLogo(stateIv, state);
        }
    }
    
    // 头像获取
    static class FetcherHandler {
    	
    	/**
    	 * Head views are found by this prefix plus the uid, so a uid of abc needs a view tagged
    	 * head_icon_abc inside the given ViewGroup.
    	 */
    	static final String HEAD_ICON_TAG_PRE = "head_icon_"; // 头像ImageView的tag前缀
        /**
         * 获取该RecentBase数据对应的头像(用来替换views中的headicon ImageView)
         * @param recent
         * @param views
         */
        void loadHeadIcon(ViewGroup views, RecentBase recent) {
            // Returns without change when the uid is empty or no view in views carries the
            // matching tag.
            String id = recent.getUid(); // 请注意每个拥有头像的对象数据结构中的id
            if (TextUtils.isEmpty(id)) {
                return;
            }

            ImageView headIv = (ImageView) views.findViewWithTag(HEAD_ICON_TAG_PRE + id);
            if (headIv == null) {
                return;
            }

            // Item types 1, 7 and 8 go to the contact fetcher, and 3 goes to the group fetcher.
            // Any other type loads nothing.
            switch (recent.getItemType()) {
            case 1:
            case 7:
            case 8:
                singleFetcher.loadHead(id, headIv, false, false);
                break;
            case 3:
                groupFetcher.loadGroupHead(id, headIv, false);
                break;
            default:
                break;
            }
        }
        
        /**
         * Creates one fetcher of each kind per handler, all tied to the given context.
         */
        FetcherHandler(Context context){
            groupFetcher = new GroupHeadFetcher(context);
            localFetcher = new LocalImageFetcher(context);
            singleFetcher = new ContactHeadFetcher(context);
        }
        
        // 几种不同头像获取的方式(针对不同的对象数据，不同的uid)
        final GroupHeadFetcher groupFetcher;
        final LocalImageFetcher localFetcher;
        final ContactHeadFetcher singleFetcher;
    }
}

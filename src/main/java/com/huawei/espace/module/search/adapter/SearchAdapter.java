/*
 * Shows a grouped list of search results, one row per item, choosing the row layout from the
 * item's class. The constructors pass a list of layouts, a list of data classes and the flattened
 * items from GroupDataList.getAll() to MultipleGroupAdapter; the two lists line up entry by entry.
 * getItemHolder builds a holder for each layout. loadItemData then matches each item and holder by
 * type: most rows are filled through IBuildDataView.buildItem, while the search-button and
 * empty-hint rows are filled here. Neither constructor stores the GroupDataList, so
 * setGroupDataList must be called before any contact or conversation row is bound, because those
 * branches read groupDataList.
 */
package com.huawei.espace.module.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.contacts.MyAccount;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.GroupMemberSearchResultBean;
import com.huawei.data.entity.SearchEntity;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.espace.framework.ui.base.ContactViewHolder;
import com.huawei.espace.framework.ui.base.ConversationViewHolder;
import com.huawei.espace.framework.ui.base.LocalContactViewHolder;
import com.huawei.espace.framework.ui.base.MapPoiHolder;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.PublicAccountViewHolder;
import com.huawei.espace.framework.ui.base.SearchFileHolder;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.chat.logic.map.PoiEntity;
import com.huawei.espace.module.group.ui.ContactAddHolder;
import com.huawei.espace.module.search.entity.ChooseButton;
import com.huawei.espace.module.search.entity.DefContact;
import com.huawei.espace.module.search.entity.GroupDataList;
import com.huawei.espace.module.search.entity.SearchButton;
import com.huawei.espace.module.search.entity.SearchNullData;
import com.huawei.espace.module.search.ui.IBuildDataView;
import com.huawei.espacev2.R;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;

public class SearchAdapter extends MultipleGroupAdapter {
    
    /**
     * Gets one Message per button click, whose obj is the clicked SearchButton's use type string.
     */
    private final Handler searchHandler;
    
    /**
     * Fills every row type except the search-button and empty-hint rows, through overloaded
     * buildItem methods.
     */
    private final IBuildDataView buildDataView;
    
    /**
     * Stays null until setGroupDataList is called; loadItemData uses it to find which group a
     * PersonalContact belongs to.
     */
    private GroupDataList groupDataList = null;
    
    /**
     * Layout and class lists match by position, e.g. entry 12 pairs search_poi_item with
     * PoiEntity; contact_item serves four classes, and public_account_item serves both
     * PublicAccount and GroupMemberSearchResultBean.
     */
    public SearchAdapter(Context context, GroupDataList dataList,
            Handler searchHandler, IBuildDataView buildDataView) {
        super(context,
                new int[] {
                        R.layout.contact_item, //0
                        R.layout.contact_item, //1
                        R.layout.contact_item, //2
                        R.layout.search_entitly_tv,//3
                        R.layout.search_null_data,//4
                        R.layout.contact_item,//5
                        R.layout.phone_item, //6
                        R.layout.conversation_message_item,//7
                        R.layout.share_new_session_item,//8
                        R.layout.public_account_item,//9 公众号
                        R.layout.public_account_item,//10 群
                        R.layout.group_space_item, //11
                        R.layout.search_poi_item}, //12 添加POI地址搜索view
                new Class<?>[] {
                        ConstGroupContact.class,
                        MyAccount.class,
                        PersonalContact.class,
                        SearchButton.class,// 3
                        SearchNullData.class, // 4
                        DefContact.class, // 5
                        PhoneContact.class, //6
                        SearchEntity.class, //7聊天记录
                        ChooseButton.class, //8新建群组
                        PublicAccount.class,  //9 公众号
                        GroupMemberSearchResultBean.class,//10 群
                        GroupFile.class, //11
                        PoiEntity.class //12 POI地址搜索
                        },
                dataList.getAll());
        this.searchHandler = searchHandler;
        this.buildDataView = buildDataView;
    }
    
    /**
     * Lets the caller give its own layout and class lists; getItemHolder also handles
     * contact_item_fluent, which the default lists lack.
     */
    public SearchAdapter(Context context, GroupDataList dataList,
            Handler searchHandler, IBuildDataView buildDataView, int[] layoutRes, 
            Class<?>[] classes) {
        super(context, layoutRes, classes, dataList.getAll());
        this.searchHandler = searchHandler;
        this.buildDataView = buildDataView;
    }
    
    /**
     * getAll builds a new flattened list, so later additions to the list reach the rows only when
     * this is called again, while group lookups in loadItemData read the stored list directly.
     */
    public void setGroupDataList(GroupDataList list) {
        this.groupDataList = list;
        setDataSource(groupDataList.getAll());
    }
    
    @Override
    protected View inflate(int layoutRes, ViewGroup parent) {
        // attachToRoot is false because the list adds the row itself; passing parent still lets
        // the row's layout parameters take effect.
        return inflater.inflate(layoutRes, parent, false);
    }
    
    @Override
    public ViewHolder getItemHolder(View itemView, int layoutResource) {
        // The holder type chosen here decides which branch of loadItemData will fill the row; any
        // layout not listed gets a null holder.
        final ViewHolder holder;
        
        if(layoutResource == R.layout.search_entitly_tv) {
            // The button and the progress area share one row; loadItemData shows only one of them
            // at a time.
            EntityViewHolder entityViewHolder = new EntityViewHolder();
            final Button button = (Button) itemView.findViewById(R.id.search_txt);
            entityViewHolder.button = button;
            entityViewHolder.linearLayout = 
                    (LinearLayout) itemView.findViewById(R.id.search_ProgressBar);
            holder = entityViewHolder;
        } else if(layoutResource == R.layout.search_null_data) {
            NullDataViewHolder nullViewHolder = new NullDataViewHolder();
            final TextView textView = (TextView) itemView.findViewById(R.id.no_data_id);
            nullViewHolder.nullHint = textView;
            holder = nullViewHolder;
        } else if(layoutResource == R.layout.contact_item) {
            holder = new ContactViewHolder(itemView);
        } else if(layoutResource == R.layout.phone_item) {
            holder = new LocalContactViewHolder(itemView);
        }  else if (layoutResource == R.layout.conversation_message_item) {
            holder = new ConversationViewHolder(itemView);
        }  else if (layoutResource == R.layout.share_new_session_item) {
            // The new-session row reuses NullDataViewHolder but fills only the inherited textView
            // and layout fields, so its nullHint stays null.
            holder = new NullDataViewHolder();
            holder.textView = (TextView) itemView
                    .findViewById(R.id.start_new_session_text);
            holder.layout = (RelativeLayout) itemView;
        } else if(layoutResource == R.layout.public_account_item) {
            holder = new PublicAccountViewHolder(itemView);
        } else if (layoutResource == R.layout.group_space_item) {
            holder = new SearchFileHolder(itemView);
        } else if (layoutResource == R.layout.contact_item_fluent) {
            holder = new ContactAddHolder(itemView);
        } else if (layoutResource == R.layout.search_poi_item) {
            holder = new MapPoiHolder(itemView);
        } else {
            holder = null;
        }
        
        return holder;
    }
    
    @Override
    public int getSeparator() {
        return super.getSeparator();
    }
    
    @Override
    public void loadItemData(final Object data, ViewHolder holder,
            int position, int layoutRes) {
        // Branches test both the data type and the holder type, and the first match wins; a
        // PersonalContact goes to ContactViewHolder or ContactAddHolder depending on the holder. A
        // pair that matches no branch leaves the row as it is.
        if (data instanceof SearchButton && holder instanceof EntityViewHolder) {
            
            final SearchButton searchButton = (SearchButton) data;
            EntityViewHolder viewHolder = (EntityViewHolder) holder;
            // "type-clear" always shows the clear-history button; any other use type shows "find
            // more", and only content type 1 shows the button. For content type 0 the button is
            // hidden and the progress area is shown instead.
            if ("type-clear".equals(searchButton.getUseType())) {
                viewHolder.button.setText(com.huawei.R.string.clear_search_history);
                viewHolder.button.setVisibility(View.VISIBLE);
                viewHolder.linearLayout.setVisibility(View.GONE);
            } else {
                viewHolder.button.setText(com.huawei.R.string.find_more);
                if (searchButton.getContentType() == 1) {
                    viewHolder.button.setVisibility(View.VISIBLE);
                    viewHolder.linearLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.button.setVisibility(View.GONE);
                    viewHolder.linearLayout.setVisibility(View.VISIBLE);
                }
            }
            
            // The listener is set again on each bind, so it holds the SearchButton for the item
            // now shown in this row.
            viewHolder.button.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Only obj is set, so what stays 0; the handler must tell clear from more by
                    // the string.
                    Message msg = new Message();
                    msg.obj = searchButton.getUseType();
                    searchHandler.sendMessage(msg);
                    // Each click also reports a stats event, clear or more, tagged with the simple
                    // class name of the adapter's context.
                    if (searchButton.getUseType().equals("type-clear")) {
                         //清除历史记录
                    EventReporter.getIns().report(
                            StatsEvent.CLICK_CLEAR,
                            context.getClass().getSimpleName());
                 } else {
                    //偏更多
                   EventReporter.getIns().report(
                            StatsEvent.CLICK_MORE,
                            context.getClass().getSimpleName());
                  }
                }
            });
        } else if (data instanceof ChooseButton
                && holder instanceof NullDataViewHolder) {
            buildDataView.buildItem(holder, (ChooseButton) data);
        } else if (data instanceof SearchNullData
                && holder instanceof NullDataViewHolder) {
            NullDataViewHolder nullHolder = (NullDataViewHolder) holder;
            SearchNullData nullData = (SearchNullData) data;
            // The null check covers NullDataViewHolder instances made for the new-session row,
            // which never set nullHint.
            if (null != nullHolder.nullHint) {
                nullHolder.nullHint.setText(nullData.getTxtString());
            } 
        } else if (data instanceof PersonalContact
                && holder instanceof ContactViewHolder) {
            // The third argument is the group resource holding this exact contact object, or -1 if
            // no group holds it.
            buildDataView.buildItem((ContactViewHolder) holder,
                    (PersonalContact) data,
                    groupDataList.dataInGroup((PersonalContact) data));
        }else if(data instanceof DefContact 
                && (holder instanceof ContactViewHolder)){
            buildDataView.buildItem((ContactViewHolder) holder, (DefContact)data);
        } else if (data instanceof PhoneContact
                && holder instanceof LocalContactViewHolder) {
            buildDataView.buildItem((LocalContactViewHolder) holder,
                    (PhoneContact) data);
        } else if (data instanceof SearchEntity 
                && holder instanceof ConversationViewHolder) {
            // Stays -1 unless the entity wraps a PersonalContact that some group holds.
            int groupIndex = -1;
            SearchEntity entity = (SearchEntity) data;
            if (entity.getObj() != null
                    && (entity.getObj() instanceof PersonalContact)) {
                groupIndex = groupDataList
                        .dataInGroup((PersonalContact) entity.getObj());
            }
            buildDataView.buildItem((ConversationViewHolder)holder, (SearchEntity)data, groupIndex);
        } else if(data instanceof PublicAccount 
                && (holder instanceof PublicAccountViewHolder)){
            buildDataView.buildItem((PublicAccountViewHolder) holder, (PublicAccount)data);
        }else if(data instanceof GroupMemberSearchResultBean 
                && (holder instanceof PublicAccountViewHolder)) {
            buildDataView.buildItem((PublicAccountViewHolder) holder, (GroupMemberSearchResultBean)data);
        } else if (data instanceof GroupFile 
                && holder instanceof SearchFileHolder) {
            buildDataView.buildItem((SearchFileHolder) holder, (GroupFile)data);
        } else if (data instanceof PersonalContact 
                && holder instanceof ContactAddHolder) {
            // This branch alone also passes layoutRes on to the builder.
            buildDataView.buildItem((ContactAddHolder) holder,
                    (PersonalContact) data,
                    groupDataList.dataInGroup((PersonalContact) data), layoutRes);
        } else if (data instanceof PoiEntity
                && holder instanceof MapPoiHolder) {
            buildDataView.buildItem((MapPoiHolder) holder, (PoiEntity)data);
        }
    }
    
    /**
     * Holds the row for search_entitly_tv: the action button and the progress area that replaces
     * it.
     */
    private static class EntityViewHolder extends ViewHolder {
        public Button button;
        public LinearLayout linearLayout;
    }
    
    /**
     * Fills nullHint for the empty-result hint row; the new-session row also uses this class,
     * setting only the fields it inherits.
     */
    public static class NullDataViewHolder extends ViewHolder {
        public TextView nullHint;
    }
}

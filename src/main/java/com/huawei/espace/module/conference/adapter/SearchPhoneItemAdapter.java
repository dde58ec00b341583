/*
 * A phone-contact search-result adapter built on PhoneAdapter that hands per-row drawing and touch
 * feedback to a caller-supplied listener. Each loaded row installs a wrapping tap checker, which
 * runs the base tap behaviour and then reports down, cancel and up to the listener. A row click
 * posts the row's data object to the handler instead.
 */
package com.huawei.espace.module.conference.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.espace.data.entity.LocalContact;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.main.adapter.PhoneAdapter;
import com.huawei.espace.widget.CheckForTap;

import java.util.List;

public class SearchPhoneItemAdapter extends PhoneAdapter {
    
    /**
     * May be null, in which case row clicks do nothing.
     */
    private Handler handler;
    
    /**
     * Dereferenced on every row load and tap, so it must not be null.
     */
    private SearchPhoneItemListener listener;
    
    public SearchPhoneItemAdapter(Context context, List<Object> groups,
            Handler handler, SearchPhoneItemListener listener) {
        super(context, groups);
        this.listener = listener;
        this.handler = handler;
    }
    
    @Override
    public void loadItemData(Object item, final ViewHolder holder,
            int position, int version) {
        super.loadItemData(item, holder, position, version);
        if (holder instanceof PhoneViewHolder) {
            PhoneViewHolder myHolder = (PhoneViewHolder) holder;
            // The wrapping checker is installed again on each row load, replacing whatever checker
            // the base adapter had set.
            setCheckForTap(phoneCheckForTap);
            myHolder.searchImage.setVisibility(View.VISIBLE);
            // Runs after the base class has filled the holder, so the listener can override the
            // default row appearance.
            listener.builtItemView(myHolder, item);
        }
    }
    
    @Override
    protected void loadTouchEvent(View convertView, int position,
            final Object item) {
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (handler != null) {
                    // The message keeps its default what of 0; receivers tell it apart only by its
                    // obj, the clicked row's item.
                    Message msg = new Message();
                    msg.obj = item;
                    handler.sendMessage(msg);
                }
            }
        });
    }
    
    public void setContacts(List<Object> contacts) {
        setDataSource(contacts);
    }
    
    /**
     * Decorates the base adapter's tap checker: each callback runs the wrapped checker first and
     * then notifies the listener.
     */
    public class PhoneCheckForTap extends CheckForTap<PhoneViewHolder, LocalContact> {
        
        private CheckForTap<PhoneViewHolder, LocalContact> checkForTap;
        
        public PhoneCheckForTap(
                CheckForTap<PhoneViewHolder, LocalContact> checkForTap) {
            super();
            this.checkForTap = checkForTap;
        }
        
        public void tap(PhoneViewHolder myHolder) {
            checkForTap.tap(myHolder);
            listener.builtTouchDownItemView(myHolder, getData());
        }
        
        public void reset(PhoneViewHolder myHolder) {
            checkForTap.reset(myHolder);
            listener.builtTouchCancelItemView(myHolder, getData());
        }
        
        /**
         * Does not call the wrapped checker; only the listener receives the released contact.
         */
        public void up(LocalContact tempObject) {
            listener.builtTouchUpItemView(tempObject);
            
        }
    }
    
    /**
     * Field initializers run after PhoneAdapter's constructor returns, so getCheckForTap() sees
     * the base checker already set up.
     */
    PhoneCheckForTap phoneCheckForTap = new PhoneCheckForTap(getCheckForTap());
    
    public interface SearchPhoneItemListener {
        
        public void builtItemView(PhoneViewHolder phoneHolder, Object temp);
        
        public void builtTouchDownItemView(PhoneViewHolder phoneHolder,
                Object temp);
        
        public void builtTouchCancelItemView(PhoneViewHolder phoneHolder,
                Object temp);
        
        public void builtTouchUpItemView(Object temp);
        
    }
}

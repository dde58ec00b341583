/*
 * Extends the phone list adapter so that search rows hide their search image and report clicks
 * through a Handler. Each click wraps the row's object in a Message and sends it, and the
 * handler's owner decides what to do with it. setContacts replaces the data source without
 * creating a new adapter.
 */
package com.huawei.espace.module.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.main.adapter.PhoneAdapter;

import java.util.List;

/**
 * 
 * Phone list adapter for search results; a click on an item posts the item to the handler.
 *
 */
public class SearchPhoneItemAdapter extends PhoneAdapter {
    /**
     * Receives click messages. It may be null, and then clicks do nothing.
     */
    private Handler handler;
    
    public SearchPhoneItemAdapter(Context context, List<Object> contacts, Handler handler) {
        super(context, contacts);
        this.handler = handler;
        
    }
    @Override
    public void loadItemData(Object object, ViewHolder holder, int resId, int position) {
        // The base adapter binds the row first. Only PhoneViewHolder rows then hide the search
        // image, and INVISIBLE keeps its layout space.
        super.loadItemData(object, holder, resId, position);
        if (holder instanceof PhoneViewHolder) {
            PhoneViewHolder myHolder = (PhoneViewHolder)holder;
            myHolder.searchImage.setVisibility(View.INVISIBLE);
        }
        
    }

    @Override
    protected void loadTouchEvent(View view, int position, final Object object) {
        Log.e("-----------","loadTouchEvent-------------");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    // what stays 0, so the receiver can tell items apart only by obj.
                    Message m = new Message();
                    m.obj = object;
                    handler.sendMessage(m);
                }
            }
        });
    }
    public void setContacts(List<Object> contacts) {
        setDataSource(contacts);
    }
}

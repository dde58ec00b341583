/*
 * Callbacks from a search row: click with its item, and touchBegin or touchEnd with the row's
 * holder.
 */
package com.huawei.espace.module.search.ui;

import com.huawei.espace.module.search.adapter.SearchAdapter;

public interface IItemClick {
    void click(Object object);
    
    void touchEnd(SearchAdapter.PhoneViewHolder myHolder,Object object);
    
    void touchBegin(SearchAdapter.PhoneViewHolder myHolder,Object object);
}

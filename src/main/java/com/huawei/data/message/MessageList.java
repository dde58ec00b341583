package com.huawei.data.message;

import java.util.ArrayList;
import java.util.List;

public class MessageList
{
    List<MessageItem> items = new ArrayList<MessageItem>();

    
    /**
     * add one item
     * 
     * @param item MessageItem
     */
    public void addItem(MessageItem item)
    {
        this.items.add(item);
    }
    
    /**
     * get top item 
     * 
     * @return MessageItem
     */
    public MessageItem getTopItem()
    {
        // The top item is the one added last; throws IndexOutOfBoundsException when the list is
        // empty.
        return this.items.get(this.items.size() - 1);
    }
    
    /**
     * clean items
     * 
     * @see items
     */
    public void clean()
    {
        this.items.clear();
    }
    
}

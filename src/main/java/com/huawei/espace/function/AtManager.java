/*
 * Tracks message ids per chat id; a chat counts as flagged while at least one id is listed for it.
 * Every method is synchronized on the instance, so the map and its lists are changed by one thread
 * at a time.
 */
package com.huawei.espace.function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtManager implements IAtManager{
    
    /**
     * A key is present only with a non-empty list, because remove drops the key with its last id.
     * Adding the same id twice keeps two entries.
     */
    private final Map<String, List<String>> map = new HashMap<String, List<String>>();

    @Override
    public synchronized void add(String chatId, String msgId) {
        if(map.containsKey(chatId)){
            map.get(chatId).add(msgId);
        }
        else{
            List<String> list = new ArrayList<String>();
            list.add(msgId);
            map.put(chatId, list);
        }
    }

    @Override
    public synchronized void remove(String chatId, String msgId) {
        if(!map.containsKey(chatId)){
            return;
        }
        List<String> list = map.get(chatId);
        // Removes one occurrence, so an id added twice keeps the chat flagged until it is removed
        // twice.
        list.remove(msgId);
        if(list.isEmpty()){
            map.remove(chatId);
        }
    }

    @Override
    public synchronized boolean isAt(String chatId) {
        return map.containsKey(chatId);
    }

    @Override
    public synchronized void read(String chatId) {
        // Drops every id for the chat at once, unlike remove.
        map.remove(chatId);
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }

}

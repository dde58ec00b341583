/*
 * Keeps a list of message ids in which each id appears at most once, because add skips duplicates.
 * Every method is synchronized on the same instance.
 */
package com.huawei.module;

import java.util.ArrayList;
import java.util.List;

public class MsgIdManager {
	private final List<String> list = new ArrayList<String>();
	
	public synchronized void add(String msgId) {
		if(!list.contains(msgId)) {
			list.add(msgId);
		}
	}
	
	public synchronized boolean contains(String msgId) {
		return list.contains(msgId);
	}
	
	public synchronized void remove(String msgId) {
		if(list.contains(msgId)) {
			list.remove(msgId);
		}
	}
	
	public synchronized void clear(){
	    list.clear();
	}
}

/*
 * Holds request parameters keyed by native handle in a concurrent map; HttpManager keeps one
 * static instance and removes each entry once its response arrives.
 */
package com.huawei.meeting.http;

import com.huawei.meeting.param.HttpRequestParam;

import java.util.concurrent.ConcurrentHashMap;

public class HttpRequestPool {
	private ConcurrentHashMap<Integer, HttpRequestParam> map = new ConcurrentHashMap<Integer, HttpRequestParam>();

	public void put(Integer key, HttpRequestParam param) {
		map.put(key, param);
	}

	/**
	 * Returns the live map rather than a copy.
	 */
	public ConcurrentHashMap<Integer, HttpRequestParam> getMap() {
		return map;
	}
	
	/**
	 * A null key returns null instead of reaching ConcurrentHashMap, which rejects null keys.
	 */
	public HttpRequestParam remove(Integer key) {
		if (key == null)
			return null;

		return map.remove(key);
	}

	@Override
	public String toString() {
		return "HttpRequestPool [map=" + map + "]";
	}
}

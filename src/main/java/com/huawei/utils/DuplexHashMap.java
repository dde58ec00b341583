package com.huawei.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * A map between objects supports a bidirectional search.
 */
public class DuplexHashMap<K, V> {
    /**
     * Kept as the inverse of reverseMap: each key maps to one value and each value to one key.
     */
    private Map<K, V> forwardMap = new HashMap<K, V>();

    private Map<V, K> reverseMap = new HashMap<V, K>();

    /**
     * Inserted into bidirectional index.
     *
     * @param key   Key
     * @param value Value
     */
    public void put(K key, V value) {
        // Drops the old pairing of both the key and the new value before inserting, so neither map
        // keeps a stale entry pointing at the other side.
        removeKey(key);
        removeValue(value);
        forwardMap.put(key, value);
        reverseMap.put(value, key);
    }

    /**
     * Gets key by the value.
     *
     * @param value Value
     * @return null if not found
     */
    public K getKey(V value) {
        return reverseMap.get(value);
    }

    /**
     * Gets value by the key.
     *
     * @param key Key
     * @return null if not found
     */
    public V getValue(K key) {
        return forwardMap.get(key);
    }

    /**
     * Remove the objects' index according to key
     * This will not remove the package object. Just remove its index.
     *
     * @param key key
     * @return If the key is valid the the object index is removed, it will return the removed package. Or return
     * null.
     */
    public V removeKey(K key) {
        V value = forwardMap.remove(key);
        // If the key is absent, this calls remove(null), which would remove an entry whose value
        // is null.
        reverseMap.remove(value);
        return value;
    }

    /**
     * Remove the objects' index according to value
     * This will not remove the package object. Just remove its index
     *
     * @param value value
     * @return null if value is invalid
     */
    public K removeValue(V value) {
        K key = reverseMap.remove(value);
        // If the value is absent, this removes a null key from forwardMap.
        forwardMap.remove(key);
        return key;
    }

    /**
     * Check if the map contains a key.
     *
     * @param key key
     * @return true if the key is present otherwise false
     */
    public boolean containsKey(K key) {
        return forwardMap.containsKey(key);
    }

    /**
     * Check if the map contains a object.
     *
     * @param value value
     */
    public boolean containsValue(V value) {
        // Checks the forward map with a linear scan; reverseMap.containsKey would give the same
        // answer.
        return forwardMap.containsValue(value);
    }

    /**
     * Clear the map completely.
     */
    public void clear() {
        forwardMap.clear();
        reverseMap.clear();
    }
}

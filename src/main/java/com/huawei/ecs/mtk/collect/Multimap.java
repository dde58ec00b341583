package com.huawei.ecs.mtk.collect;

import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map from a key to the values put under it, in the order they were put.
 */
public class Multimap<K, V> implements Dumpable
{
    /**
     * A list is created on the first put for its key, so no key ever maps to an empty list.
     */
    private final Map<K, List<V>> map_ = new HashMap<K, List<V>>();

    public void put(K key, V value)
    {
        List<V> values = map_.get(key);
        if (values == null)
        {
            values = new ArrayList<V>();
            map_.put(key, values);
        }
        values.add(value);
    }

    /**
     * The values of the key, or null when there are none.
     */
    public Collection<V> get(K key)
    {
        // Returns the stored list itself, so changes made through it change this map.
        return map_.get(key);
    }

    public void clear()
    {
        map_.clear();
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.p(map_);
    }
}

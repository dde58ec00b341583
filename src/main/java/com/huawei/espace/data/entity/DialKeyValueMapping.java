/*
 * Keeps a fixed static lookup from dial button view ids to a per-key value and a raw sound
 * resource, filled once by the static initializer when the class loads. Callers read entries
 * through get, entrySet and length. The constructor is private, so add is the only place instances
 * are created.
 */
package com.huawei.espace.data.entity;

import com.huawei.espacev2.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * the class used to contain each dial key value mapping
 * 
 */
public final class DialKeyValueMapping implements IDialKey {
    /**
     * Keyed by the dial button view id; it holds twelve entries once the class has loaded.
     */
    private static final Map<Integer, DialKeyValueMapping> KEYVALUEMAP = new HashMap<Integer, DialKeyValueMapping>();

    static {
        // Each add registers one button with its view id, value and sound; adding the same id
        // twice would replace the earlier entry, as HashMap.put does.
        add(R.id.callOne, 8, com.huawei.R.raw.m1);
        add(R.id.callTwo, 9, com.huawei.R.raw.m2);
        add(R.id.callThree, 10, com.huawei.R.raw.m3);
        add(R.id.callFour, 11, com.huawei.R.raw.m4);
        add(R.id.callFive, 12, com.huawei.R.raw.m5);
        add(R.id.callSix, 13, com.huawei.R.raw.m6);
        add(R.id.callSeven, 14, com.huawei.R.raw.m7);
        add(R.id.callEight, 15, com.huawei.R.raw.m8);
        add(R.id.callNine, 16, com.huawei.R.raw.m9);
        add(R.id.callZero, 7, com.huawei.R.raw.m0);
        add(R.id.callX, 17, com.huawei.R.raw.m10);
        add(R.id.callJ, 18, com.huawei.R.raw.m11);
    }

    private int dialKey;

    private int value;

    private int sound;

    private DialKeyValueMapping() {
    }

    /**
     * Exposes the map's own entry set, iterated in HashMap order rather than key order.
     */
    public static Set<Map.Entry<Integer, DialKeyValueMapping>> entrySet() {
        return KEYVALUEMAP.entrySet();
    }

    public static int length() {
        return KEYVALUEMAP.size();
    }

    /**
     * Returns null for any id that is not a registered dial button.
     */
    public static DialKeyValueMapping get(int key) {
        return KEYVALUEMAP.get(key);
    }

    @Override
    public int getDialKey() {
        return dialKey;
    }

    @Override
    public void setDialKey(int dialKey) {
        this.dialKey = dialKey;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int app_value) {
        this.value = app_value;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    private static void add(int key, int value, int sound) {
        DialKeyValueMapping newKeyValueMapping = new DialKeyValueMapping();
        newKeyValueMapping.setDialKey(key);
        newKeyValueMapping.setValue(value);
        newKeyValueMapping.setSound(sound);
        KEYVALUEMAP.put(key, newKeyValueMapping);
    }

    @Override
    public String toString() {
        return "DialKeyValueMapping value=" + value + "]";
    }

}

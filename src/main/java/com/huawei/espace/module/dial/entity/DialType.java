/*
 * Keeps a static, process-wide registry of dial types, each holding a text resource id, a view id
 * and a type code. addDialType registers a code at most once and also appends it to an ordered
 * list, so a list position maps to a registered type; clear empties both together.
 */
package com.huawei.espace.module.dial.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DialType {
    
    /**
     * Type codes in registration order; each entry is also a key in dialTypes, and adapters index
     * rows by position here.
     */
    private static final List<Integer> types = new ArrayList<Integer>();
    
    private static final Map<Integer, DialType> dialTypes =new HashMap<Integer, DialType>();
    
    private final int text;
    
    private final int viewId;
    
    private final int type;
    
    private DialType(int text, int viewId, int type){
        this.text = text;
        this.viewId = viewId;
        this.type = type;
    }
    
    
    public static DialType getDialType(int type){
        return dialTypes.get(type);
    }
    
    public static void addDialType(int text, int viewId, int type){
        // A repeated code is ignored, so the first registration wins and the list never holds
        // duplicates.
        if(null == getDialType(type)){
            dialTypes.put(type, new DialType(text, viewId, type));
            types.add(type);
        }
    }

    public int getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public int getViewId() {
        return viewId;
    }


    public static List<Integer> getTypes() {
        return types;
    }
    
    public static Map<Integer, DialType> getDialtypes(){
        return dialTypes;
    }
    
    public static void clear() {
        dialTypes.clear();
        types.clear();
    }
}

/*
 * Two int constants for the search code, valued 1 and 4.
 */
package com.huawei.espace.module.search.entity;

public interface SearchConstant {
    public final static int ADD_FIREND_DEF = 1;
    public final static int DELETE_LOCAL = 4;
}

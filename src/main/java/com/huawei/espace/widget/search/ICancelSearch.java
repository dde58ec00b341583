/*
 * Lets a search source stop its current work before a new query starts.
 */
package com.huawei.espace.widget.search;

public interface ICancelSearch {
    void cancelSearch();
}

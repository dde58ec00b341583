/*
 * Contract for a search box holding the current condition, a searching flag and its input field.
 */
package com.huawei.espace.widget.search;

import android.widget.EditText;

public interface ISearchWidget {
    void exit();

    String getCondition();

    String setCondition(String condition);

    void setSearching(boolean searching);

    boolean isSearching();

    EditText getSearchInput();

    void hideSoftInput();
}

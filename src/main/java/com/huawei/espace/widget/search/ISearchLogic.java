/*
 * Runs a query for a keyword and returns the matching items of type E.
 */
package com.huawei.espace.widget.search;

import java.util.List;

public interface ISearchLogic<E> {
    List<E> search(String keyword);
}

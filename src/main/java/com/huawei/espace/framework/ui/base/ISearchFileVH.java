/*
 * Contract for a row that binds one group file, its thumbnail loader and click listener, plus a
 * group-space flag.
 */
package com.huawei.espace.framework.ui.base;

import android.view.View;

import com.huawei.espace.module.chat.logic.SDCardPhotoFetcher;
import com.huawei.groupzone.data.GroupFile;

public interface ISearchFileVH {
    public void loadData(GroupFile file, SDCardPhotoFetcher imageFetcher,
            View.OnClickListener searchClick, boolean fromGroupSpace);
}

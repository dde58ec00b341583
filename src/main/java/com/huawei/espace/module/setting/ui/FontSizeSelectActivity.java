/*
 * Shows the chat font sizes the user can pick from, with the current size marked. The size values
 * and their display names come from two resource arrays, paired by index into FontSizeAdapter
 * entries. The selected value comes from the user's own data in SelfDataHandler.
 */
package com.huawei.espace.module.setting.ui;

import android.widget.ListView;

import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.adapter.FontSizeAdapter;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class FontSizeSelectActivity extends BaseActivity {

    private ListView fontListView;

    private FontSizeAdapter adapter;

    @Override
    public void initializeData() {
        Logger.debug("eSpaceApp", "Do nothing!");

    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.font_size_select);
        setTitle(getString(com.huawei.R.string.font_size));
        fontListView = (ListView) findViewById(R.id.font_list);
        initFontList();
        initReconnect(R.id.font_size_select);
    }

    private void initFontList() {
        List<Object> fontSizes = new ArrayList<Object>();
        int fontIds[] = getResources().getIntArray(com.huawei.media.R.array.im_font_size);
        String[] fontNames = getResources().getStringArray(com.huawei.R.array.im_font_size_name);
        // The loop runs over fontIds, so the names array needs at least as many entries. If the
        // names array is longer, its extra names go unused.
        for (int i = 0; i < fontIds.length; i++) {
            FontSizeAdapter.FontSize fontSize = new FontSizeAdapter.FontSize();
            fontSize.setFontName(fontNames[i]);
            fontSize.setFontSize(fontIds[i]);
            fontSizes.add(fontSize);
        }
        adapter = new FontSizeAdapter(this, fontSizes);
        // The selection is given as a font size value from the user's data, the same kind of value
        // as the entries in fontIds, not as a list position.
        adapter.setSelectedFontId(SelfDataHandler.getIns().getSelfData().getFontSize());
        fontListView.setAdapter(adapter);
    }

    @Override
    public void clearData() {
        Logger.debug("eSpaceApp", "Do nothing!");

    }

}

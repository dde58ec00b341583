/*
 * Shows a list of items in a themed dialog that closes on an outside touch. The protected
 * constructor only loads the layout and finds the list, leaving the content to the caller. The
 * public constructor also strips the list padding, sets one-pixel dividers, puts the popup
 * background on the container and binds the items through ListViewDialogAdapter.
 */
package com.huawei.espace.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.widget.dialog.adapter.ListViewDialogAdapter;

import java.util.List;

public class SimpleListDialog extends Dialog {

    /**
     * Package-visible; set by the protected constructor and used by the public constructor and by
     * setOnItemClickListener.
     */
    ListView listView;

    protected SimpleListDialog(Context context) {
        super(context, R.style.Theme_dialog);
        setContentView(com.huawei.espacev2.R.layout.dialog_whitestyle_lv);
        listView = (ListView) findViewById(com.huawei.espacev2.R.id.dialog_listview);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(null);
    }

    public SimpleListDialog(Context context, List<?> content) {
        this(context);
        listView.setPadding(0, 0, 0, 0);
        listView.setDividerHeight(1);
        ViewGroup container = (ViewGroup) findViewById(com.huawei.espacev2.R.id.base_layout);
        Drawable drawable = LocContext.getContext().getResources()
                .getDrawable(com.huawei.espacev2.R.drawable.bg_popup_window);
        container.setBackgroundDrawable(drawable);
        ListViewDialogAdapter adapter = new ListViewDialogAdapter(context,
                content);
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // A null listener is ignored, so this method cannot clear a listener that is already set.
        if (listener == null) {
            Logger.debug("eSpaceApp", "listener is null, please check!");
            return;
        }
        listView.setOnItemClickListener(listener);
    }

}

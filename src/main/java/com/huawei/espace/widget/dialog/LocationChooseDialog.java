/*
 * A dialog with a titled list of locations: the constructor sets the header from a string resource
 * and finds the list view. setDataSource fills the list through LbsSettingDialogAdapter and
 * scrolls to the selected entry, and setItemListener forwards row clicks. A null list is logged
 * and leaves the list empty.
 */
package com.huawei.espace.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.ecs.mip.msg.GetLocationAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.widget.dialog.adapter.LbsSettingDialogAdapter;

import java.util.List;

public class LocationChooseDialog extends Dialog {

    ListView listView;

    public LocationChooseDialog(Context context, int title) {
        super(context, R.style.Theme_dialog);

        setContentView(com.huawei.espacev2.R.layout.dialog_lbs_setting);
        setCanceledOnTouchOutside(true);

        TextView header = (TextView) findViewById(com.huawei.espacev2.R.id.dialog_header);
        header.setText(context.getString(title));

        listView = (ListView) findViewById(com.huawei.espacev2.R.id.dialog_listview);
    }

    /**
     * @param list 位置数据源
     * @param selected 当前选中
     */
    public void setDataSource(List<GetLocationAck.Location> list, String selected) {
        if (list == null) {
            Logger.error("eSpaceApp", "data source error!");
            return;
        }

        // A null selection is treated as empty, so the equals call below cannot fail.
        if (selected == null) {
            selected = "";
        }

        LbsSettingDialogAdapter adapter =
                new LbsSettingDialogAdapter(getContext(), (List) list, selected);

        listView.setAdapter(adapter);

        // Scrolls to the first location whose id equals selected; with no match setSelection is
        // never called.
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getId();
            if (selected.equals(id)) {
                listView.setSelection(i);
                break;
            }
        }
    }

    /**
     * @param itemListener OnItemClickListener
     */
    public void setItemListener(AdapterView.OnItemClickListener itemListener) {
        listView.setOnItemClickListener(itemListener);
    }

}

/*
 * List adapter for the popup of second-level public-account menus. Each row shows one
 * PublicAccountMenu's name, and ChatMenuBar reads the clicked row back through getItem.
 */
package com.huawei.espace.module.publicacc.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.data.publicno.PublicAccountMenu;
import com.huawei.espacev2.R;

import java.util.List;

/**
 * 公共帐号二级菜单显示adapter
 */
public class PublicNoMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<PublicAccountMenu> pubNoMenus = null;

    public PublicNoMenuAdapter(Context context, List<PublicAccountMenu> menus) {
        pubNoMenus = menus;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup shows no rows; getItem returns null in the
        // same case.
        return pubNoMenus == null ? 0 : pubNoMenus.size();
    }

    @Override
    public Object getItem(int position) {
        return pubNoMenus == null ? null : pubNoMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers go by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused and only its label is rewritten. A new row is inflated
        // without attaching it to the parent.
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.publicno_menu_child, null);
        }

        Object object = getItem(position);
        if (object instanceof PublicAccountMenu) {
            PublicAccountMenu menu = (PublicAccountMenu) object;
            TextView label = (TextView) view.findViewById(R.id.child_menu_label);
            label.setText(menu.getMenuName());
        }
        return view;
    }
}

/*
 * Binds one first-level menu to a slot view. The constructor sets the label, shows an arrow only
 * when the menu has children, and installs a click listener. A click hands the menu to the
 * MenuActionListener: as a request to show its children when the arrow is visible, and as a
 * command otherwise. When no listener is set, clicks do nothing.
 */
package com.huawei.espace.module.publicacc.widget;

import android.view.View;
import android.widget.TextView;

import com.huawei.data.publicno.PublicAccountMenu;
import com.huawei.espacev2.R;

/**
 * 公共帐号菜单项
 */
public class PublicNoMenuItem {
    private View parent = null;
    private PublicAccountMenu publicNoMenu = null;
    private View arrow = null;
    private MenuActionListener menuActionListener = null;
    public interface MenuActionListener {
        void onShowChildren(View parent, PublicAccountMenu menu);

        void onCommandAction(PublicAccountMenu menu);
    }

    public PublicNoMenuItem(View parent, PublicAccountMenu menu) {
        super();
        publicNoMenu = menu;
        this.parent = parent;
        TextView label = (TextView) parent.findViewById(R.id.pubno_menu_label);
        label.setText(menu.getMenuName());
        arrow = parent.findViewById(R.id.pubno_menu_arrow);
        parent.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                onMenuClick();    
            }
        });
        // getMenuChildren must not return null here. An empty list hides the arrow, and a hidden
        // arrow later makes a click run the command.
        if (publicNoMenu.getMenuChildren().isEmpty()) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }
    }

    public void setMenuActionListener(MenuActionListener l) {
        menuActionListener = l;
    }

    private void onMenuClick() {
        // isShown checks on-screen visibility, so it is also false when the slot or any of its
        // parents is not visible; in that case a menu that has children runs as a command.
        if (!arrow.isShown()) {
            commandAction();
        } else {
            showChildren();
        }
    }

    private void commandAction() {
        if (menuActionListener != null) {
            menuActionListener.onCommandAction(publicNoMenu);
        }
    }

    private void showChildren() {
        if (menuActionListener != null) {
            // The arrow is marked selected just before the children popup is requested.
            arrow.setSelected(true);
            menuActionListener.onShowChildren(parent, publicNoMenu);
        }
    }
}

/*
 * Shows a list of MenuBean entries as a full-width popup anchored to the bottom of the screen,
 * split over up to two grid rows. The constructor inflates the layout and builds the PopupWindow
 * once. Each showMenuWindow call rebuilds both grids from the current list, so setMenuBeans takes
 * effect on the next show. Every cell's MenuItemAdapter sends CLOSE_MENU on release, and the
 * handler then dismisses the popup. A key listener on the content tracks MENU key events in
 * isPopShowing and can dismiss the popup too.
 */
package com.huawei.espace.widget.menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.huawei.espacev2.R;

import java.util.List;

/**
 * 自定义的popupwindow，点击屏幕消失
 * 
 */
public class MenuPopupWindow implements IMenuPopupWindow {

    private PopupWindow menuPopupWindow;

    private Context context = null;

    private View view;

    private final View anchorView;

    private List<MenuBean> menuBeans;

    private MenuViewGroup menuView2;

    private MenuViewGroup menuView1;

    private static final int CLOSE_MENU = 0;

    /**
     * Set by a MENU key event when it is false, cleared when the key listener dismisses the popup
     * or when the menu is shown again.
     */
    private boolean isPopShowing;

    /**
     * Bound to the looper of the thread that builds this object; only CLOSE_MENU does anything.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case CLOSE_MENU:
                closeMenu();
                break;
            default:
                break;
            }
        }
    };

    public MenuPopupWindow(Context context, List<MenuBean> menuBeans, View view) {
        this.context = context;
        anchorView = view;
        this.menuBeans = menuBeans;
        initMenu();
    }

    public void setMenuBeans(List<MenuBean> menuBeans) {
        this.menuBeans = menuBeans;
    }

    private void closeMenu() {
        if (menuPopupWindow != null) {
            menuPopupWindow.dismiss();
        }
    }

    /**
     * 自定义菜单window，屏幕底部全屏展开
     */
    @Override
    public void showMenuWindow() {
        // Does nothing if the popup was never built or is already showing.
        if (menuPopupWindow == null)
            return;
        if (!menuPopupWindow.isShowing()) {
            initGridView();
            menuPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            isPopShowing = false;
        }
    }

    private void initMenu() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.menu_info, null);

            // Focus in touch mode lets the content view receive key events while the popup holds
            // focus.
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_MENU) && !isPopShowing) {
                        isPopShowing = !isPopShowing;
                    }
                    else if ((keyCode == KeyEvent.KEYCODE_MENU) && menuPopupWindow.isShowing() && isPopShowing) {
                        isPopShowing = false;
                        menuPopupWindow.dismiss();
                    }
                    // Returning false leaves every key event for other handlers too.
                    return false;
                }
            });
        }
        if (menuPopupWindow == null) {
            // The last argument makes the popup focusable, which lets the key listener above
            // receive key events.
            menuPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        }

        menuPopupWindow.setOutsideTouchable(true);
        // A background is set along with outside-touchable so a touch outside the popup dismisses
        // it.
        menuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        menuView1 = (MenuViewGroup) view.findViewById(R.id.menu_gridView1);

        menuView2 = (MenuViewGroup) view.findViewById(R.id.menu_gridView2);

    }

    /**
     * Four or more items go into two rows, with the larger half in the second grid. With 5 items,
     * menuView2 gets items 2 to 4 and menuView1 gets items 0 and 1; with 4 items, each grid gets
     * two. Fewer than four items all stay in menuView1, and menuView2 is hidden.
     */
    private void initGridView() {
        menuView2.setVisibility(View.GONE);
        int count = menuBeans.size();
        int countTwo = 0;
        if (count >= 4) {
            menuView2.setVisibility(View.VISIBLE);
            countTwo = count / 2;
            initMenuAttr(countTwo, count, menuView2);
            if ((count % 2) != 0) {
                countTwo++;
            }
        }
        initMenuAttr(0, count - countTwo, menuView1);
    }

    /**
     * Shows items from index from up to but not including to. The column count equals the item
     * count, so all of them sit in one row. The sublist is a view of menuBeans, so that list must
     * keep its size while the grid uses it.
     */
    private void initMenuAttr(int from, int to, GridView gridView) {
        MenuItemAdapter adapter = new MenuItemAdapter(context, mHandler, CLOSE_MENU);
        List<MenuBean> sub = menuBeans.subList(from, to);
        adapter.setList(sub);
        gridView.setNumColumns(sub.size());
        gridView.setAdapter(adapter);
        // A transparent selector hides the grid's own highlight, since MenuItemAdapter draws the
        // pressed state itself.
        gridView.setSelector(new ColorDrawable(0));
    }

}

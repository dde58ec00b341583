/*
 * Shows a popup menu anchored to the bottom of `tempView`, with the `MenuBean` items laid out in
 * one or two grid rows. The constructor inflates the layout and creates the `PopupWindow` once
 * through `initMenu`. `showMenuWindow` rebuilds both grids from the current `menuBeans` every time
 * it shows the window, so a list passed to `setMenuBeans` appears on the next show. `closeMenu`
 * dismisses after a 500 ms delay through `closeMenuHandler`. `closeMenuRightNow` dismisses at once
 * and drops the window; since only the constructor calls `initMenu`, later `showMenuWindow` calls
 * then do nothing. The `isPopShowing` flag, shared by the key listener and `showMenuWindow`,
 * decides when a menu key press closes the popup.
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

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espacev2.R;

import java.util.List;

public class MenuPopupWindown {
    
    private PopupWindow           menupPopupWindow;
    
    private List<MenuBean>        menuBeans;
    
    private MenuViewGroup         menuView1;
    
    private MenuViewGroup         menuView2;
    
    private View                  view;
    
    private Context               context = null;
    
    private boolean               isPopShowing;
    
    /**
     * The no-argument `Handler` binds to the `Looper` of the thread that builds this object. Every
     * message dismisses the window, whatever its content. The null check covers
     * `closeMenuRightNow` having dropped the window before the delayed message is handled.
     */
    private Handler               closeMenuHandler = new Handler() {
                                                       @Override
                                                       public void handleMessage(
                                                               Message msg)
                                                       {
                                                           if (menupPopupWindow != null)
                                                           {
                                                               Logger.debug(
                                                                       "eSpaceApp",
                                                                       "delay delay close popup window");
                                                               menupPopupWindow.dismiss();
                                                           }
                                                       }
                                                   };
    
    private final View            tempView;
    
    public MenuPopupWindown(Context context, List<MenuBean> menuBenas,
            View tempView)
    {
        this.context = context;
        this.tempView = tempView;
        menuBeans = menuBenas;
        initMenu();
        
    }
    
    public void setMenuBeans(List<MenuBean> menuBenas)
    {
        menuBeans = menuBenas;
    }
    
    public void closeMenu()
    {
        // Message code 0 is not read by the handler. The window object is kept, so the menu can be
        // shown again after this close.
        closeMenuHandler.sendEmptyMessageDelayed(0, 500);
    }
    
    public void closeMenuRightNow()
    {
        if (menupPopupWindow != null)
        {
            Logger.debug("eSpaceApp", " close popup window right now");
            menupPopupWindow.dismiss();
            // With the field null, `showMenuWindow` and the delayed handler both skip their work
            // from now on.
            menupPopupWindow = null;
        }
        
    }
    
    public void showMenuWindow()
    {
        
        // An already visible menu is left as it is. Otherwise the grid adapters are rebuilt from
        // `menuBeans` before each show.
        if (menupPopupWindow != null && !menupPopupWindow.isShowing())
        {
            initGridView();
            menupPopupWindow.showAtLocation(tempView, Gravity.BOTTOM,
                    0, 0);
            // Starts each show with the flag cleared, so the key listener needs one menu key press
            // to arm it and a later one to close the popup.
            isPopShowing = false;
        }
        
    }
    
    @SuppressWarnings("deprecation")
    private void initMenu()
    {
        
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null)
        {
            view = layoutInflater.inflate(R.layout.menu_info, null);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new View.OnKeyListener() {
                
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // The event action is not checked, so key down and key up each pass through
                    // here. When the flag is false, the first MENU event sets it; a later MENU
                    // event closes the popup, but only while the flag is set and the window is
                    // showing. Returning false leaves the event unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_MENU && !isPopShowing)
                    {
                        isPopShowing = !isPopShowing;
                    }
                    else if (keyCode == KeyEvent.KEYCODE_MENU
                            && menupPopupWindow.isShowing() && isPopShowing)
                    {
                        isPopShowing = false;
                        closeMenu();
                    }
                    return false;
                }
                
            });
            
        }
        if (menupPopupWindow == null)
        {
            // The last argument makes the popup focusable, so the inflated view can receive the
            // menu key events handled above.
            menupPopupWindow = new PopupWindow(view,
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
            
        }
        menupPopupWindow.setOutsideTouchable(true);
        // A non-null background is set together with outside-touchable, because `PopupWindow`
        // reacts to outside touches and the back key only when it has a background.
        menupPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        menuView1 = (MenuViewGroup) view.findViewById(R.id.menu_gridView1);
        menuView2 = (MenuViewGroup) view.findViewById(R.id.menu_gridView2);
        
    }
    
    private void initGridView()
    {
        // Row split, worked through: with 5 items, `startNum` is 2, so row two gets items 2 to 4
        // (three items). The odd size raises `startNum` to 3, so row one gets items 0 and 1. With
        // 4 items each row gets two. With 3 or fewer, row two stays hidden and row one takes every
        // item; with 0 items it gets an empty list.
        menuView2.setVisibility(View.GONE);
        int startNum = 0;
        if (menuBeans.size() >= 4)
        {
            menuView2.setVisibility(View.VISIBLE);
            startNum = menuBeans.size() / 2;
            initMenuAttr(startNum, menuBeans.size(), menuView2);
            if (menuBeans.size() % 2 != 0)
            {
                startNum = startNum + 1;
            }
        }
        initMenuAttr(0, menuBeans.size() - startNum, menuView1);
        
    }
    
    private void initMenuAttr(int startNum, int endNum, GridView menuView)
    {
        MenuItemAdapter menuItemAdapter = new MenuItemAdapter(context);
        // `subList` reads through to `menuBeans` without copying. The column count equals the item
        // count, so each grid shows its items in a single row, and a transparent selector hides
        // the press highlight.
        List<MenuBean> newMenuBeans = menuBeans.subList(startNum, endNum);
        menuItemAdapter.setList(newMenuBeans);
        menuView.setNumColumns(newMenuBeans.size());
        menuView.setAdapter(menuItemAdapter);
        menuView.setSelector(new ColorDrawable(0));
        
    }
    
}

/*
 * Bottom menu bar of a public-account chat. loadData binds an account's first-level menus to three
 * fixed slots, showing one slot per menu and hiding the rest. Tapping a slot either opens a popup
 * of second-level menus or runs its command; a command opens a URL, sends a menu request or shows
 * a not-supported toast, and it closes any open popup. initView must have run before loadData,
 * enableSwitch or a click, because it fills switchBtn and children.
 */
package com.huawei.espace.module.publicacc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.PublicAccountMenu;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espacev2.R;
import com.huawei.msghandler.json.PublicNoMenuReq;
import com.huawei.widget.ChatBaseBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共帐号底部聊天菜单
 */
public class ChatMenuBar extends ChatBaseBar implements View.OnClickListener,
        PublicNoMenuItem.MenuActionListener {
    
    private View switchBtn = null;
    private List<View> children = null;
    private PopupWindow menuPopWindow = null;
    private List<PublicAccountMenu> menus = null;
    /**
     * Holds the OnMenuBarListener, which may stay null, so every use checks it first.
     */
    final ChatMenuBar.ListenerInfo info = new ChatMenuBar.ListenerInfo();
    
    private static class ListenerInfo {
        OnMenuBarListener listener;
    }

    public ChatMenuBar(Context context) {
        super(context);
        
    }

    public ChatMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMenuBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        switchBtn = findViewById(R.id.show_input_btn);
        switchBtn.setOnClickListener(this);
        children = new ArrayList<View>();
        children.add(findViewById(R.id.menu_1st));
        children.add(findViewById(R.id.menu_2nd));
        children.add(findViewById(R.id.menu_3rd));
    }
    
    @Override
    protected int getInflateId() {
        return R.layout.chat_bottom_menu;
    }
    
    @Override
    public void showView() {
        // With no menus the bar hides itself even when asked to show; isCanShow applies the same
        // test without changing visibility.
        if (menus == null || menus.isEmpty()) {
            hideView();
        } else {
            super.showView();
        }
    }
    
    public boolean isCanShow() {
        return menus != null && !menus.isEmpty();
    }

    public void enableSwitch(boolean isEnable) {
        switchBtn.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }
    
    public void loadData(PublicAccount account) {
        // account must not be null, and menus.size() below is called without a null check on the
        // returned list.
        menus = account.getFirstLevelMenus();
        PublicNoMenuItem curItem;
        View view;
        int index;
        for (int i = 0; i < children.size(); i++) {
            view = children.get(i);
            index = children.indexOf(view);
            // Slot i gets menu i while i is in range. With two menus, slots 0 and 1 are shown and
            // bound and slot 2 is hidden; a fourth or later menu gets no slot.
            if (index < menus.size()) {
                view.setVisibility(View.VISIBLE);
                // The new PublicNoMenuItem attaches its click handling to the slot view and
                // reports back to this bar; the item object itself is not kept.
                curItem = new PublicNoMenuItem(view, menus.get(index));
                curItem.setMenuActionListener(this);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
    
    public void setOnMenuBarListener(OnMenuBarListener l) {
        info.listener = l;
    }
    
    @Override
    public void onShowChildren(View parent, PublicAccountMenu menu) {
        // Builds a popup that lists the menu's children, anchored at the tapped slot. Picking a
        // row sends that child menu through onCommandAction, which also closes the popup.
        NoticeParams params = new NoticeParams(getContext(), 31);
        List<PublicAccountMenu> children = menu.getMenuChildren();
        params.setAdapter(new PublicNoMenuAdapter(getContext(), children));
        params.setListViewItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Object object = parent.getAdapter().getItem(position);
                if (object instanceof PublicAccountMenu) {
                    onCommandAction((PublicAccountMenu) object);
                }
            }
        });
        params.setAnchor(parent);
        // The popup is kept so that onCommandAction can dismiss it later.
        menuPopWindow = NoticeBox.showPopupWindow(params);
    }

    @Override
    public void onCommandAction(PublicAccountMenu msenu) {
        if (msenu != null) {
            // URL menus open a browser and KEY menus send a menu request; every other command type
            // only shows a toast.
            switch (msenu.getCommandType()) {
                case URL:
                    onShowUrl(msenu);
                    break;
                    
                case KEY:
                    onSendTxt(msenu);
                    break;
    
                default:
                    onNotSupport();
                    break;
            }
        }
        // This runs even for a null menu, so any selection closes the popup and clears the
        // reference.
        if (menuPopWindow != null) {
            menuPopWindow.dismiss();
            menuPopWindow = null;
        }
    }

    private void onShowUrl(PublicAccountMenu menu) {
        String url = menu.getCommandContent();
        // Null or empty content is logged and nothing opens.
        if (TextUtils.isEmpty(url)) {
            Logger.warn("eSpaceApp", "url is null");
            return;
        }
        
        AndroidSystemUtil.startBrowserWithAnyOffice(getContext(), url, false);
    }

    private void onSendTxt(PublicAccountMenu menu) {
        // Taps that DeviceManager.isFastClick reports as too quick are ignored, so a burst of taps
        // does not send repeated requests.
        if (DeviceManager.isFastClick()) {
            return;
        }
        PublicNoMenuReq req = new PublicNoMenuReq(menu);
        req.sendJsonMsg();
        // The listener hears onMenuAction only after sendJsonMsg has returned.
        if (info.listener != null) {
            info.listener.onMenuAction();
        }
    }

    private void onNotSupport() {
        if (DeviceManager.isFastClick()) {
            return;
        }
        String format = getContext().getString(
                com.huawei.R.string.not_support_menu_tip);
        DialogUtil.showToast(getContext(), format);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the switch button has this bar as its click listener; a tap asks the listener
            // to switch to the text input.
            case R.id.show_input_btn: // 显示输入框
                if (info.listener != null) {
                    info.listener.onSwitchEdit();
                }
                break;
    
            default:
                break;
        }
        
    }
}

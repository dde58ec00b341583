/*
 * Keeps a lazily created singleton list of popup windows so they can all be closed in one call,
 * for example when a page exits. add skips an object already present, and close dismisses the ones
 * still showing and then forgets all of them.
 */
package com.huawei.espace.module.qrcode.ui.qrgroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow的缓存,用于页面退出时关闭
 */
public class PopWinCache {

    private static PopWinCache ins;

    private final List<Object> dialogs = new ArrayList<Object>();

    /**
     * Synchronized on the class so two threads cannot each create an instance.
     */
    public static synchronized PopWinCache getIns() {
        if (ins == null) {
            ins = new PopWinCache();
        }
        return ins;
    }

    /**
     * 添加
     *
     * @param paramObject
     *            paramObject
     */
    public void add(Object paramObject) {
        // The list is the lock for both add and close, and contains compares entries with equals.
        synchronized (dialogs) {
            if (!dialogs.contains(paramObject)) {
                dialogs.add(paramObject);
            }
        }
    }

    /**
     * 关闭
     *
     * @return boolean
     */
    public boolean close() {
        synchronized (dialogs) {
            boolean flag = false;
            for (Object obj : dialogs) {
                // Only BasePopupWindow entries are closed. dismiss starts their exit slide, and
                // the result is true when at least one was showing. The clear afterwards drops
                // hidden windows as well.
                if (obj instanceof BasePopupWindow) {
                    BasePopupWindow win = (BasePopupWindow) obj;
                    if (win.isShowing()) {
                        flag = true;
                        win.dismiss();
                    }
                }
            }
            dialogs.clear();
            return flag;
        }
    }
}

/*
 * Keeps one process-wide menu description, the tip text and the ordered button list, plus the last
 * window it showed. Callers run init to reset, insertOneBtn for each button, then show with an
 * Activity. The new window reads the list and tip back through getIns while it is being built.
 * insertOneBtn also refreshes an existing window, and the builder-style methods return INSTANCE so
 * calls can be chained.
 */
package com.huawei.espace.module.qrcode.ui.qrgroup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单管理类
 */
public class IosPopMenuManager {
    private String mStrTipContent;

    private IosPopMenuImplPopupWindow mIosPopMenuImplPopupWindow;

    private List<BtnItemData> mBtnItemsList = null;

    public List<BtnItemData> getBtnItemsList() {
        // Before the first init the field is null and a throwaway list comes back, so buttons
        // inserted then are lost; init must run first.
        return null == mBtnItemsList ? new ArrayList<BtnItemData>() : mBtnItemsList;
    }

    public String getStrTipContent() {
        // Null before the first init and empty after it; the window shows its header only when
        // this is non-empty.
        return mStrTipContent;
    }

    private static final IosPopMenuManager INSTANCE = new IosPopMenuManager();

    public static IosPopMenuManager getIns() {
        return INSTANCE;
    }

    private IosPopMenuManager() {
    }

    /**
     * 添加一个按钮
     *
     * @param strBtnName
     *            按钮名称
     * @param iCallBack
     *            回调
     * @return IosPopMenuManager
     */
    public IosPopMenuManager insertOneBtn(String strBtnName, BtnStyleEnum btnStyle, ICallBack iCallBack) {

        // Appends to the shared list, then makes the last shown window copy it again so the new
        // button appears at once.
        getBtnItemsList().add(new BtnItemData(strBtnName, iCallBack).setStyle(btnStyle));
        if (null != mIosPopMenuImplPopupWindow) {
            mIosPopMenuImplPopupWindow.refreshPopupWindow();
        }
        // Returns the singleton so calls can be chained, as in init().insertOneBtn(...).
        return INSTANCE;
    }

    public enum BtnStyleEnum {
        Style_NULL, Style_Red, Style_BLUE, Style_GRAY;
    }

    /**
     * style默认值为 null,默认情况下,按钮字体色为蓝色 如果想改变其颜色,请使用
     * BtnStyleEnum.Style_Red
     */
    public static class BtnItemData {
        private final String label;

        private final ICallBack mCb;

        /**
         * Stays null unless setStyle is called; the window gives a null style the default color.
         */
        private BtnStyleEnum style;

        /**
         * what and obj are extras that travel with the item. The window passes the whole item to
         * callbacks through the objKey tag, so a callback can read them.
         */
        private int what;

        private Object obj;

        /**
         * 构造函数
         * 
         * @param strBtnText
         *            按钮文本
         * @param cb
         *            回调
         */
        public BtnItemData(String strBtnText, ICallBack cb) {
            super();
            this.label = strBtnText;
            mCb = cb;
        }

        public ICallBack getCallBack() {
            return mCb;
        }

        public String getStrBtnText() {
            return label;
        }

        public BtnStyleEnum getStyle() {
            return style;
        }

        public BtnItemData setStyle(BtnStyleEnum style) {
            this.style = style;
            return this;
        }

        public int getWhat() {
            return what;
        }

        public BtnItemData setWhat(int what) {
            this.what = what;
            return this;
        }

        public Object getObj() {
            return obj;
        }

        public BtnItemData setObj(Object obj) {
            this.obj = obj;
            return this;
        }

    }

    /**
     * 回调函数,OnClickListener,点击按钮的处理内容
     *
     */
    public interface ICallBack {
        /**
         * 菜单中按钮的事件处理.
         * 
         * @param paramView
         *            按钮的view对象
         */
        public void menuBtnClick(View paramView);
    }

    /**
     * 初始化显示的内容,清除原来的内容
     * 
     * @return IosPopMenuManager
     */
    public IosPopMenuManager init() {
        // Resets the tip to empty and empties the list in place, so the window and the manager
        // keep sharing the same list object.
        mStrTipContent = "";// 清空字符串
        if (null == mBtnItemsList) {
            mBtnItemsList = new ArrayList<BtnItemData>();
        } else {
            mBtnItemsList.clear();
        }
        return INSTANCE;
    }

    public void show(Context paramContext) {
        // Only an Activity supplies the decor view used as the anchor; any other context gets
        // InvalidParameterException.
        if (!(paramContext instanceof Activity)) {
            throw new InvalidParameterException();
        }

        View parentView = ((Activity) paramContext).getWindow().getDecorView();
        // Every show builds a new window and overwrites the reference; a window from an earlier
        // call stays registered in PopWinCache.
        mIosPopMenuImplPopupWindow = new IosPopMenuImplPopupWindow(paramContext);
        mIosPopMenuImplPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Only a window that is showing is closed, and its dismiss plays the exit slide.
        if (null != mIosPopMenuImplPopupWindow && mIosPopMenuImplPopupWindow.isShowing()) {
            mIosPopMenuImplPopupWindow.dismiss();
        }
    }
}

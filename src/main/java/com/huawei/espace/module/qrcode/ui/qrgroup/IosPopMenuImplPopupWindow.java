/*
 * Shows a full-screen, dimmed popup that lists buttons held by the IosPopMenuManager singleton.
 * The constructor inflates the layout into mMenuView, then initPopUi finds the list, adds the
 * optional header and the footer, and binds BtnAdapter to mBtnContents, a local copy of the
 * manager's list. After that it sizes and dims the window, makes a tap above the list close it,
 * and waits for the first layout to start the enter slide with the real height. Each button click
 * forwards the tapped view to the item's callback and then closes the window through the animated
 * dismiss.
 */
package com.huawei.espace.module.qrcode.ui.qrgroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.espace.module.qrcode.ui.qrgroup.IosPopMenuManager.BtnItemData;
import com.huawei.espace.module.qrcode.ui.qrgroup.IosPopMenuManager.BtnStyleEnum;
import com.huawei.espace.module.qrcode.ui.qrgroup.IosPopMenuManager.ICallBack;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class IosPopMenuImplPopupWindow extends BasePopupWindow {
    /**
     * The adapter reads only this copy, so items added to the manager appear only after
     * refreshPopupWindow copies the list again.
     */
    private List<BtnItemData> mBtnContents = new ArrayList<BtnItemData>();

    private ListView mBtnListView = null;

    private BtnAdapter mBtnsAdapter;

    public IosPopMenuImplPopupWindow(Context paramContext) {
        super(paramContext);

        // This must come before initPopUi, whose findViewById calls search mMenuView.
        mMenuView = inflate(layoutInflater);
        if (null != mMenuView) {
            initPopUi();
            setContentView(mMenuView);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            // A half-transparent black background darkens the activity behind the full-screen
            // window.
            setBackgroundDrawable(new ColorDrawable(0x80000000));
            if (null != contentView) {
                mMenuView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                        // The touch y is compared with the list's top edge; an ACTION_UP above it,
                        // for example y 300 against a top of 900, closes the menu. Returning true
                        // consumes every touch on the backdrop.
                        int heightTop = contentView.getTop();
                        int y = (int) paramMotionEvent.getY();
                        // 如果触屏位置在布局之外,则隐藏窗口
                        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP && y < heightTop) {
                            // 则销毁窗 口
                            dismiss();
                        }
                        return true;
                    }
                });
            }
            // The height is 0 before layout, so the slide waits for the first global layout. The
            // listener then removes itself so that later layouts do not restart the animation.
            mMenuView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = mMenuView.getHeight();
                    enterAnim(height);
                    mMenuView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    /**
     * 刷新窗口内容
     */
    public void refreshPopupWindow() {
        // Before initPopUi has created the adapter there is nothing to refresh.
        if (null == mBtnsAdapter) {
            return;
        }
        // Clearing first and then adding everything replaces the copy rather than appending to it,
        // so no item appears twice.
        mBtnContents.clear();
        mBtnContents.addAll(IosPopMenuManager.getIns().getBtnItemsList());
        mBtnsAdapter.notifyDataSetChanged();
    }

    @Override
    public View inflate(LayoutInflater paramLayoutInflater) {
        return paramLayoutInflater.inflate(R.layout.conf_popup_window, null);
    }

    @Override
    public void initPopUi() {
        // A layout without the list throws here and aborts construction. The rest of the window is
        // not set up.
        contentView = findViewById(R.id.popup_window_list);
        if (null == contentView) {
            throw new NullPointerException();
        }
        mBtnListView = (ListView) contentView;
        // Header and footer are attached before setAdapter, which older ListView versions require.
        addHeaderOrFooterView();
        mBtnContents.addAll(IosPopMenuManager.getIns().getBtnItemsList());
        mBtnsAdapter = new BtnAdapter(mContext);
        mBtnListView.setAdapter(mBtnsAdapter);
    }

    @Override
    public void addHeaderOrFooterView() {
        super.addHeaderOrFooterView();
        // The footer is always added; the header is added only when the manager's tip text is
        // non-empty.
        footView = layoutInflater.inflate(R.layout.conf_pup_window_footer, null);
        // 如果为空,就不再显示了
        if (!TextUtils.isEmpty(IosPopMenuManager.getIns().getStrTipContent())) {
            // 提示头放上去
            headView = layoutInflater.inflate(R.layout.conf_pup_window_header, null);
            TextView view = (TextView) headView.findViewById(com.huawei.R.id.title);
            String title = IosPopMenuManager.getIns().getStrTipContent();
            if (null == title) {
                title = "";
            }
            view.setText(title);
            mBtnListView.addHeaderView(headView);
        }
        mBtnListView.addFooterView(footView);
        // IosPopMenuImplPopupWindow.super reaches BasePopupWindow.dismiss, so a footer tap still
        // plays the exit slide.
        footView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // 隐藏底部栏
                IosPopMenuImplPopupWindow.super.dismiss();
            }
        });
    }

    /**
     * Builds one row for each entry in mBtnContents and uses the row position as its id.
     */
    class BtnAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        BtnAdapter(Context paramContext) {
            this.inflater = LayoutInflater.from(paramContext);
        }

        @Override
        public int getCount() {
            return mBtnContents.size();
        }

        @Override
        public Object getItem(int paramInt) {
            return mBtnContents.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }

        protected View inflate(int paramInt, ViewGroup paramViewGroup) {
            return inflater.inflate(paramInt, paramViewGroup, false);
        }

        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            // Reuses the recycled row when one is passed in. A new row is inflated without
            // attaching it to the parent, which ListView does itself.
            if (paramView == null) {
                paramView = inflate(R.layout.ios_menu_btn_list_item, paramViewGroup);
            }
            final BtnItemData itemData = (BtnItemData) getItem(paramInt);
            TextView textView = (TextView) paramView.findViewById(R.id.btnText);
            textView.setText(itemData.getStrBtnText());
            // The first row hides its divider so no line shows above the top button; every other
            // row shows its divider.
            if (0 == paramInt) {
                paramView.findViewById(R.id.ios_menu_devider).setVisibility(View.INVISIBLE);
            } else {
                paramView.findViewById(R.id.ios_menu_devider).setVisibility(View.VISIBLE);
            }
            // 样式红色
            if (BtnStyleEnum.Style_Red.equals(itemData.getStyle())) {
                textView.setTextColor(Color.parseColor("#F36F64"));
            } else if (BtnStyleEnum.Style_GRAY.equals(itemData.getStyle())) {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {// 默认样式
                textView.setTextColor(Color.parseColor("#039BE5"));
            }
            // A new listener is set on every bind so that a recycled row acts on the item it now
            // shows, not on an earlier one.
            paramView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    ICallBack callBack = itemData.getCallBack();
                    if (null != callBack) {
                        String objStr = itemData.getStrBtnText();
                        // Tags let the callback tell the buttons apart: objKey carries the whole
                        // item and uidKey its label, which ShowGroupQRCodeActivity compares with
                        // its strings.
                        paramView.setTag(com.huawei.R.id.objKey, itemData);
                        paramView.setTag(com.huawei.R.id.uidKey, objStr);
                        callBack.menuBtnClick(paramView);
                    }
                    // The menu closes, with the exit slide, even when the item has no callback.
                    IosPopMenuImplPopupWindow.super.dismiss();
                }
            });
            return paramView;
        }

    }

}

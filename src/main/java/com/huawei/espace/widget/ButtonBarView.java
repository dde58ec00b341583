/*
 * Drives a media button bar of five on-screen slots plus an overflow list. Each slot in
 * btnControls holds a ButtonControl; slots 0 to 4 are drawn on the matching ImageView, and higher
 * slots appear only in the "more" popup. updateButtonBar fills the slots, then adjustMainButton
 * compacts hidden overflow controls and may move one control into the last main slot. Main-button
 * clicks and popup item clicks both end in ButtonControl.onControlAction. The popup's dismiss
 * listener clears popupWindow and re-runs updateMainBtnStatus.
 */
package com.huawei.espace.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.espace.data.resource.ButtonControl;
import com.huawei.espace.module.media.adapter.MediaMoreItemAdapter;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ButtonBarView {
    /**
     * Count of on-screen slots; indices 0 to 4 of btnControls are main buttons and every higher
     * index belongs to the overflow list.
     */
    private static final int MAIN_BUTTON_NUMBER = 5;

    /**
     * Entry i holds the view id of main slot i; getButtonCtrl looks the clicked view's id up here
     * to find its slot.
     */
    private static final int[] MAIN_BUTTONRE_MAP = new int[MAIN_BUTTON_NUMBER];

    private static final int[] MAIN_LAYOUTRE_MAP = new int[MAIN_BUTTON_NUMBER];

    private static final int MORE_LIST_TYPE = 1;

    private static final int DIAL_TYPE = 2;

    static {
        MAIN_BUTTONRE_MAP[0] = R.id.media_btn_one;
        MAIN_BUTTONRE_MAP[1] = R.id.media_btn_two;
        MAIN_BUTTONRE_MAP[2] = R.id.media_btn_three;
        MAIN_BUTTONRE_MAP[3] = R.id.media_btn_four;
        MAIN_BUTTONRE_MAP[4] = R.id.media_btn_five;

        MAIN_LAYOUTRE_MAP[0] = R.id.main_layout_one;
        MAIN_LAYOUTRE_MAP[1] = R.id.main_layout_two;
        MAIN_LAYOUTRE_MAP[2] = R.id.main_layout_three;
        MAIN_LAYOUTRE_MAP[3] = R.id.main_layout_four;
        MAIN_LAYOUTRE_MAP[4] = R.id.main_layout_five;
    }

    /**
     * Size of btnControls; any position at or beyond this value is ignored by setButtonControl.
     */
    private int maxButtonNumber;

    private ButtonLayout[] btnLayouts;

    private ButtonControl[] btnControls;

    private Activity activity;

    private PopupWindow popupWindow;

    private View anchorView;

    private MediaMoreItemAdapter moreItemAdapter;

    /**
     * Only meaningful while popupWindow is non-null; isMoreListVisible and isDialViewVisible check
     * both fields.
     */
    private int popupWindowType;

    /**
     * Looks up every view in the activity, so its content view must already hold these ids.
     * Missing area layouts give nulls, which adjustMainButton skips.
     */
    public ButtonBarView(Activity activity, int maxBtnNum) {
        this.activity = activity;
        maxButtonNumber = maxBtnNum;

        btnLayouts = new ButtonLayout[MAIN_BUTTON_NUMBER];
        btnControls = new ButtonControl[maxBtnNum];
        for (int i = 0; i < MAIN_BUTTON_NUMBER; i++) {
            ButtonLayout buttonLayout = new ButtonLayout();
            buttonLayout.area = (ViewGroup) activity.findViewById(MAIN_LAYOUTRE_MAP[i]);
            buttonLayout.btn = (ImageView) activity.findViewById(MAIN_BUTTONRE_MAP[i]);
            btnLayouts[i] = buttonLayout;
        }
        anchorView = activity.findViewById(R.id.media_btn_group);

        moreItemAdapter = new MediaMoreItemAdapter(activity, null);

        setMainButtonListener();
    }

    /**
     * A null list leaves the bar unchanged. Entries past maxButtonNumber are dropped, and slots
     * past the list size are cleared. Adjusting comes before the status refresh because it can
     * move controls between main and overflow slots and so change their style.
     */
    public void updateButtonBar(List<ButtonControl> btnList, ButtonControl notVisibleBtn) {
        if (btnList == null) {
            return;
        }

        int btnNum = btnList.size();
        int i;
        for (i = 0; i < maxButtonNumber; i++) {
            if (i < btnNum) {
                setButtonControl(i, btnList.get(i));
            } else {
                setButtonControl(i, null);
            }
        }

        adjustMainButton(btnNum, notVisibleBtn);

        updateMainBtnStatus();
    }

    /**
     * Shared by all five main buttons; an empty slot or an unknown view id makes the click do
     * nothing.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ButtonControl button = getButtonCtrl(v);
            if (button != null) {
                button.onControlAction();
            }
        }
    };

    /**
     * Collects only non-null overflow slots. tempButtonControls runs parallel to the adapter list,
     * so an item position maps to the right control even when the slots have gaps.
     */
    public void showMorePopupWindow() {
        final List<MediaMoreItemAdapter.MediaMoreItemParams> list = new ArrayList<>();
        final List<ButtonControl> tempButtonControls = new ArrayList<>();
        for (int i = MAIN_BUTTON_NUMBER; i < maxButtonNumber; i++) {
            if (btnControls[i] != null) {
                list.add(new MediaMoreItemAdapter.MediaMoreItemParams(btnControls[i].getShowIcon(),
                        btnControls[i].getStringRes()));
                tempButtonControls.add(btnControls[i]);
            }
        }
        NoticeParams params = new NoticeParams(activity, 29);
        moreItemAdapter.setViewResource(list);
        params.setAdapter(moreItemAdapter);
        params.setAnchor(anchorView);
        params.setListViewItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the list before running the chosen control's action.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ButtonControl button = tempButtonControls.get(position);
                button.onControlAction();
            }
        });

        params.setPopupDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the reference makes both visibility checks return false, then control
                // statuses are refreshed.
                popupWindow = null;
                updateMainBtnStatus();
            }
        });
        popupWindow = NoticeBox.showPopupWindow(params);
        // Recorded after the popup is shown; the dismiss listener, not this field, marks it
        // closed.
        popupWindowType = MORE_LIST_TYPE;
    }

    public void showDialPopupWindow() {
        // Passes MORE_LIST_TYPE, which is not DIAL_TYPE, so the default resource is used; the
        // stored type is DIAL_TYPE either way.
        showDialPopupWindow(MORE_LIST_TYPE);
    }

    public void showDialPopupWindow(int dialType) {
        // Only DIAL_TYPE switches NoticeParams to the alternate resource.
        int resource = 30;
        if (dialType == DIAL_TYPE) {
            resource = 37;
        }
        NoticeParams params = new NoticeParams(activity, resource);
        params.setAnchor(anchorView);
        params.setPopupDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                updateMainBtnStatus();
            }
        });
        popupWindow = NoticeBox.showDialBtnPopupWindow(params);
        popupWindowType = DIAL_TYPE;
    }

    /**
     * Example with seven controls where slot 6 is invisible: the loop removes slot 6, leaving six.
     * Six is still above five, so notVisibleBtn goes into slot 4 and the old slots 4 and 5 move to
     * 5 and 6.
     */
    public void adjustMainButton(int btnNum, ButtonControl notVisibleBtn) {
        if (btnNum <= 0) {
            return;
        }
        int btnNumVar = btnNum;
        // Walks overflow slots from the top down, so removing slot i only shifts controls that
        // were already checked.
        for (int i = btnNumVar - 1; i > MAIN_BUTTON_NUMBER - 1; --i) {
            ButtonControl button = btnControls[i];
            if (button != null) {
                if (button.isVisible()) {
                    continue;
                }
                // Removal stops once the count is down to five, so invisible controls can remain
                // among the first five.
                if (btnNumVar <= MAIN_BUTTON_NUMBER) {
                    continue;
                }
                removeButtonControl(i, btnNumVar);
                btnNumVar--;
            }
        }

        // When overflow remains, the last main slot gets notVisibleBtn and every main area stays
        // visible. If btnNumVar equals maxButtonNumber, the shift's top write is out of range and
        // setButtonControl ignores it.
        if (btnNumVar > MAIN_BUTTON_NUMBER) {
            insertButtonControl(MAIN_BUTTON_NUMBER - 1, btnNumVar, notVisibleBtn);
            for (int i = 0; i < MAIN_BUTTON_NUMBER; i++) {
                if (btnLayouts[i].area != null) {
                    btnLayouts[i].area.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With three controls, areas 3 and 4 become GONE and areas 0 to 2 VISIBLE.
            for (int i = MAIN_BUTTON_NUMBER - 1; i >= 0; i--) {
                if (btnLayouts[i].area != null) {
                    if (i >= btnNumVar) {
                        btnLayouts[i].area.setVisibility(View.GONE);
                    } else {
                        btnLayouts[i].area.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void updateMainBtnStatus() {
        for (int i = 0; i < maxButtonNumber; i++) {
            if (btnControls[i] != null) {
                btnControls[i].updateStatus();
            }
        }
    }

    public void setPopWindowGone() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isMoreListVisible() {
        return popupWindow != null && popupWindowType == MORE_LIST_TYPE;
    }

    public boolean isDialViewVisible() {
        return popupWindow != null && popupWindowType == DIAL_TYPE;
    }

    /**
     * Searches main slots only and uses equals; overflow controls give -1.
     */
    public int indexOf(ButtonControl btn) {
        if (btn == null) {
            return -1;
        }

        for (int i = 0; i < MAIN_BUTTON_NUMBER; i++) {
            if (btn.equals(btnControls[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * A null clears the slot without touching any control's style or logo carrier.
     */
    public void setButtonControl(int pos, ButtonControl btn) {
        if ((pos < 0) || (pos >= maxButtonNumber)) {
            return;
        }

        if (btn == null) {
            btnControls[pos] = null;
            return;
        }
        // 0: main button style, 1: extended (more list) style
        int buttonStyle = 0;

        if (pos < MAIN_BUTTON_NUMBER) {
            // Only main slots get an ImageView; overflow controls get style 1 and no carrier.
            btn.addLogoCarrier(btnLayouts[pos].btn);
        } else {
            buttonStyle = 1;
        }
        btn.setButtonStyle(buttonStyle);

        btnControls[pos] = btn;
    }

    public void insertButtonControl(int pos, int btnCount, ButtonControl btn) {
        // Copies from the top down so each control is read before its slot is overwritten. For
        // example, with pos 4 and count 6, slot 5 goes to 6, then slot 4 goes to 5.
        for (int i = btnCount - 1; i >= pos; --i) {
            setButtonControl(i + 1, btnControls[i]);
        }
        setButtonControl(pos, btn);
    }

    public void removeButtonControl(int from, int to) {
        // Shifts from the bottom up into the removed slot, then clears the last used slot, which
        // is to minus one.
        for (int i = from; i < to - 1; ++i) {
            setButtonControl(i, btnControls[i + 1]);
        }
        setButtonControl(to - 1, null);
    }

    public void setMainButtonListener() {
        for (int i = 0; i < MAIN_BUTTON_NUMBER; i++) {
            if (btnLayouts[i].btn != null) {
                btnLayouts[i].btn.setOnClickListener(buttonClickListener);
            }
        }
    }

    /**
     * Only the overflow list's adapter shows this flag; the adapter is redrawn at once.
     */
    public void updateUnReadMoreListView(boolean isShow, String number) {
        moreItemAdapter.setUnReadMsgFlay(isShow, number);
        moreItemAdapter.notifyDataSetChanged();
    }

    /**
     * View to ButtonControl
     */
    public ButtonControl getButtonCtrl(View v) {
        // Maps a clicked main button back to the control in the same slot.
        if (v == null) {
            return null;
        }

        // v is one of the main buttons
        int pos = StringUtil.queryElement(MAIN_BUTTONRE_MAP, v.getId(), MAIN_BUTTON_NUMBER);

        // A return of -1 means the id is not among the five main button ids.
        if (pos == -1) {
            return null;
        }

        return btnControls[pos];
    }

    /**
     * Pairs a slot's container with its button image; either can be null if the layout lacks the
     * id.
     */
    private static class ButtonLayout {
        ViewGroup area;
        ImageView btn;
    }
}

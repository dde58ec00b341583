/*
 * Shows a selectable list of phone numbers for a contact, optionally under a title row that can't
 * be tapped. The caller builds it, then calls setData with the numbers and the currently chosen
 * number. setData builds a fresh adapter, marks the matching number with a check icon and hands
 * over the contact kept by setContact. When the user's watermark flag is on, a layout listener
 * paints a watermark background over the list whenever the list's height changes.
 */
package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.util.WaterMarkUtil;
import com.huawei.espace.widget.dialog.adapter.NumberDialogAdapter;
import com.huawei.espacev2.R;

import java.util.List;

public class NumberSelectDialog extends NumberDialog {
    /**
     * Kept from the constructor so that addHeader can inflate rows later; it must be set before
     * addHeader runs.
     */
    LayoutInflater inflater;
    private int lastlistViewHeight;

    public NumberSelectDialog(Context context) {
        this(context, null);
    }

    public NumberSelectDialog(Context ctx, String title) {
        super(ctx);
        inflater = LayoutInflater.from(ctx);
        if (title != null) {
            addHeader(title);
        }
    }

    /**
     * Reuses the list-row layout, reveals only its title section and adds it as a header with
     * isSelectable false, so taps on it are ignored. On older Android versions headers must be
     * added before the adapter is set, so call this before setData.
     */
    public void addHeader(String title) {
        View view = inflater.inflate(R.layout.dialog_number_select_lv_item,
                listView, false);
        LinearLayout titleLayout = (LinearLayout) view
                .findViewById(R.id.dialog_title_layout);
        titleLayout.setVisibility(View.VISIBLE);
        TextView titleTV = (TextView) view
                .findViewById(R.id.dialog_title_item_textview);
        titleTV.setText(title);
        listView.addHeaderView(view, null, false);
        listView.setHeaderDividersEnabled(true);
    }

    /**
     * Works in either order with setData: the contact is stored in the field and copied into any
     * current adapter, and setData copies the field into each new adapter.
     */
    @Override
    public void setContact(PersonalContact contact) {
        this.contact = contact;
        if (adapter != null) {
            adapter.setContact(contact);
        }
    }

    @SuppressWarnings("unchecked")
    public void setData(List<?> content, String phone) {
        // A null list leaves the previous adapter in place.
        if (content == null) {
            Logger.debug("eSpaceApp", "please check list data!");
            return;
        }
        // Every element must be a PhoneNumber; parseData casts each one, so any other type throws
        // ClassCastException.
        adapter = new NumberDialogAdapter(getContext(), parseData((List<Object>) content,
                phone));
        listView.setAdapter(adapter);
        if (ContactLogic.getIns().getMyOtherInfo().isbWatermark()) {
            // The listener is never removed, so it runs on every layout pass; the checks below
            // redraw the watermark only when the height has changed.
            listView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Before the first measure the size is zero, and no watermark can be
                            // drawn at that size.
                            if (listView.getHeight() <= 0
                                    || listView.getWidth() <= 0) {
                                return;
                            }
                            // Only a height change redraws; a width change at the same height
                            // keeps the old background.
                            if (lastlistViewHeight == listView.getHeight()) {
                                Logger.debug("eSpaceService",
                                        "[WaterMark] lastlistViewHeight = "
                                                + lastlistViewHeight);
                                return;
                            } else {
                                lastlistViewHeight = listView.getHeight();
                                Logger.debug("eSpaceService",
                                        "[WaterMark] listView begin water mark, " + "Height = "
                                                + lastlistViewHeight);
                                Drawable drawable = WaterMarkUtil
                                        .getWaterMarkBackground(
                                                listView.getBackground(),
                                                listView.getWidth(),
                                                listView.getHeight(),
                                                "");
                                if (drawable != null) {
                                    UIUtil.setBackground(listView, drawable);
                                }
                            }
                            Logger.debug("eSpaceService",
                                    "[WaterMark] listView end water mark ...");
                        }
                    });
        }
        adapter.setContact(contact);
        adapter.setHaveIcon(true);
    }

    private List<Object> parseData(List<Object> content, String phone) {
        applyLabel(content);
        for (int i = 0; i < content.size(); i++) {
            checkNumber((PhoneNumber) content.get(i), phone);
        }
        return content;
    }

    /**
     * With an empty phone, icons are left as they were. Otherwise the matching number gets the
     * check drawable and every other number gets 0. For phone "123" and numbers "123" and "456",
     * the first is checked and the second is cleared.
     */
    private void checkNumber(PhoneNumber number, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        int resId = 0;
        if (phone.equals(number.getNumber())) {
            resId = R.drawable.btn_gou_white;
        }
        number.setIcon(resId);
    }
}

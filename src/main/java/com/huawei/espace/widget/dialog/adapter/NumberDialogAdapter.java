/*
 * Builds a phone number picker from a mixed list: String items are section titles and PhoneNumber
 * items are numbers. Each row inflates one layout with both a title part and a number part;
 * getView shows one part and hides the other, and isEnabled makes title rows unclickable. Number
 * rows mask type 4 numbers when the user's own settings hide mobile numbers, and show the number's
 * icon when setHaveIcon(true) was called. A presence icon appears only for a contact passed to
 * setContact and only when the ability and configuration checks pass.
 */
package com.huawei.espace.widget.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.espace.function.AddressBookCfgFunc;
import com.huawei.espace.util.StatusUtil;
import com.huawei.espacev2.R;

import java.util.List;

public class NumberDialogAdapter extends BaseAdapter {
    /**
     * Package-private list; any element that is neither a String nor a PhoneNumber throws
     * ClassCastException in getView.
     */
    List<Object> data;

    private LayoutInflater inflater;

    private PersonalContact contact;

    private boolean haveIcon;

    private static class ViewHolder {
        public View numberLayout;

        public TextView numberTag;

        public TextView numberType;

        public TextView number;

        public ImageView numberImage;

        public ImageView statusImage;

        public LinearLayout titleLayout;
    }

    public NumberDialogAdapter(Context context, List<Object> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null or empty list gives a count of 0, so getItem is never reached with a null list.
        return null != data && !data.isEmpty() ? data.size() : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows return false and so cannot be selected.
        if (getItem(position) instanceof String) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.dialog_number_select_lv_item, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.numberTag = (TextView) convertView.findViewById(R.id.dialog_title_item_textview);
            holder.numberType = (TextView) convertView.findViewById(R.id.dialog_item_textview);
            holder.number = (TextView) convertView.findViewById(R.id.dialog_item_textview2);
            holder.numberImage = (ImageView) convertView.findViewById(R.id.dialog_item_imageview);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.dialog_ipstatus_image);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.dialog_title_layout);
            holder.numberLayout = convertView.findViewById(R.id.dialog_item_rl);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // One layout serves both kinds of row, so visibility is set in both branches to undo
        // whatever a recycled row showed before.
        if (getItem(position) instanceof String) {
            holder.numberTag.setText((String) getItem(position));
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.numberLayout.setVisibility(View.GONE);
        }
        else {
            PhoneNumber phoneNumber = (PhoneNumber) getItem(position);
            holder.numberType.setText(phoneNumber.getDesc());
            // Replaces the last four characters with "****". For example, "13800001234" (11 chars)
            // gives nLen 7 and "1380000****", while "123" gives nLen 0 and just "****".
            if (ContactLogic.getIns().getMyOtherInfo().isHideMobileNum() && phoneNumber.getType() == 4) {
                String temp = phoneNumber.getNumber();
                int nLen = temp.length() - 4 < 0 ? 0 : temp.length() - 4;
                temp = temp.substring(0, nLen);
                temp += "****";
                holder.number.setText(temp);
            } else {
                holder.number.setText(phoneNumber.getNumber());
            }

            holder.titleLayout.setVisibility(View.GONE);
            holder.numberLayout.setVisibility(View.VISIBLE);
            // haveIcon defaults to false, so number icons stay hidden unless setHaveIcon(true) is
            // called before binding.
            if (haveIcon) {
                holder.numberImage.setImageResource(phoneNumber.getIcon());
                holder.numberImage.setVisibility(View.VISIBLE);
            }
            else {
                holder.numberImage.setVisibility(View.GONE);
            }

            handleStatusView(holder.statusImage, phoneNumber);
        }
        return convertView;
    }

    private void handleStatusView(ImageView statusImage, PhoneNumber entity) {
        // The status image is hidden when no contact is set, when the normal presence ability is
        // off, or when the contact has no status.
        if (contact == null || !ContactLogic.getIns().getAbility().isNormalPresenceAbility() || !contact.hasStatus()) {
            statusImage.setVisibility(View.INVISIBLE);
            return;
        }

        // Type 1 uses the contact's soft client status; types 5 and 6 look up status and ability
        // by the number itself; every other type hides the icon.
        if (entity.getType() == 1) {
            setStatusImage(statusImage, contact.getSoftClientStatus(), contact.isSoftAbility());
        }
        else if (6 == entity.getType() || 5 == entity.getType()) {
            setStatusImage(statusImage, contact.getVoipNumberStatus(entity.getNumber()),
                    contact.isVoipAbility(entity.getNumber()));
        }
        else {
            statusImage.setVisibility(View.INVISIBLE);
        }
    }

    private static void setStatusImage(ImageView statusImage, int status, boolean hasAbility) {
        // Hidden when status is 10, when the number lacks the ability, or when the address book
        // config turns phone status off.
        if (status == 10 || !hasAbility || !AddressBookCfgFunc.getIns().isShowPhoneStatus()) {
            statusImage.setVisibility(View.INVISIBLE);
            return;
        }
        statusImage.setVisibility(View.VISIBLE);
        // The resource is chosen by StatusUtil from the status, with 0 as its second argument.
        statusImage.setImageResource(StatusUtil.getStatusResource(status, 0));
    }

    /**
     * Must be set before rows are bound; with null, every status icon stays hidden.
     */
    public void setContact(PersonalContact personalContact) {
        this.contact = personalContact;
    }

    public void setHaveIcon(boolean haveIcon) {
        this.haveIcon = haveIcon;
    }
}

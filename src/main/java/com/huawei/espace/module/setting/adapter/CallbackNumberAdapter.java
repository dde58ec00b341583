/*
 * Lists the user's own phone numbers so one can be picked as the callback number, with a check
 * mark on the number currently chosen. The data is read from SelfInfoFunc when the adapter is
 * created and again on each checkChooseNumberExist call. applyLabel sets each number's description
 * first. String entries render as disabled title rows and PhoneNumber entries as number rows.
 * setChooseNumber stores the number that gets the check mark.
 */
package com.huawei.espace.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.data.entity.PhoneNumber;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class CallbackNumberAdapter extends BaseAdapter {

    private static class ViewHolder {
        TextView type;

        TextView number;

        ImageView checkMark;
    }

    private LayoutInflater inflater;

    private String chooseNumber;

    /**
     * Filled by the field initializer, so the list is built before the constructor body runs.
     */
    List<Object> data = parseData();

    public CallbackNumberAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (data == null || data.isEmpty()) {
            return 0;
        }
        return data.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // A String entry is a section title, so it is disabled and cannot be selected.
        Object obj = getItem(position);
        if (obj instanceof String) {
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
        // convertView is ignored, so every call inflates a new title or number row; the two row
        // types never share a view.
        Object obj = getItem(position);
        if (obj instanceof String) {
            return fillTitle(parent);
        }
        return fillData((PhoneNumber) obj, parent);
    }

    private View fillTitle(ViewGroup parent) {
        return this.inflater.inflate(R.layout.callback_title_item, parent, false);
    }

    private View fillData(PhoneNumber data, ViewGroup parent) {
        View view = null;
        view = this.inflater.inflate(R.layout.callback_numbers_layout, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.type = (TextView) view.findViewById(R.id.callbackNumbersType);
        holder.number = (TextView) view.findViewById(R.id.callbackNumbersValue);
        holder.checkMark = (ImageView) view.findViewById(R.id.checkNumber);
        view.setTag(holder);
        holder.type.setText(data.getDesc());
        holder.number.setText(data.getNumber());
        // checkNumber returns 0 for unmatched rows, and setImageResource(0) leaves the mark empty.
        holder.checkMark.setImageResource(this.checkNumber(data, this.chooseNumber));
        holder.checkMark.setVisibility(View.VISIBLE);
        return view;
    }

    public void setChooseNumber(String chooseNumber) {
        this.chooseNumber = chooseNumber;
    }

    /**
     * Copies the self-number list into a new List<Object> after labelling it, so the adapter can
     * mix titles and numbers.
     */
    private List<Object> parseData() {
        List phoneList = SelfInfoFunc.getIns().getSelfNumberList();
        applyLabel(phoneList);
        List<Object> addrsList = new ArrayList<Object>();
        for (int i = 0; i < phoneList.size(); i++) {
            addrsList.add((PhoneNumber) phoneList.get(i));
        }
        return addrsList;
    }

    /**
     * Clears the label of a number that repeats the previous number's category and label.
     */
    private void applyLabel(List<Object> data) {
        String label = null;
        int category = 0;
        String preLabel = null;
        int preCategory = 0;
        PhoneNumber pa = null;
        // Compares with the previous item's original label, not its cleared description. For
        // example, three numbers in a row with category 1 and label "Work" get descriptions
        // "Work", "", "".
        for (int i = 0; i < data.size(); i++) {
            pa = (PhoneNumber) data.get(i);
            label = pa.getLabel();
            category = pa.getCategory();
            preLabel = null;
            // Uses -1 on the first item so it never matches and always keeps its label.
            preCategory = -1;
            if (i > 0) {
                preLabel = ((PhoneNumber) data.get(i - 1)).getLabel();
                preCategory = ((PhoneNumber) data.get(i - 1)).getCategory();
            }
            // A null label never matches, so it is passed through to setDesc unchanged.
            if (category == preCategory && label != null && label.equals(preLabel)) {
                label = "";
            }
            pa.setDesc(label);
        }
    }

    private int checkNumber(PhoneNumber data, String chooseNumber) {
        if (TextUtils.isEmpty(chooseNumber)) {
            return 0;
        }
        if (chooseNumber.equals(data.getNumber())) {
            return R.drawable.search_member_gou;
        }
        return 0;
    }

    public boolean checkChooseNumberExist(String chooseNumber) {
        // Reloads the numbers first, so the check runs against current data; notifyDataSetChanged
        // is not called here.
        this.data = this.parseData();
        if (TextUtils.isEmpty(chooseNumber)) {
            return false;
        }
        for (int i = 0; i < this.data.size(); i++) {
            Object obj = this.data.get(i);
            if (obj instanceof PhoneNumber
                    && chooseNumber.equals(((PhoneNumber) obj).getNumber())) {
                return true;
            }
        }
        return false;
    }

}

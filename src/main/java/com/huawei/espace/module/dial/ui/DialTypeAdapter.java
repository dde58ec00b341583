/*
 * Lists every registered dial type as a row showing its text, colored one way for the type equal
 * to curCallState and another way for the rest. The count and the rows read DialType's static
 * registry each time they are asked for, so types registered later show up once the list redraws.
 */
package com.huawei.espace.module.dial.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.espace.module.dial.entity.DialType;
import com.huawei.espacev2.R;

public class DialTypeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private int curCallState;

    public void setCurCallState(int curCallState) {
        this.curCallState = curCallState;
    }

    public DialTypeAdapter(Context context,int curCallState) {
        this.inflater = LayoutInflater.from(context);
        this.curCallState = curCallState;
    }

    @Override
    public int getCount() {
        return DialType.getTypes().size();
    }

    @Override
    public Object getItem(int position) {
        // The item is just the position; getView resolves the type itself through
        // DialType.getTypes.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dial_type_item, null);
        // Goes from position to type code to DialType, e.g. position 0 gives the first code
        // registered.
        DialType dialType = DialType.getDialType(DialType.getTypes()
                .get(position));
        TextView txtView = (TextView) view.findViewById(R.id.dial_type_item_id);
        txtView.setText(dialType.getText());
        if (curCallState == dialType.getType()) {
            txtView.setTextColor(Color.parseColor("#28b0e2"));
        } else {
            txtView.setTextColor(Color.parseColor("#cccccc"));
        }
        return view;
    }
}

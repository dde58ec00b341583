/*
 * Lists format strings as rows, each showing its text and, only on the row equal to the format
 * given to setChooseFormat, a check drawable. getView reuses recycled rows through the holder kept
 * in each row's tag.
 */
package com.huawei.espace.module.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传文件，选择文件格式单元适配器
 *
 */
public class SelectFormatAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount returns 0 when the constructor gets null; a non-null
     * list is kept as the same instance, not copied.
     */
    private List<String> typeList = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * Shared scratch holder overwritten on every getView call, so it refers only to the row being
     * bound.
     */
    private MyHolder myHolder;

    private String chooseFormat;

    public SelectFormatAdapter(Context context, List<String> list) {
        if (list != null) {
            typeList = list;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_select_fromat_item, null);
            myHolder = new MyHolder();
            myHolder.formatTxt = convertView.findViewById(R.id.space_file_format);
            myHolder.chooseImg = convertView.findViewById(R.id.space_left_img);

            convertView.setTag(myHolder);
        }
        else {
            myHolder = (MyHolder)convertView.getTag();
        }

        myHolder.formatTxt.setText((String)object);
        // The check drawable appears only when chooseFormat is non-empty and equals this row's
        // string, e.g. with "pdf" chosen only the "pdf" row gets it; every other row gets resource
        // id 0.
        myHolder.chooseImg.setImageResource(checkNumber(object, chooseFormat));

        return convertView;
    }

    private int checkNumber(Object obj, String format) {
        if (TextUtils.isEmpty(format)) {
            return 0;
        }
        else {
            return format.equals(obj) ? R.drawable.btn_gou_white : 0;
        }
    }

    /**
     * Only stores the value; rows on screen change when getView runs again.
     */
    public void setChooseFormat(String format) {
        chooseFormat = format;
    }

    static class MyHolder {
        TextView formatTxt;

        ImageView chooseImg;
    }
}

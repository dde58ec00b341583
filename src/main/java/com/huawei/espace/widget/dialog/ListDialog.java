/*
 * A list dialog whose rows are label and tag pairs; show(List) replaces the rows and shows the
 * dialog. A row click goes through Listener, which dismisses first and then passes the row's tag
 * to onItemClick(Object, int). By default a Runnable tag is posted to the Handler built in the
 * constructor, which runs it on the thread that created the dialog; subclasses may override that
 * method to handle other tags.
 */
package com.huawei.espace.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.R;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog {
    Handler handler;
    
    /**
     * One row: label is displayed, and tag is stored on the row view and handed back on click.
     */
    public static class Info {
        final String label;
        final Object tag;
        public Info(String label, Object tag) {
            this.label = label;
            this.tag = tag;
        }
    }
    
    static class ListAdapter extends BaseAdapter {
        final LayoutInflater inflater;
        final List<Info> infos = new ArrayList<Info>();
        ListAdapter(Context c) {
            inflater = LayoutInflater.from(c);
        }
        @Override
        public int getCount() {
            return infos.size();
        }
        @Override
        public Info getItem(int position) {
            return infos.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Recycled views are reused, so background, tag and text are reset on every bind;
         * otherwise a reused row would keep an earlier row's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Info info = getItem(position);
            if (convertView == null) {
                convertView = inflate(com.huawei.espacev2.R.layout.whitestyle_lv_item, parent);
            }
            convertView.setBackgroundResource(com.huawei.espacev2.R.drawable.bg_dialog_selector);
            convertView.setTag(info.tag);
            TextView tv = (TextView) convertView.findViewById(com.huawei.espacev2.R.id.list_item_tv);
            tv.setText(info.label);
            return convertView;
        }
        View inflate(int resid, ViewGroup parent) {
            return inflater.inflate(resid, parent, false);
        }
    }
    
    public class Listener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            dismiss();
            // The tag is read from the clicked view, where getView stored the row's Info tag.
            onItemClick(view.getTag(), position);
        }
        public void onItemClick(Object tag, int position) {
            if (tag instanceof Runnable) {
                handler.post((Runnable)tag);
            }
        }
    }
    
    private ListView lv;
    
    private ListAdapter adapter;

    public ListDialog(Context cx) {
        super(cx, R.style.Theme_dialog);
        handler = new Handler();
        setContentView(com.huawei.espacev2.R.layout.dialog_whitestyle_lv);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(null);
        lv = (ListView) findViewById(com.huawei.espacev2.R.id.dialog_listview);
        adapter = new ListAdapter(cx);
        lv.setAdapter(adapter);
    }

    public void setListener(final Listener listener) {
        lv.setOnItemClickListener(listener);
    }
    
    /**
     * Copies the given list's entries into the adapter, so later changes to infos do not alter the
     * rows until show is called again.
     */
    public void show(List<Info> infos) {
        adapter.infos.clear();
        adapter.infos.addAll(infos);
        adapter.notifyDataSetChanged();
        show();
    }
}

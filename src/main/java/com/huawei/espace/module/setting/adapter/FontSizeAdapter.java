/*
 * Lists font size choices in a grouped list, drawing each name at its own size in sp, with a check
 * image beside the selected row. Tapping a row queues a save of that row's index as the user's
 * font size on a single background thread. It also returns the index to the calling activity as
 * the "font_size" extra with result code 2, then removes the activity from the activity stack.
 * setSelectedFontId must be called before the rows bind for the check image to appear on the right
 * row.
 */
package com.huawei.espace.module.setting.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.io.Serializable;
import java.util.List;

public class FontSizeAdapter extends MultipleGroupAdapter{

    /**
     * One choice: a display name and a text size in sp, both read directly by loadItemData.
     */
    public static class FontSize implements Serializable {
        private static final long serialVersionUID = 1686262623186807342L;
        private String name;
        private int size;

        public void setFontSize(int size) {
            this.size = size;
        }

        public void setFontName(String name) {
            this.name = name;
        }
    }

    private Activity activity;

    /**
     * Holds a child index, not a size; loadItemData compares it with cIndex.
     */
    private int selectedFontSize;

    public FontSizeAdapter(BaseActivity activity, List<Object> data) {
        // Rows reuse the contact_team_item layout, whose view ids FontSizeVH looks up.
        super(activity, R.layout.contact_team_item, FontSize.class, data);
        this.activity = activity;
    }

    public void setSelectedFontId(int position) {
        this.selectedFontSize = position;
    }

    @Override
    public ViewHolder getItemHolder(View view, int position) {
        // FontSizeVH fills the base holder's layout, imageView and textView fields that
        // loadItemData writes to.
        ViewHolder holder = new FontSizeVH();
        holder.loadVH(view);
        return holder;
    }

    @Override
    public void loadItemData(Object data, ViewHolder holder, final int gIndex,
            final int cIndex) {
        FontSize fontSize = (FontSize) data;

        // INVISIBLE rather than GONE keeps the image's space, so text lines up in selected and
        // unselected rows.
        if (cIndex == selectedFontSize) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
        }
        holder.textView.setText(fontSize.name);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize.size);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadManager.getInstance().addToSingleThread(new Runnable() {
                    @Override
                    public void run() {
                        // The save runs off the UI thread, and the result below is sent without
                        // waiting for it.
                        SelfDataHandler.getIns().getSelfData().setFontSize(cIndex);
                    }
                });
                Intent intent = new Intent();
                intent.putExtra("font_size", cIndex);
                // Result code 2 carries the chosen index so the caller can apply it. The activity
                // is then removed from the activity stack.
                activity.setResult(2, intent);
                ActivityStack.getIns().popup(activity);
            }
        });
    }

}

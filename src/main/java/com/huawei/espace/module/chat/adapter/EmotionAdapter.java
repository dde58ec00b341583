/*
 * Supplies a grid of emoticon images; the count, the text and the bitmaps all come from the static
 * EmotionDrawable table, indexed by position. Each cell is a centred LinearLayout that wraps one
 * square ImageView, and that ImageView is kept as the cell's tag so a recycled cell only needs a
 * new bitmap.
 */
package com.huawei.espace.module.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.espace.util.EmotionDrawable;
import com.huawei.espacev2.R;

public class EmotionAdapter extends BaseAdapter {
    /**
     * The background is loaded once in the constructor, and each new cell gets its own copy made
     * from it.
     */
    private Drawable bg = null;

    private Context context = null;

    public EmotionAdapter(Context context) {
        this.context = context;
        bg = context.getResources().getDrawable(R.drawable.smiley_bg);
    }

    @Override
    public int getCount() {
        return EmotionDrawable.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the emoticon's text for this position, not its image.
        return EmotionDrawable.getEmotionStr(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ImageView img;
        if (convertView == null) {
            img = new ImageView(context);
            img.setClickable(false);
            if (bg != null) {
                // A new drawable from the constant state gives each cell its own instance, so
                // per-view state such as bounds is not shared across cells.
                Drawable.ConstantState state = bg.getConstantState();
                if (state != null) {
                    Drawable newDrawable = state.newDrawable();
                    img.setBackgroundDrawable(newDrawable);
                }
            }
            // Sizes are given in dp and converted to pixels; at density 2.0 the padding is 6 px
            // and the image is 60 px square.
            float density = context.getResources().getDisplayMetrics().density;
            int p = (int) (3 * density);
            img.setPadding(p, p, p, p);
            int width = (int) (30 * density);
            int height = width;
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    width, height);
            imageParams.gravity = Gravity.CENTER;
            img.setLayoutParams(imageParams);
            img.setScaleType(ImageView.ScaleType.FIT_XY);

            LinearLayout l = new LinearLayout(context);
            l.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            l.setGravity(Gravity.CENTER);
            l.addView(img);
            view = l;
            // The tag lets the reuse branch below get the ImageView back without a view lookup.
            view.setTag(img);
        } else {
            view = convertView;
            img = (ImageView) view.getTag();
        }
        img.setImageBitmap(EmotionDrawable.getEmotionBitmap(position));
        return view;
    }

}

/*
 * Feeds a list of MenuBean entries into a grid, one icon-and-label cell each. Each cell handles
 * its own touches: a press highlights it, and a release or cancel clears the highlight. On release
 * it first sends the configured message to the handler and then calls the bean's click listener.
 * setList has to be called before the grid asks for getCount.
 */
package com.huawei.espace.widget.menu;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espacev2.R;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<MenuBean> menuBeans;
    private Handler mHandler;
    /**
     * Message code sent to mHandler each time an item is released.
     */
    private int msg;

    public MenuItemAdapter(Context context, Handler mHandler, int msg) {
        inflater = LayoutInflater.from(context);
        this.mHandler = mHandler;
        this.msg = msg;
    }

    public int getCount() {
        return menuBeans.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the MenuBean at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_item, null);
        }
        final RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.menu_item_ll);
        final ImageView image = (ImageView) convertView.findViewById(R.id.menu_image);
        final MenuBean menuBean = menuBeans.get(position);
        image.setBackgroundResource(menuBean.getDraw());
        final TextView text = (TextView) convertView.findViewById(R.id.menu_txt);
        text.setText(menuBean.getText());
        
        // The listener is set again on every bind, so a recycled cell always acts on the bean it
        // now shows.
        layout.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layout.setBackgroundResource(R.drawable.menu_black_bg_select);
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    
                    layout.setBackgroundDrawable(null);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mHandler.sendEmptyMessage(msg);
                        menuBean.getOnClickListener().onClick(menuBean);
                    }
                }
                // Returning true consumes every event, so the cell keeps receiving the gesture up
                // to its UP or CANCEL.
                return true;
            }
        });
        return convertView;
    }

    public void setList(List<MenuBean> menuBeans) {
        this.menuBeans = menuBeans;
    }

}

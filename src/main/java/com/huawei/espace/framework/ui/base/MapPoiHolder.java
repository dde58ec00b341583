/*
 * Holds the container, title and address views of one map point row; the title id comes from a
 * different R class than the other two, so the layout must use that id.
 */
package com.huawei.espace.framework.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.espacev2.R;

public class MapPoiHolder extends ViewHolder {
	public TextView title;
	public TextView address;
	public ViewGroup item;
	
	public MapPoiHolder(View view) {
		item = (ViewGroup) view.findViewById(R.id.item);
		title = (TextView) view.findViewById(com.huawei.R.id.title);
		address = (TextView) view.findViewById(R.id.address);
	}
}

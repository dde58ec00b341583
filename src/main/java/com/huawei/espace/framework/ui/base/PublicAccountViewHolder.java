/*
 * Holds the container, logo, title and summary views of one public-account list row, each looked
 * up once by id when the holder is built so an adapter can reuse the row.
 */
package com.huawei.espace.framework.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espacev2.R;

public class PublicAccountViewHolder extends ViewHolder {
	public View container;
	public ImageView logo;
	public TextView title;
	public TextView summary;
	public PublicAccountViewHolder(View view) {
		container = view.findViewById(R.id.public_account_item_layout);
		logo = (ImageView) view.findViewById(R.id.public_account_logo);
		title = (TextView) view.findViewById(R.id.title_tv);
		summary = (TextView) view.findViewById(R.id.summary_tv);
	}
}

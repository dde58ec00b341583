/*
 * Caches the child views of one contact list row so an adapter can fill them without repeating
 * findViewById lookups; each field is resolved once in the constructor. A field whose id is
 * missing from the given layout stays null.
 */
package com.huawei.espace.framework.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.espacev2.R;

public class ContactViewHolder extends ViewHolder {
	public RoundCornerPhotoView headImage;
	public ImageView statusImage;
	public ImageView messageImage;
	public ImageView callImage;
	public TextView nameText;
	public TextView signatureText;
	public ViewGroup container;
	
	public ContactViewHolder(View view) {
		// The layout must use the rounded photo view class under this id, or the cast fails.
		headImage = (RoundCornerPhotoView) view.findViewById(R.id.contact_head);
		statusImage = (ImageView) view.findViewById(R.id.espace_status_image);
		messageImage = (ImageView) view.findViewById(R.id.message_iv);
		callImage = (ImageView) view.findViewById(R.id.call_iv);
		nameText = (TextView) view.findViewById(R.id.main_name);
		signatureText = (TextView) view.findViewById(R.id.main_info);
		container = (ViewGroup) view.findViewById(R.id.contact_item);
	}
}

/*
 * Holds the views of one recent-conversation row, looked up once by id in the constructor so an
 * adapter can reuse them when the row view is recycled.
 */
package com.huawei.espace.framework.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espacev2.R;

public class ConversationViewHolder extends ViewHolder {
	public ImageView headImg;
	public ImageView statusImg;
	public TextView time;
	public TextView name;
	public TextView count;
	public TextView info;

	public ImageView espaceIcon;
	public ImageView callIcon;
	
	public ViewGroup conversationLayout;
	
	public ConversationViewHolder(View view) {
		conversationLayout = (ViewGroup) view.findViewById(R.id.conversation_message);
		name = (TextView) view.findViewById(R.id.recent_im_name);
		info = (TextView) view.findViewById(R.id.recent_im_content);
		time = (TextView) view.findViewById(R.id.recent_im_time_text);
		headImg = (ImageView) view.findViewById(R.id.recent_im_item_image);
		statusImg = (ImageView) view.findViewById(R.id.recent_im_item_status);
		count = (TextView) view.findViewById(R.id.recent_im_msg_count);
		espaceIcon = (ImageView) view.findViewById(R.id.espace_iv);
		// callIcon is read from the add_iv id, the same id LocalContactViewHolder uses for its
		// call image.
		callIcon = (ImageView) view.findViewById(R.id.add_iv);
	}
}

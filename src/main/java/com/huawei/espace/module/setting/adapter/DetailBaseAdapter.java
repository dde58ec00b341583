/*
 * Shows the displayable entries of a contact detail list as name and content rows. The content is
 * masked for the user's own hidden mobile numbers. Each row gets a long-press copy dialog, and
 * handleItemData is a hook that subclasses override to add per-row behaviour. The constructor
 * filters the list once, and getView binds each row.
 */
package com.huawei.espace.module.setting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.ContactDetailEntity;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailBaseAdapter extends BaseAdapter {
	private final Context mContext;

	/**
	 * Stays the empty list when the constructor gets null or an empty list, so getCount returns 0.
	 */
	private List<ContactDetailEntity> mDetailData = new ArrayList<ContactDetailEntity>();
	private LayoutInflater mInflater = null;

	public DetailBaseAdapter(Context context, List<ContactDetailEntity> list) {
		mContext = context;
		
		mInflater = LayoutInflater.from(mContext);
		filterEntity(list);
	}
	
	/**
	 * Removes entries whose canDisplay() is false directly from the caller's list through its
	 * iterator, then keeps that same list.
	 */
	private void filterEntity(List<ContactDetailEntity> list) {
        if (list == null || list.isEmpty()) {
            Logger.warn("eSpaceApp", "ContactDetailEntity data is null!");
            return;
        }
        Iterator<ContactDetailEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            ContactDetailEntity entity = iterator.next();
            if (entity.canDisplay() == false) {
                iterator.remove();
            }
        }
        mDetailData = list;
    }

	public int getCount() {
		return mDetailData.size();
	}

	public Object getItem(int position) {
		return mDetailData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns true when every non-blank character is a digit, an ASCII letter or one of * + # @ .
	 * and false for empty input. For example, "+86 123" becomes " " after removal, which trims to
	 * empty, so the result is true. "12-3" leaves "-", so the result is false.
	 */
	private boolean isAlphabetAndDigitNumber(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9a-zA-Z*+#@.]");
		Matcher matcher = pattern.matcher(phoneNumber);
		String result = matcher.replaceAll("").trim();
		if (TextUtils.isEmpty(result)) {
			return true;
		} else {
			return false;
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.detail_cotnent_item, parent, false);
			mHolder = new ViewHolder();
			view.setTag(mHolder);
			mHolder.name = (TextView) view.findViewById(R.id.detail_content_name_text);
			mHolder.content = (TextView) view.findViewById(R.id.detail_content_text);
			mHolder.rightImage = (ImageView) view.findViewById(R.id.detail_content_image);
			mHolder.status = (TextView) view.findViewById(R.id.exchange_status_text);
			mHolder.leftImage = (ImageView) view.findViewById(R.id.left_icon);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}
		
		ContactDetailEntity entity = mDetailData.get(position);
		// The status text is hidden on every bind, including recycled rows.
		mHolder.status.setVisibility(View.INVISIBLE);
		mHolder.name.setText(entity.getName());
		
		// Applies only to the row named as the mobile phone, and only when the user's own info
		// asks to hide mobile numbers.
		if (entity.getName().equals(LocContext.getString(com.huawei.media.R.string.phone_mobile)) &&
		        ContactLogic.getIns().getMyOtherInfo().isHideMobileNum()) {
		    String mobileHem = ContactLogic.getIns().getMyContact().getMobile();
		    String mobileHem2 = ContactLogic.getIns().getMyContact().getMobile2();
		    String mobileAll = ContactLogic.getIns().getMyContact().getOriginMobile();
		    String content = entity.getContent();
		    // Content that equals one of the user's own mobile numbers is shown in full; any other
		    // number is masked.
		    if (content.equals(mobileHem) || content.equals(mobileHem2) || content.equals(mobileAll)) {
		        mHolder.content.setText(content);
		    } else {
		        // Keeps all but the last four characters and appends "****". For example,
		        // "13812345678" has length 11, so index is 7 and the result is "1381234****".
		        // Content shorter than four characters becomes just "****".
		        int index = content.length() - 4 < 0 ? 0 : content.length() - 4;
                content = content.substring(0, index) + "****";
                mHolder.content.setText(content);
		    }
        } else {
            mHolder.content.setText(entity.getContent());
        }
		
		if (isAlphabetAndDigitNumber(entity.getContent())) {
			// TextView.setTextSize(float) uses scaled pixels, so this is 17sp. The size is not
			// reset for other rows, so a recycled row can keep it.
			mHolder.content.setTextSize(17);
		}

		mHolder.rightImage.setVisibility(View.GONE);

		// When the icon is 0 the left image is hidden, and it is made visible again for later
		// rows with an icon.
		if (entity.getiIcon() == 0) {
			mHolder.leftImage.setVisibility(View.GONE);
		} else {
			mHolder.leftImage.setVisibility(View.VISIBLE);
			Drawable drawable = view.getResources().getDrawable(entity.getiIcon());
			mHolder.leftImage.setImageDrawable(drawable);
		}
		setDivider(view);
		
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Copies the text currently displayed, so a masked number is copied in its masked
				// form.
				CharSequence content = null;
				if (mHolder.content != null) {
					content = mHolder.content.getText();
				}
				showCopyDialog(content == null ? "" : content.toString());

				return true;
			}
		});
		
		// Runs last so a subclass override can change anything set above.
		handleItemData(view, entity, mHolder, position);
		
		return view;
	}
	
	private void setDivider(View view) {
        View dvider = view.findViewById(R.id.item_divider);
        dvider.setVisibility(View.GONE);
    }
	
	/**
	 * Empty in this class; it exists to be overridden.
	 */
	public void handleItemData(View view, ContactDetailEntity entity, ViewHolder holder, int position) {
	    
	}
	
	public void showCopyDialog(String content) {
		// Empty or null content opens no dialog.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		DialogUtil.showCopyDialog(mContext, content);
	}

	/**
	 * Public so subclasses can reach the row's views from handleItemData.
	 */
	public static class ViewHolder {
		public TextView name;
		public TextView content;
		public TextView status;
		
		public ImageView rightImage;
		public ImageView leftImage;
	}

}

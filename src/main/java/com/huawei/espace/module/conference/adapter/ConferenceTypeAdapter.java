/*
 * Adapter that lists conference types, each with a name and a check mark shown when its type id
 * equals the selected id. Names are drawn in black when video conferencing is enabled for the type
 * and in grey otherwise. setSelectedConfTypeId only stores the id, so the marks change on the next
 * getView.
 */
package com.huawei.espace.module.conference.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espace.module.conference.data.ConferenceTypeEntity;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class ConferenceTypeAdapter extends BaseAdapter
{

	/**
	 * The empty default list is replaced by the constructor's argument.
	 */
	private List<ConferenceTypeEntity> conferenceTypeList = new ArrayList<ConferenceTypeEntity>();
	
	private LayoutInflater inflater;
	
	/**
	 * Holds the int default of 0 until set, so a type whose id is 0 shows as selected before any
	 * call.
	 */
	private int selectedConfTypeId;

	public ConferenceTypeAdapter(Context context, List<ConferenceTypeEntity> conferenceTypeList)
	{
		inflater = LayoutInflater.from(context);
		this.conferenceTypeList = conferenceTypeList;
	}
	
	public void setSelectedConfTypeId(int selectedConfTypeId)
	{
		this.selectedConfTypeId = selectedConfTypeId;
	}

	@Override
	public int getCount()
	{
		return conferenceTypeList.size();
	}

	@Override
	public ConferenceTypeEntity getItem(int position)
	{
		return conferenceTypeList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ConferenceTypeEntity conferenceTypeEntity = conferenceTypeList.get(position);
		
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_conference_type_setting, parent, false);
			holder = new ViewHolder();
			holder.tvConfTypeName = (TextView)convertView.findViewById(R.id.tv_conference_type_name);
			holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		// 显示会议类型名	
		holder.tvConfTypeName.setText(conferenceTypeEntity.getName());
		
		// 显示选择状态
		if (selectedConfTypeId == conferenceTypeEntity.getTypeId())
		{
			holder.ivSelected.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the mark's space, so rows keep the same layout
			// whether or not they are selected.
			holder.ivSelected.setVisibility(View.INVISIBLE);
		}
		
		// The colour is set on every bind because recycled rows may have shown a different type.
		int color = conferenceTypeEntity.isVideoConfEnable() ? Color.BLACK : Color.GRAY;
		holder.tvConfTypeName.setTextColor(color);
		
		return convertView;
	}
	
	static class ViewHolder
	{
		TextView tvConfTypeName;
		
		ImageView ivSelected;
	}
}

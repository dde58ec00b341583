/*
 * Base list adapter that mixes separator rows, one empty placeholder row and subclass item rows in
 * one ListView. View types are indexes into the parallel layouts and classes lists: 0 is the
 * separator (String items), 1 the empty row (Integer items), and later indexes are subclass
 * layouts, so an item's runtime class picks its layout. getView inflates or reuses a row, builds
 * its holder through newHolder, and hands ordinary items to loadItemData. Heights of rows bound
 * since position 0 are summed so the empty row can fill the remaining list height.
 */
package com.huawei.espace.framework.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espacev2.R;
import com.huawei.widget.FluentAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class MultipleGroupAdapter extends FluentAdapter {
	/**
	 * Returned by getItem for the empty row; as an Integer it maps to view type EMPTY_ITEM through
	 * the classes list.
	 */
	private static final Integer EMPTY = 1;

	/**
	 * These indexes must match the order in which init() adds the separator and then the empty
	 * view to layouts and classes.
	 */
	private static final int SPLIT_ITEM = 0;
	private static final int EMPTY_ITEM = 1;
	

	/**
	 * Empty image view is invisible
	 */
	public static final int EMPTY_INVISIBLE = -1;

	/**
	 * Empty image view is gone
	 */
	public static final int EMPTY_GONE = -2;

	protected LayoutInflater inflater;

	private boolean showLoading;
	private boolean showGuide;

	/**
	 * When true, one extra empty row is appended after the items, even when items exist.
	 */
	private boolean emptyItemEnable = false;

	/**
	 * When true and emptyItemEnable is false, an empty list shows a single empty row instead of
	 * nothing.
	 */
	private boolean emptyItemShown = true;

	protected List<Object> items = new ArrayList<Object>();
	/**
	 * Parallel to classes: the layout at index i is used for items whose class is classes[i].
	 */
	final List<Integer> layouts = new ArrayList<Integer>();
	final List<Class<?>> classes = new ArrayList<Class<?>>();

	/**
	 * -1 means unset; see setEmptyViewParam for the EMPTY_INVISIBLE and EMPTY_GONE values.
	 */
	private int emptyImgId = -1;
	private int emptyStrId = -1;
	
	private boolean showContactReloadButton = false;
	private View.OnClickListener reloadListener;

	protected Context context = null;

	@SuppressWarnings("unchecked")
	public MultipleGroupAdapter(Context context, Integer layout, Class<?> cls,
			List<?> data) {
		// context must be set before init(), which builds the inflater from it.
		this.context = context;
		init();
		// Added after init(), so this single layout gets view type 2.
		layouts.add(layout);
		classes.add(cls);
		if (null != data) {
			items = (List<Object>) data;
		}
	}

	@SuppressWarnings("unchecked")
	public MultipleGroupAdapter(Context context, int[] layout, Class<?>[] cls,
			List<?> data) {
		this.context = context;
		init();
		if (null != data) {
			items = (List<Object>) data;
		}
		// Each layout is paired by position with the class at the same index, so both arrays need
		// the same length and order.
		addItemLayout(layout, cls);
	}

	/**
	 * @see com.huawei.widget.FluentAdapter#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		// Checks only the backing list, ignoring the extra empty row getCount may add.
		return items.isEmpty();
	}

	private void init() {
		inflater = LayoutInflater.from(context);
		layouts.add(getSeparator());
		classes.add(String.class);
		layouts.add(getEmptyView());
		classes.add(Integer.class);
	}

	private void addItemLayout(int[] layout, Class<?>[] cls) {
		for (int res : layout) {
			layouts.add(res);
		}
		Collections.addAll(classes, cls);
	}

	/**
	 * 为GroupList填充数据，进行刷新
	 * 
	 * @param data
	 *            GroupList
	 */
	@SuppressWarnings("unchecked")
	public void setDataSource(List<?> data) {
		// A null list is ignored, leaving the previous data shown.
		if (null == data) {
			Logger.info("eSpaceApp", "data is null");
			return;
		}

		Logger.info("eSpaceApp", "[groupmemlist] --> setDataSource");

		// Keeps the caller's list by reference, so later changes to it show after the next
		// refresh.
		this.items = (List<Object>) data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: with 3 items, emptyItemEnable gives 4 rows; with only emptyItemShown, 0 items
		// give 1 row and 3 items give 3.
		if (emptyItemEnable) {
			return items.size() + 1;
		} else if (emptyItemShown) {
			return isEmpty() ? EMPTY_ITEM : items.size();
		}
		return items.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// The appended last row returns EMPTY; with an empty list every position returns EMPTY
		// instead of indexing items.
		if (emptyItemEnable && position == getCount() - 1) {
			return EMPTY;
		} else {
			return isEmpty() ? EMPTY : items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 没有数据的时候，设置空界面显示图片和描述文字。<br/>
	 * 
	 * @param imgRes
	 *            <ul>
	 *            <li>大于0时为图片资源</li>
	 *            <li>-1时为不显示图片</li>
	 *            <li>-2时为GONE</li>
	 *            <ul>
	 * @param txtRes
	 *            描述文字资源
	 */
	public void setEmptyViewParam(int imgRes, int txtRes) {
		this.emptyImgId = imgRes;
		this.emptyStrId = txtRes;
		notifyDataSetChanged();
	}

	public void setShowGuide(boolean showGuide) {
		this.showGuide = showGuide;
	}

	/**
	 * 初始化一个view的holder
	 * 
	 * @param itemType
	 *            根据getItemViewType返回值确定要初始化holder的类型
	 * @param view
	 *            将要被赋holder的对象
	 * @return 被赋holder后的view对象
	 */
	ViewHolder newHolder(int itemType, View view) {
		// Separator and empty rows have built-in holders; every other type asks the subclass,
		// passing the layout id registered for that type.
		switch (itemType) {
		case SPLIT_ITEM:
			return getSeparatorHolder(view);
		case EMPTY_ITEM:
			return getEmptyViewHolder(view);
		default:
			return getItemHolder(view, layouts.get(itemType));
		}
	}

	protected View inflate(int layoutRes, ViewGroup parent) {
		// Inflating with a null root drops the layout root's own LayoutParams, so the list
		// supplies defaults.
		return inflater.inflate(layoutRes, null);
	}

	/**
	 * Running height of rows bound since position 0, read by loadEmptyView to size the empty row;
	 * it relies on rows being bound from the top down.
	 */
	int heightTotal;
	private AbsListView.LayoutParams mLayoutParams;

	/**
	 * Reuses one LayoutParams instance across empty-row binds.
	 */
	private void loadLayoutParams(int width, int height) {
		if (mLayoutParams == null) {
			mLayoutParams = new AbsListView.LayoutParams(width, height);
		} else {
			mLayoutParams.width = width;
			mLayoutParams.height = height;
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemType = getItemViewType(position);
		// getItemViewType returns -1 for a null item or an unregistered class; an empty
		// LinearLayout is returned so the list still gets a view.
		if (-1 == itemType) // This can happen.
			return new LinearLayout(context);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(layouts.get(itemType), parent);
			holder = newHolder(itemType, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object item = getItem(position);
		// Binding position 0 starts a new pass, so the height total is reset before adding.
		if (position == 0){
			heightTotal = 0;;
		}

		switch (itemType) {
		case SPLIT_ITEM:
			holder.textView.setText((String) item);
			// getHeight is the size from the last layout, so a freshly inflated row adds 0 until
			// it has been laid out.
			heightTotal += convertView.getHeight();
			// Casting parent to ListView means this adapter works only inside a ListView.
			heightTotal += ((ListView)parent).getDividerHeight();
			break;
		case EMPTY_ITEM:
			if (holder instanceof EmptyViewHolder)
				loadEmptyView((EmptyViewHolder) holder, parent);
			break;
		default:
			loadItemData(item, holder, layouts.get(itemType), position);
			heightTotal += convertView.getHeight();
			heightTotal += ((ListView)parent).getDividerHeight();
			break;
		}
		return convertView;
	}

	private void loadEmptyView(EmptyViewHolder holder, ViewGroup parent) {
		
		int dividerHeight = ((ListView)parent).getDividerHeight();
		// The empty row takes what is left of the list height. Example: list 1000 px, bound rows
		// 600 px, divider 2 px gives 398 px.
		int emptyHeight = parent.getHeight() - heightTotal - dividerHeight;
		loadLayoutParams(parent.getWidth(), emptyHeight);
		holder.container.setLayoutParams(mLayoutParams);	
		
		// While loading, only the progress area is shown; otherwise label, logo, reload button and
		// guide are each refreshed so a recycled row shows current settings.
		if (showLoading) {
			holder.layout.setVisibility(View.GONE);
			holder.processLayout.setVisibility(View.VISIBLE);
		} else {
			holder.layout.setVisibility(View.VISIBLE);
			holder.processLayout.setVisibility(View.GONE);
			loadEmptyLabel(holder);
			loadEmptyLogo(holder);
			loadReloadBtn(holder);
			loadGuideArea(holder);
		}
	}

	private void loadGuideArea(EmptyViewHolder holder) {
		if (showGuide) {
			holder.guideLayout.setVisibility(View.VISIBLE);
		} else {
			holder.guideLayout.setVisibility(View.GONE);
		}
	}

	private void loadEmptyLabel(EmptyViewHolder holder) {
		// The label needs a set text id and either the appended-row mode or an empty list.
		if (emptyStrId != -1 && (emptyItemEnable || isEmpty())) {
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText(emptyStrId);
		} else {
			holder.textView.setVisibility(View.GONE);
		}
	}

	private void loadEmptyLogo(EmptyViewHolder holder) {
		// A non-negative id shows the image; EMPTY_GONE removes it; any other case, including a
		// set id while items exist without emptyItemEnable, hides it but keeps its space.
		if (emptyImgId >= 0 && (emptyItemEnable || isEmpty())) {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setBackgroundResource(emptyImgId);
		} else if (EMPTY_GONE == emptyImgId) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 0 keeps the button's layout text; only positive ids replace it.
	 */
	private int reloadTextRes = 0;
	
	private void loadReloadBtn(EmptyViewHolder holder) {
		// Set even when the button is hidden, so it always holds the latest listener passed to
		// setShowContactReloadButton, possibly null.
		holder.contactReloadBtn.setOnClickListener(reloadListener);
		if(showContactReloadButton){
			holder.contactReloadBtn.setVisibility(View.VISIBLE);
			if(reloadTextRes > 0){
				holder.contactReloadBtn.setText(reloadTextRes);
			}
		}else{
			holder.contactReloadBtn.setVisibility(View.INVISIBLE);
		}
	}

	ViewHolder getEmptyViewHolder(View view) {
		EmptyViewHolder holder = new EmptyViewHolder();
		// container is the row root, resized by loadEmptyView to fill the remaining height.
		holder.container = view;
		holder.imageView = (ImageView) view.findViewById(R.id.empty_icon);
		holder.textView = (TextView) view.findViewById(R.id.empty_text);
		holder.layout = (ViewGroup) view.findViewById(R.id.empty_layout);
		holder.contactReloadBtn = (Button)view.findViewById(R.id.load_contact_btn);
		holder.guideLayout = (ViewGroup)view.findViewById(R.id.guide_layout);
		holder.processLayout = (ViewGroup)view.findViewById(R.id.search_ProgressBar);
		return holder;
	}

	/**
	 * Reuses the inherited textView, imageView and layout fields for label, icon and content area.
	 */
	private static class EmptyViewHolder extends ViewHolder {
		ViewGroup guideLayout;
		Button contactReloadBtn;
		ViewGroup processLayout;
		View container;
	} 

	protected ViewHolder getSeparatorHolder(View view) {
		ViewHolder holder = new SeparatorVH();
		holder.loadVH(view);
		return holder;
	}

	private static class SeparatorVH extends ViewHolder {
		@Override
		public void loadVH(View view) {
			// The text itself comes from the String item in getView.
			textView = (TextView) view.findViewById(R.id.separator_tv);
			textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * layout is the resource id registered for this view type, letting one subclass build
	 * different holders per layout.
	 */
	public abstract ViewHolder getItemHolder(View view, int layout);

	/**
	 * 装载数据,可根据不同的layout类型来分别填充数据,也可不用根据layout类型来简单填充数据(根据item类型).
	 * 
	 * @param item
	 *            子列表项
	 * @param holder
	 *            mapping with item view
	 * @param key
	 *            子列表项布局
	 * @param section
	 *            an index of user list.
	 */
	public abstract void loadItemData(Object item, ViewHolder holder, int key,
			int section);

	/**
	 * 显示一个字符串条目，项中间，默认样式，左对齐，空间显示。
	 */
	public int getSeparator() {
		return R.layout.spearator_item;
	}

	/** 默认的Empty Item的view为 布局文件 empty_view */
	public int getEmptyView() {
		return R.layout.empty_view;
	}

	/**
	 * @see com.huawei.widget.FluentAdapter#getItemViewType(int)
	 */
	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		// indexOf compares Class objects exactly, so an instance of a subclass of a registered
		// class gives -1.
		return null == item ? -1 : classes.indexOf(item.getClass());
	}

	@Override
	public int getViewTypeCount() {
		// One view type per registered layout, including the separator and empty layouts.
		return layouts.size();
	}

	/**
	 * 启用EmptyItem时，若该Adapter没有数据，或是position为最后一个时（EmptyView），则该项item不可点击
	 * 
	 * @see android.widget.Adapter#isEnabled(int)
	 */
	@Override
	public boolean isEnabled(int position) {
		// Example: 3 items with emptyItemEnable give 4 rows, positions 0 to 2 enabled and 3
		// disabled.
		return !emptyItemEnable || (!isEmpty() && position != getCount() - 1);
	}

	/**
	 * Does not call notifyDataSetChanged; the new count applies on the next refresh.
	 */
	public void setEmptyItemEnable(boolean emptyItemEnable) {
		this.emptyItemEnable = emptyItemEnable;
	}

	/**
	 * Takes effect when the empty row is next bound; no refresh is triggered here.
	 */
	public void setShowContactReloadButton(boolean show, View.OnClickListener reloadListener){
		showContactReloadButton = show;
		this.reloadListener = reloadListener;
	}
	
	/**
	 * 自定义联系人load接口按钮的内容
	 * @param reloadTextRes String.xml中的文本资源id
	 */
	public void setReloadTextRes(int reloadTextRes){
		this.reloadTextRes = reloadTextRes;
	}
	
	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<Object> getMyData() {
		return items;
	}

	/**
	 * 当列表数据为空时，是否显示EmptyView。默认显示。如果显示，将固定显示在列表第一条。
	 * @param emptyItemShown
	 */
	public void setEmptyItemShown(boolean emptyItemShown) {
		this.emptyItemShown = emptyItemShown;
	}

	@Override
	public void onScrollStateChange() {
		super.onScrollStateChange();
	}
}

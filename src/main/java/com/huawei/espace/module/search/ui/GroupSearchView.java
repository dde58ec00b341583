/*
 * Searches groups through GlobalSearchManager and lists them under the constant-group header.
 * buildView installs GlobalSearchLogic, whose SearchEntity results GlobalSearchView binds to
 * conversation-style rows. Tapping a row calls onClickEntity, which acts only for entity types 3
 * and 4. In that case it either returns the group to the calling search activity or opens the
 * group's chat settings. The forTransfer flag, fixed at construction, chooses between those two
 * outcomes.
 */
package com.huawei.espace.module.search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.contacts.search.GlobalSearchManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.entity.SearchEntity;
import com.huawei.espace.framework.ui.base.ConversationViewHolder;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.headphoto.GroupHeadFetcher;
import com.huawei.espace.widget.search.ISearchLogic;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchView extends BaseSearchView {

	/**
	 * When true, a group click hands the group back to the caller instead of opening chat
	 * settings. The one-argument constructor sets it to false.
	 */
	private final boolean forTransfer;

	public GroupSearchView(Context context) {
		this(context, false);
	}

	public GroupSearchView(Context context, boolean forTransfer) {
		super(context);
		this.forTransfer = forTransfer;
	}

	@Override
	public View buildView(int height, boolean footerShowing) {
		View view = super.buildView(height, footerShowing);
		getSearchWidget().setSearchLogic(new GlobalSearchLogic());
		return view;
	}

	public static class GlobalSearchLogic implements ISearchLogic<Object> {
		GlobalSearchManager searchManager;

		public GlobalSearchLogic() {
			// The message_pressed colour resource is read once, when the logic is created, and
			// passed to the manager.
			int globalSearchHighLightColor = LocContext.getResources().getColor(
					R.color.message_pressed);
			searchManager = new GlobalSearchManager(globalSearchHighLightColor);
		}

		@Override
		public List<Object> search(String keyword) {
			List<Object> result = new ArrayList<Object>();
			// A null or empty answer leaves the result empty, so search never returns null.
			List<SearchEntity> groupList = searchManager
					.searchGlobalGroup(keyword);
			if (groupList != null && !groupList.isEmpty()) {
				result.addAll(groupList);
			}
			return result;
		}
	}

	protected class GlobalSearchView extends BaseBuildDataView {
		/**
		 * Created once per row builder and reused for every row's group head image.
		 */
		private GroupHeadFetcher fetcher = new GroupHeadFetcher(LocContext
				.getContext());

		@Override
		public void buildItem(final ConversationViewHolder holder,
				final SearchEntity entity, int position) {
			holder.name.setText(entity.getTitle());
			holder.info.setText(entity.getDescription());
			// Each row first hides the status, time, count and icon fields of the conversation
			// holder and shows only the head image.
			holder.statusImg.setVisibility(View.INVISIBLE);
			holder.time.setVisibility(View.GONE);
			holder.count.setVisibility(View.GONE);
			holder.espaceIcon.setVisibility(View.GONE);
			holder.headImg.setVisibility(View.VISIBLE);
			// Type 3 maps to index 0 and type 4 to index 1. getObj goes through getGroup, which
			// yields null when the object is not a ConstGroup.
			if (entity.getType() == 3
					|| entity.getType() == 4) {
				getView(getGroup(entity.getObj()), holder, fetcher,
						entity.getType() == 3 ? 0 : 1);
			}
			// The listener is set on every row, but onClickEntity ignores any type other than 3
			// and 4.
			holder.conversationLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onClickEntity(entity);
				}
			});
		}
	}

	@Override
	protected void initDataList() {
		notifyAdapter();
	}

	@Override
	protected void onSearchStartFirst() {
		// 无逻辑实现
	}

	@Override
	public IBuildDataView getBuildDataView() {
		return new GlobalSearchView();
	}

	/**
	 * Returns the object only when it is a ConstGroup, otherwise null.
	 */
	private ConstGroup getGroup(Object obj) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof ConstGroup) {
			return (ConstGroup) obj;
		}
		return null;
	}

	protected boolean isGroup(int type) {
		return type == 4
				|| type == 3;
	}

	protected void onClickEntity(SearchEntity entity) {
		if (isGroup(entity.getType())) {
			// In transfer mode, the group looked up by the entity's JID is placed under
			// "group_entity". The cast assumes this view's context is a SearchActiviy, and the
			// activity is popped after RESULT_OK is set.
			if (forTransfer) {
				Intent intent = new Intent();
				intent.putExtra("group_entity",
						ConstGroupManager.ins()
								.findConstGroupById(entity.getJid()));
				SearchActiviy activity = (SearchActiviy) getContext();
				activity.setResult(Activity.RESULT_OK, intent);
				ActivityStack.getIns().popup(activity);
				return;
			}
			// Otherwise, type 3 opens chat settings with mode 2 and type 4 opens them with mode 3.
			ChatJumpUtil.gotoChatSetting(
					getContext(),
					entity.getJid(),
					entity.getType() == 3 ? 2
							: 3);
		}

	}

	/**
	 * Does nothing unless the contact ability reports discuss-group support. When it does, index 0
	 * also hides the status image, and the fetcher loads the group's head into headImg.
	 */
	private void getView(ConstGroup group, ConversationViewHolder holder,
			GroupHeadFetcher fetcher, int index) {
		if (ContactLogic.getIns().getAbility().isDiscussGroupAbility()) {
			if (index == 0) {
				holder.statusImg.setVisibility(View.INVISIBLE);
			}
			fetcher.loadHead(group, holder.headImg);
		}
	}

	@Override
	protected void insertData(List<?> datas, String keyword) {
		searchButton.setContentType(1);
		// Results appear under the constant_group string header.
		getDataList().addGroupDataAll(R.string.constant_group, datas);
	}

}

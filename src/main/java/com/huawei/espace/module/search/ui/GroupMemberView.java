/*
 * Searches a fixed list of group members given at construction and returns the picked member's
 * @-mention name to the calling activity. buildView installs SearchLogic on the search widget, and
 * SearchLogic's search delegates to searchGroupMembers. That method matches each member's
 * department name, the pinyin of the name and the display name against the keyword. Its result
 * beans carry only the member number, so SearchBuildDataView looks each one up again in the same
 * list through getBeanToContact before it fills a row. Tapping a row with a non-empty name calls
 * onGroupMemberItemClick, which sets the result and pops the activity.
 */
package com.huawei.espace.module.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.GroupMemberSearchResultBean;
import com.huawei.espace.framework.ui.base.PublicAccountViewHolder;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.widget.search.ICancelSearch;
import com.huawei.espace.widget.search.ISearchLogic;
import com.huawei.os.ActivityStack;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberView extends BaseSearchView {
	/**
	 * Resolves each list entry to the PersonalContact used for matching and display. It is created
	 * once per view and shared by search and row binding.
	 */
	private ContactDetailLogic contactDetailLogic;

	private Activity activity;

	/**
	 * The members to search, kept by reference. Both searchGroupMembers and getBeanToContact
	 * iterate it, so a number missing from it cannot be shown.
	 */
	private List<ConstGroupContact> list;

	public GroupMemberView(Activity acitivity, List<ConstGroupContact> list) {
		super(acitivity);
		activity = acitivity;
		this.list = list;
		contactDetailLogic = new ContactDetailLogic();
	}

	@Override
	public View buildView(int height, boolean footerShowing) {
		View view = super.buildView(height, footerShowing);
		// Runs after super.buildView, so keywords typed into this view's widget are answered by
		// SearchLogic and therefore by searchGroupMembers.
		getSearchWidget().setSearchLogic(new SearchLogic());
		return view;
	}

	public class SearchLogic implements ISearchLogic<Object>, ICancelSearch {

		@Override
		public List<Object> search(String keyword) {
			List<GroupMemberSearchResultBean> beans = searchGroupMembers(keyword);
			// Copies the typed beans into a List<Object>, the element type this ISearchLogic is
			// declared with.
			return new ArrayList<Object>(beans);
		}

		public void cancelSearch() {
			// 无逻辑实现
		}
	}

	/**
	 * Returns one bean per matching member, in list order. For example, with members A (department
	 * "Sales") and B (department "R&D"), the keyword " Sal " trims to "Sal". A matches on its
	 * department, so the result holds one bean with A's number.
	 */
	public List<GroupMemberSearchResultBean> searchGroupMembers(String keyword) {
		// Only a non-empty keyword is trimmed; an empty or null keyword reaches
		// StringUtil.contains unchanged.
		if (!TextUtils.isEmpty(keyword)) {
			keyword = keyword.trim();
		}
		List<ConstGroupContact> beans = list;
		List<GroupMemberSearchResultBean> ret = new ArrayList<GroupMemberSearchResultBean>();
		for (ConstGroupContact constGroupContact : beans) {
			// Matching runs on the contact returned by getContact, not on the list entry itself.
			PersonalContact contact = contactDetailLogic
					.getContact(constGroupContact);
			if (StringUtil.contains(contact.getDepartmentName(), keyword)
					|| StringUtil.contains(
							HanYuPinYin.getPinyin(contact.getName()), keyword)
					|| StringUtil.contains(
							ContactTools.getDisplayName(contact), keyword)) {
				// Only the number is stored. buildItem maps it back through getBeanToContact, so
				// two members that share a number would both render as the first of them.
				ret.add(new GroupMemberSearchResultBean(contact
						.getEspaceNumber()));
			}
		}
		return ret;
	}

	/**
	 * Puts the member's @-name under "AtName" with RESULT_OK, then pops the host activity so the
	 * caller receives it.
	 */
	private void onGroupMemberItemClick(PersonalContact contact) {
		Intent data = new Intent();
		data.putExtra("AtName",
				PersonContactTools.getChatAtName(contact));
		activity.setResult(Activity.RESULT_OK, data);
		ActivityStack.getIns().popup(activity);
	}

	@Override
	protected void onSearchStartFirst() {
		// 无逻辑实现
	}

	@Override
	public IBuildDataView getBuildDataView() {
		return new SearchBuildDataView();
	}

	@Override
	public void initDataList() {
		notifyAdapter();
	}

	@Override
	protected void insertData(List<?> datas, String keyword) {
		searchButton.setContentType(1);
		getDataList().addGroupDataAll(-1, datas);
	}

	/**
	 * Scans the list linearly on the number held by the bean and returns the first match, or null
	 * if there is none. The ConstGroupContact entry is returned as the PersonalContact it is
	 * assignable to.
	 */
	private PersonalContact getBeanToContact(GroupMemberSearchResultBean bean) {
		for (ConstGroupContact contact : list) {
			if (contact.getEspaceNumber().equals(bean.getEspaceNumber())) {
				return contact;
			}
		}
		return null;
	}

	protected class SearchBuildDataView extends BaseBuildDataView {

		@Override
		public void buildItem(PublicAccountViewHolder holder,
				final GroupMemberSearchResultBean bean) {
			// Rows with no bean, or with a number that no longer appears in the list, are left
			// without any binding.
			if (bean == null) {
				return;
			}
			PersonalContact PersonalContact = getBeanToContact(bean);
			if (PersonalContact == null) {
				return;
			}
			// Resolves the entry the same way searchGroupMembers does, so the row shows the data
			// that was matched.
			final PersonalContact contact = contactDetailLogic
					.getContact(PersonalContact);
			String name = ContactTools.getDisplayName(contact);
			holder.title.setText(name);
			holder.summary.setText(contact.getDepartment());
			headFetcher.loadHead(contact, holder.logo, false);
			// A row with an empty display name gets no click listener, so it cannot be picked.
			if (!TextUtils.isEmpty(name)) {
				holder.container.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onGroupMemberItemClick(contact);
					}
				});
			}
		}
	}

}

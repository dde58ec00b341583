/*
 * Searches the cached phone contacts and lists them under the contacts header. SearchLogic asks
 * PhoneContactCache for matches, and SearchBuildDataView binds each PhoneContact with its first
 * number, a call button, a marker driven by isMatched and a local head photo. Tapping a row whose
 * pinyin name is non-empty calls onPhoneContactClick. That method opens the in-app contact detail
 * for matched contacts and the system contact detail for the rest.
 */
package com.huawei.espace.module.search.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.R;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.data.entity.People;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.LocalContactViewHolder;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.search.ICancelSearch;
import com.huawei.espace.widget.search.ISearchLogic;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactSearch extends BaseSearchView {

    public PhoneContactSearch(Context context) {
        super(context);
    }

    @Override
    protected void initDataList() {
        notifyAdapter();
    }

    @Override
    public View buildView(int height, boolean footerShowing) {
        View view = super.buildView(height, footerShowing);
        getSearchWidget().setSearchLogic(new SearchLogic());
        return view;
    }

    public static class SearchLogic implements ISearchLogic<Object>,
            ICancelSearch {

        @Override
        public List<Object> search(String keyword) {
            return searchPhoneContact(keyword);
        }

        private List<Object> searchPhoneContact(String keyword) {
            // A null answer from the cache becomes an empty list; otherwise the contacts are
            // copied into a List<Object>.
            List<PhoneContact> beans = PhoneContactCache.getIns().searchContact(
                    keyword);
            if (beans == null) {
                return new ArrayList<Object>();
            }
            return new ArrayList<Object>(beans);
        }

        public void cancelSearch() {
            // 无逻辑实现
        }
    }

    protected class SearchBuildDataView extends BaseBuildDataView {

        /**
         * Built together with the row builder from the view's context, and reused for every row's
         * photo.
         */
        private LocalImageFetcher localImageFetcher = new LocalImageFetcher(getContext());

        @Override
        public void buildItem(LocalContactViewHolder holder,
                final PhoneContact contact) {
            holder.nameText.setText(contact.getName());

            // Shows only the first number. With no numbers, the number text is not set here.
            if (contact.getNumbers() != null && contact.getNumbers().size() > 0) {
                String number = contact.getNumbers().get(0).getNumber();
                holder.numberText.setText(number);
            }
            
            // The call button is wired only when the holder has a call image; tapping it opens
            // DialogUtil's call dialog for the contact.
            if (holder.callImage != null) {
                holder.callView.setVisibility(View.VISIBLE);
                holder.callImage.setVisibility(View.VISIBLE);
                holder.callImage.setImageResource(com.huawei.espacev2.R.drawable.call_btn_selector);
                holder.callView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (contact != null && contact.getNumbers() != null) {
                            DialogUtil.showCallDialog(context, contact);
                            Logger.debug("eSpaceApp", "phone_contact, number is ");
                        } else {
                            Logger.debug("eSpaceApp", "phone_contact, number is null");
                        }
                    }
                });
            } else {
                Logger.debug("eSpaceApp", "holder.callIcon = null");
            }

            if (holder.espaceImage != null) {

                // The marker is set both ways, so a reused holder does not keep another contact's
                // state.
                if (contact.isMatched()) {
                    holder.espaceImage.setVisibility(View.VISIBLE);
                } else {
                    holder.espaceImage.setVisibility(View.GONE);
                }
            }

            // The head photo is looked up by the contact id.
            localImageFetcher.loadLocalHeadPhoto(contact.getContactId(),holder.headImage,false);

            // Contacts with an empty pinyin name get their click listener cleared, so a reused row
            // cannot carry another contact's click.
            if (!TextUtils.isEmpty(contact.getPinyinName())) {
				holder.container.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onPhoneContactClick(contact);
					}
				});
			} else {
				holder.container.setOnClickListener(null);
			}
        }
    }

	/**
	 * A matched contact opens the contact detail screen with a People built from geteSpaceId and
	 * type 1. Any other contact opens the system contact detail by contact id and lookup key.
	 */
	private void onPhoneContactClick(PhoneContact contact) {
		if (contact.isMatched()) {
			People people = new People(contact.geteSpaceId(), 1);
			ContactDetailLogic.goToContactDetailActivity(getContext(), people);
		} else {
			AndroidSystemUtil.showPhoneContactDetail(getContext(), contact.getContactId(), contact.getLookupKey());

		}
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
    protected void insertData(List<?> datas, String keyword) {
        searchButton.setContentType(1);
        // Results appear under the contacts string header.
        getDataList().addGroupDataAll(R.string.contacts, datas);
    }
}

/*
 * Declares one buildItem overload per kind of search result, each pairing a row holder type with
 * the data it shows. The search views in this package return a BaseBuildDataView subclass from
 * getBuildDataView and override the overload for their own result type. For example, map search
 * overrides the PoiEntity overload and group-member search overrides the
 * GroupMemberSearchResultBean overload.
 */
package com.huawei.espace.module.search.ui;

import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.data.GroupMemberSearchResultBean;
import com.huawei.data.entity.SearchEntity;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.espace.framework.ui.base.ContactViewHolder;
import com.huawei.espace.framework.ui.base.ConversationViewHolder;
import com.huawei.espace.framework.ui.base.LocalContactViewHolder;
import com.huawei.espace.framework.ui.base.MapPoiHolder;
import com.huawei.espace.framework.ui.base.PublicAccountViewHolder;
import com.huawei.espace.framework.ui.base.SearchFileHolder;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.chat.logic.map.PoiEntity;
import com.huawei.espace.module.group.ui.ContactAddHolder;
import com.huawei.espace.module.search.entity.ChooseButton;
import com.huawei.espace.module.search.entity.DefContact;
import com.huawei.groupzone.data.GroupFile;

/**
 * 数据项具体实现
 *
 */
public interface IBuildDataView {

    void buildItem(LocalContactViewHolder holder, PhoneContact contact);
    
    void buildItem(PublicAccountViewHolder holder, PublicAccount publicAccount);

    void buildItem(ViewHolder holder, ChooseButton chooseButton);

    /**
     * The int is the row position; GroupSearchView's implementation names it position.
     */
    void buildItem(ConversationViewHolder holder, SearchEntity entity, int index);

    void buildItem(ContactViewHolder holder, PersonalContact contact, int index);

    void buildItem(ContactViewHolder holder, DefContact contact);

    /**
     * Also receives the line height and the row position in addition to the holder and the
     * contact.
     */
    void buildItem(ContactAddHolder holder, PersonalContact contact, int lineHeight, int position);

    void buildItem(MapPoiHolder holder, PoiEntity poiEntity);

    void buildItem(SearchFileHolder fileHolder, GroupFile removeGetFile);
    
    /**
     * GroupMemberView implements this one, filling a public-account holder with a member's name,
     * department and head.
     */
    void buildItem(PublicAccountViewHolder holder, GroupMemberSearchResultBean bean);
}

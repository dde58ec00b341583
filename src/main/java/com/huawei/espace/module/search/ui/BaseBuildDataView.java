/*
 * Gives a default IBuildDataView where only the personal-contact overload fills a row. Every other
 * overload leaves the holder untouched, so subclasses override just the row kinds they show. The
 * contact overload fills name, info text, head photo and status. It also keeps the message and
 * call image views of the row it built last, and the getters return them. One head fetcher,
 * created with the view and visible to subclasses, loads photos for all rows.
 */
package com.huawei.espace.module.search.ui;

import android.widget.ImageView;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.data.GroupMemberSearchResultBean;
import com.huawei.data.entity.SearchEntity;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.ContactViewHolder;
import com.huawei.espace.framework.ui.base.ConversationViewHolder;
import com.huawei.espace.framework.ui.base.LocalContactViewHolder;
import com.huawei.espace.framework.ui.base.MapPoiHolder;
import com.huawei.espace.framework.ui.base.PublicAccountViewHolder;
import com.huawei.espace.framework.ui.base.SearchFileHolder;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.chat.logic.map.PoiEntity;
import com.huawei.espace.module.group.ui.ContactAddHolder;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.search.entity.ChooseButton;
import com.huawei.espace.module.search.entity.DefContact;
import com.huawei.espace.util.ContactUtil;
import com.huawei.groupzone.data.GroupFile;

public class BaseBuildDataView implements IBuildDataView {
    /**
     * Built once per instance from the application context and reused for every row, so subclasses
     * should load photos through it rather than create their own.
     */
    protected ContactHeadFetcher headFetcher = new ContactHeadFetcher(LocContext.getContext());

    /**
     * Null until the first contact row is built, then replaced by each later build, so it points
     * at the most recent row only.
     */
    private ImageView messageImage;

    private ImageView callImage;

    @Override
    public void buildItem(LocalContactViewHolder holder, PhoneContact data) {
    }

    @Override
    public void buildItem(ContactViewHolder holder, PersonalContact data, int type) {
        String name = ContactTools.getDisplayNameForSearch(data);
        Logger.debug("eSpaceApp", "get display name for search# " + name);
        holder.nameText.setText(name);
        // The type is compared with a string resource id, so info is shown in enterprise form only
        // when the caller passes R.string.enterPrisecontact as the type.
        ContactUtil.showInfo(data,
                holder.signatureText,
                type == R.string.enterPrisecontact);

        headFetcher.loadHead(data, holder.headImage, true);
        ContactUtil.handleStatusView(data, holder.statusImage, true, true);

        // Overwritten on every call, so after a list is bound the getters return the views of the
        // last row built, not of a tapped row.
        messageImage = holder.messageImage;
        callImage = holder.callImage;
    }

    public ImageView getMessageImage() {
        return messageImage;
    }

    public ImageView getCallImage() {
        return callImage;
    }

    /**
     * Conversation rows and the other kinds below get no content here unless a subclass overrides
     * the matching overload.
     */
    @Override
    public void buildItem(ConversationViewHolder holder, SearchEntity data, int type) {
    }

    @Override
    public void buildItem(ViewHolder holder, ChooseButton item) {
    }

    @Override
    public void buildItem(MapPoiHolder holder, PoiEntity data) {

    }

    @Override
    public void buildItem(ContactAddHolder holder, PersonalContact data, int position, int selectionCount) {

    }

    @Override
    public void buildItem(ContactViewHolder holder, DefContact data) {

    }

    @Override
    public void buildItem(PublicAccountViewHolder holder, GroupMemberSearchResultBean data) {

    }

    @Override
    public void buildItem(PublicAccountViewHolder holder, PublicAccount data) {

    }

    @Override
    public void buildItem(SearchFileHolder holder, GroupFile data) {

    }
}

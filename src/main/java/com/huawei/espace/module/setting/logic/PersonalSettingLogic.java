/*
 * Builds the rows of ContactDetailEntity shown for the current user's own contact, read from
 * ContactLogic. Each row has a label, a content value and optionally a PhoneNumber and an icon.
 * getContactStyle adds number groups, then home, other and fax numbers, e-mail, zip code and
 * address. getBasicDetail adds account, department and position. With no current contact, both
 * return an empty list. The overloaded makeDetailEntity methods do the row building: the array
 * form adds a row only for each non-empty value, while the single form always adds one.
 */
package com.huawei.espace.module.setting.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PersonalContactColumns;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.espace.data.entity.ContactDetailEntity;
import com.huawei.media.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalSettingLogic {
    public List<ContactDetailEntity> getContactStyle() {
        Context ctx = LocContext.getContext();
        PersonalContact contact = ContactLogic.getIns().getMyContact();
        List<ContactDetailEntity> datas = new ArrayList<ContactDetailEntity>();
        if (contact == null) {
            return datas;
        }
        // The bound number is shown only when the contact allows it. Types 1 and 2 become
        // PhoneNumber types, and these rows always get the dial icon.
        makeDetailEntity(datas, ctx.getString(R.string.user_number),
                new String[] { getBinderNumber(contact),
                        contact.getSoftClientExtPhone() }, new int[] {
                        1, 2 },
                com.huawei.espacev2.R.drawable.contact_detail_dial);

        makeDetailEntity(datas, ctx.getString(R.string.phone_mobile),
                new String[] { contact.getMobile(), contact.getMobile2() },
                new int[] { -1, -1}, (datas.isEmpty() ? com.huawei.espacev2.R.drawable.contact_detail_dial : 0));

        // Six office numbers with type 5 and six VoIP numbers with type 6; the type array lines up
        // index by index with the values.
        makeDetailEntity(datas, ctx.getString(R.string.phone_office),
                new String[] { contact.getSp1(), contact.getSp2(),
                        contact.getSp3(), contact.getSp4(), contact.getSp5(),
                        contact.getSp6(),
                        contact.getVoipNumber(), contact.getVoipNumber2(),
                        contact.getVoipNumber3(), contact.getVoipNumber4(),
                        contact.getVoipNumber5(),
                        contact.getVoipNumber6()}, 
                        new int[] { 5, 5,
                                5, 5,
                                5, 5,
                                6, 6,
                                6, 6,
                                6, 6 },
                        (datas.isEmpty() ? com.huawei.espacev2.R.drawable.contact_detail_dial : 0));

        // Home and fax rows are added even when empty and carry no PhoneNumber, because the single
        // form uses type -1.
        makeDetailEntity(datas, contact.getHomePhone(), ctx.getString(R.string.phone_home));
        makeDetailEntity(datas, ctx.getString(R.string.phone_other), new String[] {
        		contact.getOtherPhone(), contact.getOtherPhone2() }, new int[] { -1, -1 }, 0);

        makeDetailEntity(datas, contact.getFax(),ctx.getString(R.string.phone_fax));

        // E-mail and address rows are always added, even when their content is empty, each with
        // its own icon.
        ContactDetailEntity detail = new ContactDetailEntity(PersonalContactColumns.Other, false);
        detail.setName(ctx.getString(com.huawei.R.string.e_mail));
        detail.setContent(contact.getEmail());
        detail.setiIcon(com.huawei.espacev2.R.drawable.contact_detail_mailbox_gray);
        datas.add(detail);

        makeDetailEntity(datas, contact.getPostalcode(), ctx.getString(com.huawei.R.string.zip_code));
        detail = new ContactDetailEntity(PersonalContactColumns.Other, false);
        detail.setName(ctx.getString(com.huawei.R.string.address));
        detail.setContent(contact.getAddress());
        detail.setiIcon(com.huawei.espacev2.R.drawable.contact_detail_location_gray);
        datas.add(detail);

        return datas;
    }

    private String getBinderNumber(PersonalContact contact) {
        return contact.isShowBindNum() ? contact.getBinderNumber() : null;
    }

    private void makeDetailEntity(List<ContactDetailEntity> datas,
            String value, String name) {
        makeDetailEntity(datas, value, name, -1);
    }
    
    /**
     * Only a positive type attaches a PhoneNumber; -1 makes a display-only row.
     */
    private void makeDetailEntity(List<ContactDetailEntity> datas,
            String value, String name, int type) {
        ContactDetailEntity detail = new ContactDetailEntity(PersonalContactColumns.Other, false);
        detail.setName(name);
        detail.setContent(value);
        if (type > 0) {
        	detail.setNumber(new PhoneNumber(value, type));
        }
        datas.add(detail);
    }

    /**
     * type must be at least as long as values. The icon is set on the row just appended, found by
     * the last index.
     */
    private void makeDetailEntity(List<ContactDetailEntity> datas,
            String name, String[] values, int[] type, int pstn) {
        if (values != null && values.length != 0) {
        	for (int i = 0; i < values.length; i++) {
        		if (!TextUtils.isEmpty(values[i])) {
        			makeDetailEntity(datas, values[i], name, type[i]);
        			datas.get(datas.size() - 1).setiIcon(pstn);
        		}
        	}
        }
    }

    /**
     * Wraps the list in a Message under the bundle key "handler_transfer_key", with what set to
     * type so the handler can tell messages apart.
     */
    public Message getMessageByTransfer(Serializable list , int type) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("handler_transfer_key", list);
        msg.setData(bundle);
        msg.what = type;
        return msg;
    }
    
    public List<ContactDetailEntity> getBasicDetail() {
        Context ctx = LocContext.getContext();
        PersonalContact contact = ContactLogic.getIns().getMyContact();
        List<ContactDetailEntity> datas = new ArrayList<ContactDetailEntity>();
        if (contact == null) {
            return datas;
        }
        ContactDetailEntity detail = new ContactDetailEntity(PersonalContactColumns.Account, false);
        detail.setName(ctx.getString(com.huawei.R.string.account));
        detail.setExtra(contact.getSex());
        detail.setContent(contact.getEspaceNumber());
        datas.add(detail);

        String dept = contact.getDepartment();
        detail = new ContactDetailEntity(PersonalContactColumns.DeptDesc, false);
        detail.setName(ctx.getString(com.huawei.R.string.department));
        detail.setContent(dept);
        datas.add(detail);

        detail = new ContactDetailEntity(PersonalContactColumns.Position, false);
        detail.setName(ctx.getString(com.huawei.R.string.post));
        detail.setContent(contact.getPosition());
        datas.add(detail);

        return datas;
    }
}

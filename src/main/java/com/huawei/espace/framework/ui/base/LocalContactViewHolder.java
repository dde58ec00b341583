/*
 * Binds a phone-book contact to a list row and handles its actions. loadData fills the photo, name
 * and first number, shows the call button only when the contact has numbers, and marks contacts
 * matched to an app account with an icon. The call button opens a call dialog for the matched
 * account contact when the cache has it, otherwise for the phone contact; showLocalContact opens
 * the account detail page for matched contacts or the system contact page otherwise. The Context
 * is taken from the row view and used for every dialog and screen launch.
 */
package com.huawei.espace.framework.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.data.entity.People;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

public class LocalContactViewHolder extends ViewHolder implements ILocalContactVH {
    public RelativeLayout container;
    public ImageView headImage;
    public TextView nameText;
    public TextView numberText;
	public ImageView espaceImage;
    public ImageView callImage;
    public ViewGroup callView;
    
    private Context context;
	
	public LocalContactViewHolder(View view) {
		context = view.getContext();
		container = (RelativeLayout) view.findViewById(R.id.phone_item_id);
		headImage = (ImageView) view.findViewById(R.id.contact_head);
		nameText = (TextView) view.findViewById(R.id.main_name);
		numberText = (TextView) view.findViewById(R.id.main_info);
		espaceImage = (ImageView) view.findViewById(R.id.espace_iv);
		callImage = (ImageView) view.findViewById(R.id.add_iv);
		callView = (ViewGroup) view.findViewById(R.id.add_layout);
	}
	
	public void showLocalContact(PhoneContact contact) {
        // 防止快速点击
        if (DeviceManager.isFastClick()) {
            return;
        }

        // Matched contacts open the in-app detail screen keyed by their account id; unmatched ones
        // open the phone's own contact page by id and lookup key.
        if (contact.isMatched()) {
            toEspaceDetail(contact);
        } else {
            toLocalDetail(contact);
        }
    }

    public void loadData(LocalImageFetcher imageFetcher,
            final PhoneContact contact, View.OnClickListener searchClick) {
    	imageFetcher.loadLocalHeadPhoto(contact.getContactId(), headImage,
    			false);

        nameText.setText(contact.getName());

        // Defaults to an empty string so a recycled row's number field is cleared when the contact
        // has no numbers; only the first number in the list is shown.
        String number = "";
        if (null != contact.getNumbers() && !contact.getNumbers().isEmpty()) {
            number = contact.getNumbers().get(0).getNumber();
            // setCallBtnVisible also rebinds the button's listener to this contact, replacing the
            // one left by a contact previously bound to this recycled row.
            setCallBtnVisible(contact);
		} else {
			setCallBtnInvisible();
		}
        numberText.setText(number);  
        
		// INVISIBLE rather than GONE keeps the icon's space, so the row layout is the same for
		// matched and unmatched contacts.
		if (contact.isMatched()) {
			espaceImage.setVisibility(View.VISIBLE);
		} else {
			espaceImage.setVisibility(View.INVISIBLE);
		}

		// The caller's listener receives the container view, not the contact.
		container.setOnClickListener(searchClick);
	}

    private void setCallBtnVisible(final PhoneContact contact) {
        callImage.setImageResource(R.drawable.call_btn_selector);
        callView.setVisibility(View.VISIBLE);
        callImage.setVisibility(View.VISIBLE);
		callView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCallDialog(contact);
			}
		});
    }

    private void setCallBtnInvisible() {
    	callView.setVisibility(View.INVISIBLE);
    	callImage.setVisibility(View.INVISIBLE);    	
    }

    private void showCallDialog(PhoneContact phoneContact) {
        if (null == phoneContact) {
            Logger.error("eSpaceApp", "something is wrong!");
            return;
        }

        // A matched contact is looked up in ContactCache by its account id; if the cache has no
        // entry, the dialog falls back to the phone contact's own data.
        if (phoneContact.isMatched()) {
        	PersonalContact pContact = ContactCache.getIns().getContactByAccount(phoneContact.geteSpaceId());
            if (null != pContact) {
                DialogUtil.showCallDialog(context, pContact);
                return;
            }
        }

        DialogUtil.showCallDialog(context, phoneContact);
    }

    private void toLocalDetail(PhoneContact localContact) {
        AndroidSystemUtil.showPhoneContactDetail(context,
                localContact.getContactId(), localContact.getLookupKey());
    }

    private void toEspaceDetail(PhoneContact contact) {
        // Wraps the account id as a People of TYPE_ESPACE, the form goToContactDetailActivity
        // takes.
        People people = new People(contact.geteSpaceId(), People.TYPE_ESPACE);
        ContactDetailLogic.goToContactDetailActivity(context, people);
    }    
}

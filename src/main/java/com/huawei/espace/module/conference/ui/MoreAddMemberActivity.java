/*
 * Lists the members of a conference passed in by the caller, in one of two modes. In the read-only
 * mode, opened from conference detail, tapping a row opens a contact detail page. In delete mode,
 * tapping a row offers the contact's other numbers to swap in, and the adapter allows deletion.
 * The adapter reports list changes back through myHandler, and the activity replaces its list and
 * retitles, or closes when the list is empty. The members list is shared with the adapter and is
 * returned to the caller as the result whenever the user goes back.
 */
package com.huawei.espace.module.conference.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ListView;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.conference.adapter.MoreAddMemberItemAdapter;
import com.huawei.espace.module.conference.logic.AddUtil;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NumberDialog;
import com.huawei.espace.widget.dialog.NumberSelectDialog;
import com.huawei.os.ActivityStack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreAddMemberActivity extends BaseActivity {

	/**
	 * Members shown and returned as the result. The handler replaces the whole list with the
	 * adapter's current one.
	 */
	private List<ConferenceMemberEntity> members = new ArrayList<ConferenceMemberEntity>();

	private MoreAddMemberItemAdapter addMemberItemAdapter;

	private String titleMsg;
	
	/**
	 * The result is stored before the base class handles back, so the caller receives the current
	 * list.
	 */
	protected void onBack()
	{
	    setIntentData();
	    super.onBack();
	}
	
	/**
	 * True unless the bundle says the screen was opened from conference detail. It switches taps
	 * between the number-switch dialog and the detail pages.
	 */
	private boolean deleteOpt = false;
	
	private final Handler myHandler = new Handler(){
	    @Override
	    public void handleMessage(Message msg) {
	        if(msg.what == 0){
	            // Message 0 carries the adapter's current member list, which replaces the
	            // activity's own list.
	            members = (List<ConferenceMemberEntity>)msg.obj;
	            if (members == null || members.isEmpty()) {
	                // The empty list is set as the result before the activity is popped, so the
	                // caller learns that all members are gone.
	                setIntentData();
	                ActivityStack.getIns().popup(MoreAddMemberActivity.this);
	                
	            }else{
	                // The title shows the remaining count, for example "title(4)".
	                MoreAddMemberActivity.this.setTitle(titleMsg+"("+members.size()+")");
	                
	                addMemberItemAdapter.setSelectMembers(members);
	                addMemberItemAdapter.notifyDataSetChanged();
	            }
	        }
	    }
	};
	
	/**
	 * The member whose detail page was opened for a result. onActivityResult fills in its account
	 * and then clears it.
	 */
	private ConferenceMemberEntity searchDetailMember;

	private static final int START_CONTACT_DETAIL_RESULT = 1;
	@SuppressWarnings("unchecked")
	@Override
	public void initializeData() {
		Bundle bundle = getIntent().getBundleExtra(
				"intent_transfer_key");
		// If the bundle or the list is missing, members stays empty and titleMsg stays null.
		if (bundle == null) {
			return;
		}

		Serializable s = bundle.getSerializable("conference_member_list");
		if (s == null) {
			return;
		}

		List<ConferenceMemberEntity> memberList = (List<ConferenceMemberEntity>) s;
		boolean ifFromConfDetail = bundle.getBoolean("fromConfDetail", false);
		if (ifFromConfDetail) {
			deleteOpt = false;
			titleMsg = this.getString(R.string.added_contact_list);
		}else{
			deleteOpt = true;
			titleMsg = this.getString(R.string.added_contact);
		}
		// The list object is separate from the bundle's, but the member entities are shared.
		members.addAll(memberList);
	}

	@Override
	public void initializeComposition() {
		setContentView(com.huawei.espacev2.R.layout.more_add_member);

		ListView lv = (ListView) findViewById(com.huawei.espacev2.R.id.added_listview);
		MoreAddMemberItemAdapter.MoreItemListener listener = new MoreAddMemberItemAdapter.MoreItemListener() {

			@Override
			public void touchUp(ConferenceMemberEntity member) {
				handleTouchOpt(member);
			}

		};
		// In read-only mode the first member stays on top and the rest are sorted by pinyin name.
		// For example, [H, C, A] becomes [H, A, C]. Delete mode keeps the order it received.
		if( !members.isEmpty()){
		    ConferenceMemberEntity headerMember = members.get(0);
		    if(!deleteOpt){
		        members.remove(0);
	            AddUtil.matchNamePinYin(members);
	            AddUtil.sortByNamePinYin(members);
	            members.add(0, headerMember);
		    }
    		addMemberItemAdapter = new MoreAddMemberItemAdapter(this, members, listener);
    		addMemberItemAdapter.setHandler(myHandler);
    		addMemberItemAdapter.setDeleteEnable(deleteOpt);
    		lv.setAdapter(addMemberItemAdapter);
    		setTitle(titleMsg+"("+members.size()+")");
		}
		// When the list is empty, no adapter is created; the contact broadcast checks for it, and
		// the other refreshes run only with rows or a non-empty list.
		initReconnect(com.huawei.espacev2.R.id.root_view);
		// This is unregistered in clearData.
		registerBroadcast(localContactBroadcast);
	}

	/**
	 * A member with no contact index opens a detail page looked up by name and number, in
	 * read-only mode only, and is remembered for the result. In delete mode the tap does nothing.
	 */
	private void handleTouchOpt(ConferenceMemberEntity member){
	    People people = member.getContactIndex();
	    if(people == null){
    	    if(!deleteOpt){
    	        // Repeated quick taps are dropped so the detail page is not launched twice.
    	        if(isFastClick())
    	        {
    	            return;
    	        }
	            ContactDetailLogic.goToContactDetailActivityForResult(MoreAddMemberActivity.this, member.getDisplayName(), member.getNumber(), START_CONTACT_DETAIL_RESULT);
	            searchDetailMember = member;
    	    }
    	    return;
	    }
	    
	    // Type 3 marks a local phone contact, as the two handlers below branch on it.
	    int type = people.getType();
	    PersonalContact personalContact = member.getPerson();
	    PhoneContact pc = member.getLocalContact();
	    if(deleteOpt){
	        handleDeleteOpt(member,type, personalContact,pc);
	    }else{
	        handleDetailOpt(people, type,pc);
	    }
	}
	
	// In delete mode, let the user pick another number of the member's contact (type 3 is a local phone contact).
	private void handleDeleteOpt(final ConferenceMemberEntity member,int type, PersonalContact personalContact,PhoneContact pc){
        String number = member.getNumber();
	    // Other types offer the numbers of the personal contact. Type 3 offers the local contact's
	    // numbers and does nothing when there is no local contact.
	    if(type != 3){
            List<PhoneNumber> callNumbers= ContactTools.getCallNumbersByPerson(personalContact);
            showSelectNumberDialog(callNumbers, number, member);
        }else{
            if(pc == null){
                return;
            }
            showSelectNumberDialog(pc.getNumbers(), number, member);
        }
            
	}

	private void handleDetailOpt(People people, int type,PhoneContact pc){
	    if(type != 3){
            if (isFastClick()) {
                return;
            }
            // A type-2 member opens details only if the contact cache holds it with a non-empty
            // contact id.
            if (type == 2) {
                PersonalContact cotact = ContactCache.getIns().getContactById(
                		people.getKey());
                if (cotact == null || TextUtils.isEmpty(cotact.getContactId())) {
                    return;
                }
            }
	        ContactDetailLogic.goToContactDetailActivity(
	                MoreAddMemberActivity.this, people);
        }else{
            // The local-contact path has no fast-click check.
            toLoadPeopleAcivity(pc);
        }
	}
	
	private void toLoadPeopleAcivity(Object obj) {
	    if(obj == null){
	        return;
	    }
	    
	    PhoneContact pc = (PhoneContact)obj;
        // A matched local contact opens the account detail page only when the user's match-mobile
        // setting is 1. Otherwise it opens the local contact page.
        if (pc.isMatched() && SelfDataHandler.getIns().getSelfData().getMatchMobile() == 1) {
        	AddUtil.toEspaceDetail(pc, MoreAddMemberActivity.this);
        } else {
        	AddUtil.toLocalDetail(pc, MoreAddMemberActivity.this);
        }
    }
	 // Broadcast sent when contacts are added, deleted or modified
    private String localContactBroadcast[] = new String[] {"com.huawei.espace.module.update_contact_view"};
    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        if ("com.huawei.espace.module.update_contact_view".equals(data.action)){
            // The refresh is posted through myHandler, so the adapter is redrawn on the thread
            // that created that handler.
            myHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    if (addMemberItemAdapter != null) {
                        addMemberItemAdapter.notifyDataSetChanged();
                    }
                    
                }
            });
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also stores the result. The key event is still passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setIntentData();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// The list is redrawn on return, for example from detail pages that may have changed the
		// contacts.
		if(!members.isEmpty()){
		    addMemberItemAdapter.notifyDataSetChanged();
		}
		
		super.onResume();
	}

	@Override
	public void clearData() {
	    unRegisterBroadcast(localContactBroadcast);
	}

	/**
	 * Returns the first member with the same number string, so duplicates resolve to the earliest,
	 * or -1 if there is none.
	 */
	private int getSelectMemberIndex(ConferenceMemberEntity entity) {
		int size = members.size();
		for (int i = 0; i < size; i++) {
			if (members.get(i).getNumber().equals(entity.getNumber())) {
				return i;
			}
		}
		return -1;
	}

	private void setIntentData() {
		List<ConferenceMemberEntity> datas = new ArrayList<ConferenceMemberEntity>();
		datas.addAll(members);
		Intent intent = new Intent();
		// A fresh ArrayList is sent, so the extra is a serializable copy of the list and not the
		// live one.
		intent.putExtra("intent_transfer_key", (Serializable)datas);
		MoreAddMemberActivity.this.setResult(RESULT_OK, intent);
	}

	private void showSelectNumberDialog(List<PhoneNumber> nums, String number, final ConferenceMemberEntity member) {
	    
	    // No dialog is shown when the contact has no numbers.
	    if(nums==null || nums.isEmpty()){
	        return;
	    }
		NumberSelectDialog dialog = new NumberSelectDialog(
				MoreAddMemberActivity.this, getString(R.string.dialog_number_select));
		List<Object> datas = new ArrayList<Object>();
		datas.addAll(nums);
		dialog.setContact(member.getPerson());
		dialog.setData(datas, number);
		dialog.addNumberSelectListener(new NumberDialog.NumberListener() {

			@Override
			public void onNumberSelect(PhoneNumber number) {
			    // Picking the member's current number only shows a toast and changes nothing.
			    if(member.getNumber().equals(number.getNumber())){
			        DialogUtil.showToast(MoreAddMemberActivity.this, MoreAddMemberActivity.this.getString(R.string.checkifdup));
			        return;
			    }
			    int index = getSelectMemberIndex(member);
			    if (index < 0) {
			        return;
			    }
			    // The entity found by number has its number replaced in place, which the adapter's
			    // list also sees.
			    ConferenceMemberEntity tempMember = members.get(index);
			    tempMember.setNumber(number.getNumber());
			    addMemberItemAdapter.notifyDataSetChanged();
			}

		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Results without data are ignored, and resultCode is not checked.
	    if(data == null){
            return ;
        }
	    if(requestCode == START_CONTACT_DETAIL_RESULT){
	        String number = data.getStringExtra("eSpaceNumber");
	        // The returned number is set on the member, shown, and stored for the conference keyed
	        // by conference id and the member's number. The reference is then cleared so a later
	        // result cannot apply it again.
	        if(!TextUtils.isEmpty(number) && searchDetailMember!=null){
	            searchDetailMember.setConfMemEspaceNumber(number);
	            addMemberItemAdapter.notifyDataSetChanged();
	            String confId = searchDetailMember.getConfId();
	            String confNumber = searchDetailMember.getNumber();
	            ConferenceDataHandler.getIns().updateConfMemberAccount(confId,confNumber,number);
	            searchDetailMember = null;
	        }
	    }
	}
	
}

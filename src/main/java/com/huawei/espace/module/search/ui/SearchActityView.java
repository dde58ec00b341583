/*
 * A search results view that binds each contact row with chat and call buttons and opens the
 * contact's detail screen on click, remembering the clicked contact. Friend add and delete
 * broadcasts become Handler messages with what 1 and 4. The handler then updates the remembered
 * contact's friend value, removes it from the local-contact group on delete, and refreshes the
 * adapter. A broadcast therefore always acts on the most recently clicked contact; if none was
 * clicked, it only refreshes the list.
 */
package com.huawei.espace.module.search.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.common.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.common.ActivityStack;
import com.huawei.espace.framework.common.LocalBroadcast;
import com.huawei.espace.framework.contact.ContactCache;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.contactdetail.ui.ContactDetailActivity;
import com.huawei.espace.module.search.adapter.SearchAdapter;
import com.huawei.espace.module.search.entity.GroupDataList;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

public final class SearchActityView extends BaseSearchView {
    private PersonalContact personalContact;
    
    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that constructs this view. Message what values other than 1 and 4 are ignored.
     */
    private final Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // friend added
            case 1:
                updateListData(1);
                break;
            // friend deleted
            case 4:
                deleteData();
                break;
            default:
                break;
            }
        } 
        
    };
    
    /**
     * Sets the remembered contact's friend value (1 when added). The adapter is refreshed even
     * when no contact is remembered.
     */
    private void updateListData(Integer firendOpt) {
        PersonalContact personContact = getPersonalContact();
        if (null != personContact) {
            personContact.setIsFriend(firendOpt);
            Logger.debug("eSpaceApp","-------updateListData :"+personContact.geteSpaceNumber());
        }
        
        notifyAdapter();
    }
    
    private void deleteData() {
        PersonalContact personContact = getPersonalContact();
        if (null != personContact) {
            // Removal happens only when the contact is in the local-contact group. If that leaves
            // the group empty, clearLocalData is called.
            if (getDataList().dataInGroupByFri(R.string.localcontact, personContact)) {
                getDataList().remove(R.string.localcontact, personContact);
                if (getDataList().isEmptyByGroup(R.string.localcontact)) {
                    clearLocalData();
                }
            }
            Logger.debug("eSpaceApp","-------delete data:"+personContact.geteSpaceNumber()+
                    "==="+personContact.getIsFriend());
            // Null rather than 1 makes isFriend treat the contact as a non-friend unless isLocal
            // says otherwise.
            personContact.setIsFriend(null);
        }
        
        notifyAdapter();
    }
    
    protected void  initDataList() {
        notifyAdapter();
    }
    
    public IBuildDataView getBuildDataView() {
        return new SearchBuildDataView(getDataList());
    }
    
    private final class SearchBuildDataView extends BaseBuildDataView {
        
        private SearchBuildDataView(GroupDataList groupDataList) {
            super(groupDataList);
        }
        
        @Override
        public void buildDataView(final SearchAdapter.PhoneViewHolder myHolder, final PersonalContact personalContact, final int group) {
            super.buildDataView(myHolder, personalContact, group);
            buildImImage(personalContact);
            buildIcon(personalContact);
            // Touch begin switches to white icons and touch end restores the normal ones. Click
            // stores the contact and opens its detail screen.
            addOnTouchListener(myHolder, personalContact, new IItemClick() {
                @Override
                public void touchEnd(SearchAdapter.PhoneViewHolder myHolder,Object object) {
                    setTouchView(myHolder, true);
                } 
                @Override
                public void touchBegin(SearchAdapter.PhoneViewHolder myHolder, Object object) {
                    setTouchView(myHolder, false);
                }
                @Override
                public void click(Object object) {
                    setPersonalContact(personalContact) ;
                    Intent intent = new Intent(getContext(), ContactDetailActivity.class);
                    // An empty nickname is sent as null.
                    if (StringUtil.isStringEmpty(personalContact.getNickName()) ) {
                        personalContact.setNickName(null);
                    }
                    intent.putExtra("person_contact_detail", personalContact);
                    // The head flag is set only for non-friend contacts that have a head value.
                    if (!isFriend(personalContact) && !StringUtil.isStringEmpty(personalContact.getHead())) {
                        intent.putExtra("person_contact_head", true);
                    }
                    
                    // Tells the detail screen whether the row belongs to the enterprise-contact
                    // group.
                    intent.putExtra("person_contact_detail_enter",(R.string.enterPrisecontact == group));
                    
                    Logger.debug("eSpaceApp", "search--go to contact detail:"+personalContact.geteSpaceNumber());
                    getContext().startActivity(intent);
                }
                
                private void setTouchView(SearchAdapter.PhoneViewHolder myHolder,boolean isTouchEnd) {
                    if (isTouchEnd) {
                        myHolder.imImage.setImageResource(R.drawable.search_im_select);
                        myHolder.icon.setImageResource(R.drawable.recent_contact_tel);
                    } else {
                        myHolder.icon.setImageResource(R.drawable.recent_contact_tel_white);
                        myHolder.imImage.setImageResource(R.drawable.message_white);
                    }                    
                }
                
                // A contact is a friend if isLocal returns true or its friend value is exactly 1.
                // The null check avoids unboxing a null Integer.
                private boolean isFriend(PersonalContact personalContact) {
                    return isLocal(personalContact) 
                            || (personalContact.getIsFriend() != null && personalContact.getIsFriend() == 1) ;
                }
            });
            
        }
        
        private void buildIcon(PersonalContact personalContact) {
            Logger.debug("eSpaceApp","-------buildIcon : 数据"+personalContact.geteSpaceNumber()
                    +"---"+personalContact.getIsFriend());
            
            // The call icon shows only when the contact has numbers. Its click opens the call
            // dialog on the current activity.
            int iconStatus = ContactUtil.isHaveNumbers(personalContact) ? View.VISIBLE : View.INVISIBLE;
            setFriendOpt(personalContact);
            getIcon().setVisibility(iconStatus);
        }
        
        private void setFriendOpt(final PersonalContact personalContact) {
            getIcon().setImageResource(R.drawable.recent_contact_tel_select);
            getIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showCallDialog(ActivityStack.getInstance().getCurActivity(), personalContact);
                }
            });
        }
        
        private void buildImImage(final PersonalContact contact) {
            Logger.debug("eSpaceApp", "search----chat icon:"+contact.geteSpaceNumber());
            // The chat button is hidden when the contact has no geteSpaceNumber value or no IM
            // ability.
            if (StringUtil.isStringEmpty(contact.geteSpaceNumber()) || (!ContactUtil.isHaveIMAbility(contact))) {
                getImImage().setVisibility(View.INVISIBLE);
            } else {
                getImImage().setVisibility(View.VISIBLE);
                getImImage().setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        hideSoftInput();
                        if (!isLocal(contact)) {    
                            // A non-local contact is added to ContactCache before the chat
                            // activity starts, because the intent carries only the number.
                            ContactCache.getIns().add(contact);
                        }

                        Intent intent = new Intent(getContext(), ChatActivity.class);
                        intent.putExtra("eSpaceNumber", contact.geteSpaceNumber());
                        Logger.debug("eSpaceApp", "search----go to chat:"+contact.geteSpaceNumber());
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }
    
    /**
     * Sends the same message that sendMessage(1) would. resp is not read.
     */
    public void optAddFriendBroadcast(LocalBroadcast.ReceiveData resp) {
        Message message = new Message();
        message.what = 1;
        searchHandler.sendMessage(message);
    }
    
    public void optDeleteFriendBroadcast(LocalBroadcast.ReceiveData resp) {
        // resp is not read here either.
        sendMessage(4);
    }
    
    private void sendMessage(int message) {
        Message m = new Message();
        m.what = message;
        searchHandler.sendMessage(m);
    }

    public PersonalContact getPersonalContact() {
        return personalContact;
    }

    public void setPersonalContact(PersonalContact personalContact) {
        this.personalContact = personalContact;
    }
   
}

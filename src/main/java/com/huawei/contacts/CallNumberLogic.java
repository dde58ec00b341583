/*
 * Builds the list of dialable numbers for a contact. getCallNumbers(Object) is the entry point.
 * For a PersonalContact held in ContactCache, it collects eSpace and phone numbers through
 * PersonalContact.NumberLogic. When the contact has an eSpace account, it also merges
 * device-contact numbers from PhoneContactCache that are not already present. A PhoneContact
 * supplies its own list. The result is sorted by category, then by type. The signed-in user's
 * numbers come from getSelfNumberList instead, which appends the custom numbers kept by
 * SelfDataHandler.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CallNumberLogic
{
    /**
     * One NumberLogic is shared by every method here; each of its parse calls appends into the
     * list it is given rather than returning a new list.
     */
    private PersonalContact.NumberLogic numberLogic = new PersonalContact.NumberLogic();
    
    /**
     * Starts from the eSpace numbers of the user's own contact and then appends each stored custom
     * number through makePhoneNumber; a null or empty custom list leaves only the eSpace numbers.
     */
    public List<PhoneNumber> getSelfNumberList()
    {
        List<PhoneNumber> list = getCallNumbersOnlyUseEspace(ContactLogic.getIns()
                .getMyContact());
        
        List<String> customNums = SelfDataHandler.getIns().getSelfData().getCustomNums();
        if (customNums != null && !customNums.isEmpty())
        {
            for (String number : customNums)
            {
                numberLogic.makePhoneNumber(list, number, 0, 2);
            }
        }
        return list;
    }
    
    /**
     * An empty account returns an empty list. The user's own account, matched case-sensitively,
     * short-circuits to getSelfNumberList, so neither ContactCache nor device contacts are
     * consulted for it.
     */
    private List<PhoneNumber> getCallNumbers(String account)
    {
        ArrayList<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();
        
        //1.获取企业通讯录信息
        if (TextUtils.isEmpty(account))
        {
            return phoneNumbers;
        }
        
        if (CommonVariables.getIns().getUserAccount().equals(account))
        {
            return getSelfNumberList();
        }
        
        PersonalContact person = ContactCache.getIns().getContactByAccount(account);
        numberLogic.parseUseEspace(person, phoneNumbers);
        numberLogic.parseUsePhone(person, phoneNumbers);
        
        //2.获取设备通讯录信息
        
        addLocalNumbers(phoneNumbers, getCallNumbersFromLocal(account));
        
        return phoneNumbers;
    }
    
    /**
     * Device numbers are merged only when the matchMobile flag in the user's self data equals 1.
     */
    private boolean isMatchOpen()
    {
        return SelfDataHandler.getIns().getSelfData().getMatchMobile().intValue() == 1;
    }
    
    /**
     * A device number is skipped when an existing number of the same category matches it according
     * to StringUtil.matchNumber. For example, an existing mobile 123 and a device mobile 123 give
     * one entry, but the same digits under a different category are added. New numbers are held in
     * diffPhones and appended after the scan, so device numbers are never compared against one
     * another and the list is not changed while it is being iterated.
     */
    private void addLocalNumbers(List<PhoneNumber> phoneNumbers,
            List<PhoneNumber> localPhoneNumbers)
    {
        if (!isMatchOpen() || localPhoneNumbers == null || localPhoneNumbers.isEmpty())
        {
            return;
        }
        
        List<PhoneNumber> diffPhones = new ArrayList<PhoneNumber>();
        for (PhoneNumber localPhoneNumber : localPhoneNumbers)
        {
            boolean isEqualPhone = false;
            for (PhoneNumber phoneNumber : phoneNumbers)
            {
                if (phoneNumber.getCategory() != localPhoneNumber.getCategory())
                {
                    continue;
                }
                
                if (StringUtil.matchNumber(localPhoneNumber.getNumber(), phoneNumber.getNumber()))
                {
                    isEqualPhone = true;
                    break;
                }
            }
            if (!isEqualPhone)
            {
                diffPhones.add(localPhoneNumber);
            }
        }
        phoneNumbers.addAll(diffPhones);
    }
    
    /**
     * 
     * <获取本地电话>
     * @param sip     sip号
     * @return localPhoneNumbers 本地电话号码
     */
    private List<PhoneNumber> getCallNumbersFromLocal(String sip)
    {
        // Scans a copied list of device contacts and stops at the first one whose eSpace id equals
        // sip, so later contacts with the same id are ignored. sip is dereferenced here, so it
        // must not be null.
        List<PhoneNumber> localPhoneNumbers = new ArrayList<PhoneNumber>();
        List<PhoneContact> localContactList = PhoneContactCache.getIns().getCopiedPhoneContacts();
        for (PhoneContact localPhoneContact : localContactList)
        {
            
            if (sip.equals(localPhoneContact.geteSpaceId()))
            {
                List<PhoneNumber> localPhoneNumber = localPhoneContact.getPhoneNumbers();
                if (localPhoneNumber != null && !localPhoneNumber.isEmpty())
                {
                    localPhoneNumbers.addAll(localPhoneContact.getPhoneNumbers());
                }
                break;
            }
        }
        
        return localPhoneNumbers;
    }
    
    private void sortPhoneNumber(List<PhoneNumber> phoneNumbers)
    {
        // A null or empty list is left untouched; Collections.sort reorders the given list in
        // place.
        if (phoneNumbers == null || phoneNumbers.isEmpty())
        {
            return;
        }
        Collections.sort(phoneNumbers, new MyComparator());
    }
    
    /**
     * Anything other than a PersonalContact or a PhoneContact yields null. A cached
     * PersonalContact without an eSpace number is re-read through ContactLogic by contact id. One
     * with an eSpace number goes through the account path, which replaces the list built above.
     */
    public List<PhoneNumber> getCallNumbers(Object obj)
    {
        List<PhoneNumber> phoneNumbers = null;
        if (obj instanceof PersonalContact)
        {
            phoneNumbers = new ArrayList<PhoneNumber>();
            PersonalContact contact = (PersonalContact)obj;
            if (ContactCache.getIns().contains(contact))
            {
                if (TextUtils.isEmpty(contact.getEspaceNumber()))
                {
                    PersonalContact truePersonalContact = ContactLogic.getIns()
                            .getContactById(contact.getContactId());
                    parsePhoneNumber(truePersonalContact, phoneNumbers);
                }
                else
                {
                    phoneNumbers = getCallNumbers(contact.getEspaceNumber());
                }
            }
            
            // This fallback applies both when the cached lookups found nothing and when the
            // contact is not in ContactCache at all; in either case the passed contact's own
            // fields are parsed.
            if (phoneNumbers.isEmpty())
            {
                parsePhoneNumber(contact, phoneNumbers);
            }
        }
        else if (obj instanceof PhoneContact)
        {
            phoneNumbers = ((PhoneContact)obj).getPhoneNumbers();
        }
        sortPhoneNumber(phoneNumbers);
        
        return phoneNumbers;
    }
    
    private void parsePhoneNumber(PersonalContact contactByAccount, List<PhoneNumber> phoneNumbers)
    {
        numberLogic.parseUseEspace(contactByAccount, phoneNumbers);
        numberLogic.parseUsePhone(contactByAccount, phoneNumbers);
    }
	
	/**
	 * Returns only eSpace numbers, with no phone numbers and no device numbers.
	 */
	public List<PhoneNumber> getCallNumbersOnlyUseEspace(PersonalContact contact)
    {
        ArrayList<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();
        numberLogic.parseUseEspace(contact, phoneNumbers);
        return phoneNumbers;
    }
    
    public List<PhoneNumber> getEspaceNumberAndLocalNumber(PersonalContact contact)
    {
        // A null contact gives an empty list. Otherwise the eSpace numbers are merged with the
        // matching device numbers, subject to the same match flag as addLocalNumbers.
        ArrayList<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();
        if (contact == null)
        {
            return phoneNumbers;
        }
        numberLogic.parseUseEspace(contact, phoneNumbers);
        addLocalNumbers(phoneNumbers, getCallNumbersFromLocal(contact.getEspaceNumber()));
        return phoneNumbers;
    }
    
    /**
     * Sorts ascending by category, then ascending by type. For example, (category 1, type 3) comes
     * before (category 2, type 0), and (category 1, type 0) comes before (category 1, type 3).
     */
    private static class MyComparator implements Comparator<PhoneNumber>,Serializable
    {
        private static final long serialVersionUID = -2972043080524738230L;
        
        @Override
        public int compare(PhoneNumber p1, PhoneNumber p2)
        {
            if (p2.getCategory() - p1.getCategory() == 0)
            {
                return p1.getType() - p2.getType();
            }
            else
            {
                return p1.getCategory() - p2.getCategory();
            }
        }
    }
}

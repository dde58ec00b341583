/*
 * Searches the in-memory contacts by whitespace-separated terms, matches a number against a
 * contact's phone fields, and builds lists of callable PhoneNumber entries for a contact object,
 * an account or a local contact, all through one lazily created instance. Search shares one list
 * of contact ids: searchByMultiCondition adds each match to it, and searchContact clears it once
 * the loop ends. All number building goes through preMakePhoneNumber and makePhoneNumber, which
 * tag each non-empty field with a type and a category. The const group list is cached in a field
 * and loaded from the service's group manager only while that field is null.
 */
package com.huawei.espace.function;

import com.huawei.common.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ConstGroup;
import com.huawei.data.PersonalTeam;
import com.huawei.espace.data.entity.LocalContact;
import com.huawei.espace.data.entity.PhoneNumber;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espace.framework.contact.ContactCache;
import com.huawei.espace.framework.util.LocalStringUtil;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class ContactFunc{

    /**
     * Added to the highest existing team index to give the index for a new team.
     */
    private static final int IDX_ADD = 1;

    /**
     * Cached group list, null until it is first loaded or set; getConstGroups queries the service
     * only while this is null.
     */
    private List<ConstGroup> constGroups;

    private static ContactFunc ins;

    /**
     * Ids of contacts already matched during the current search; final, so it is never null.
     */
    private final List<String> searchResultList = new ArrayList<String>();

    private ContactFunc(){}

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized ContactFunc getIns(){

        if(ins == null){
            ins = new ContactFunc();
        }

        return ins;
    }

    /**
     * Finds the highest team index and adds one, e.g. teams with indexes 0, 3 and 1 give 4; with
     * no teams, or none above -1, it returns -1.
     */
    public int getAddContactTeamIdx(){

        int idx = -1;

        List<PersonalTeam> serviceTeams = ContactLogic.getIns().getTeams();

        for(int i = 0; i < serviceTeams.size(); i++){
            PersonalTeam team = serviceTeams.get(i);

            if(team.getTeamIndex() > idx){
                idx =  team.getTeamIndex();
            }
        }

        if(idx != -1){
            idx +=IDX_ADD;
        }

        return idx;
    }


    /**
     * Case-insensitive id lookup over the cached groups, which are loaded first if needed; returns
     * null when nothing matches or there are no groups.
     */
    public ConstGroup findConstGroupById(String groupId){
        ServiceProxy mService = EspaceApp.getIns().getService();
        List<ConstGroup> groups = getConstGroups(mService);
        if(groups != null && groups.size() > 0){
            for(ConstGroup group : groups){
                if(group.getGroupid().equalsIgnoreCase(groupId)){
                    return group;
                }
            }
        }
        return null;
    }


    /**
     * Re-queries and overwrites the cache whenever the service and its group manager exist;
     * otherwise it returns whatever is cached, which may be null.
     */
    public List<ConstGroup> getAllConstGroups(ServiceProxy mService){

        if(mService != null && mService.getGroupManager() != null){
            constGroups = mService.getGroupManager().queryAllSimpleGroups();
        }

        return constGroups;
    }

    /**
     * True when n matches any of nine number fields; the binder number and both VoIP numbers are
     * checked with the extra true argument to matchNumber.
     */
    public boolean matchPersonByNum(PersonalContact pc, String n){
        if(pc == null){
            return false;
        }
        return LocalStringUtil.matchNumber(n, pc.getBinderNumber(), true)
                || LocalStringUtil.matchNumber(n, pc.getPhone())
                || LocalStringUtil.matchNumber(n, pc.getMobile())
                || LocalStringUtil.matchNumber(n, pc.getOfficePhone())
                || LocalStringUtil.matchNumber(n, pc.getShortPhone())
                || LocalStringUtil.matchNumber(n, pc.getOriginMobile())
                || LocalStringUtil.matchNumber(n, pc.getOriginOffice())
                || LocalStringUtil.matchNumber(n, pc.getVoipNumber(), true)
                || LocalStringUtil.matchNumber(n, pc.getVoipNumber2(), true);
    }

    private List<PersonalContact> getAllContactsInMemory(){
        return ContactLogic.getIns().getAllContactsInMemory();
    }

    /**
     * Returns null for an empty condition, otherwise the contacts that match every term, in the
     * order of the in-memory list.
     */
    public List<PersonalContact> searchContact(String condition){
        if(StringUtil.isStringEmpty(condition)){
            return null;
        }
        LinkedList<PersonalContact> result = new LinkedList<PersonalContact>();
        List<PersonalContact> personList = getAllContactsInMemory();
        for(PersonalContact contact : personList){
            if(searchByMultiCondition(contact,condition)){
                result.add(contact);
            }
        }
        // Empties the id list so the next search does not skip contacts matched in this one.
        clearSearchResult();
        return result;
    }

    private boolean searchByMultiCondition(PersonalContact contact, String multiCondition) {

        if(StringUtil.isStringEmpty(multiCondition) || null == contact){
            return false;
        }

        // A contact already matched in this search is not returned twice
        if(inSearchResult(contact.getContactId())){
            return false;
        }

        // Splits on runs of whitespace, e.g. "li 138" gives "li" and "138"; a contact must match
        // both, though each term may hit a different field.
        String[] conditions = multiCondition.split("\\s+");

        for(String condition : conditions){
            if(!searchCondition(contact, condition)){
                return false;
            }
        }

        // The id is recorded only after every term has matched.
        addSearchResult(contact.getContactId());
        return true;
    }

    /**
     * A single term matches when any listed field contains it; the pinyin name uses
     * containsDisContinuous, every other field uses contains.
     */
    private boolean searchCondition(PersonalContact p, String c){
        if(p == null){
            return false;
        }
        return  LocalStringUtil.contains(p.getName(), c) ||
                LocalStringUtil.contains(p.getNativeName(),c) ||
                LocalStringUtil.containsDisContinuous(p.getNamePinyin(),c)||
                LocalStringUtil.contains(p.geteSpaceNumber(), c) ||
                LocalStringUtil.contains(p.getMobile(),c) ||
                LocalStringUtil.contains(p.getPhone(),c) ||
                LocalStringUtil.contains(p.getBinderNumber(),c) ||
                LocalStringUtil.contains(p.getOfficePhone(),c) ||
                LocalStringUtil.contains(p.getShortPhone(),c) ||
                LocalStringUtil.contains(p.getVoipNumber(),c) ||
                LocalStringUtil.contains(p.getVoipNumber2(),c) ||
                LocalStringUtil.contains(p.getEmail(),c) ||
                LocalStringUtil.contains(p.getDepartmentName(),c) ||
                LocalStringUtil.contains(p.getAddress(),c);
    }

    /**
     * Public, so callers outside a search can also add ids to the shared list.
     */
    public void addSearchResult(String contactId){
        if(null != searchResultList){
            searchResultList.add(contactId);
        }
    }

    public boolean inSearchResult(String contactId){
        return null != searchResultList && searchResultList.contains(contactId);
    }

    public void clearSearchResult(){
        if(null != searchResultList){
            searchResultList.clear();
        }
    }

    /**
     * Looks the contact up by id in ContactLogic; an unknown id gives an empty list, because
     * getCallNumbersFromEspace returns an empty list for null.
     */
    public List<PhoneNumber> getCallNumbersFromCustomContact(String contactId){
        PersonalContact pc = ContactLogic.getIns().getContactById(contactId);
        return getCallNumbersFromEspace(pc);
    }

    /**
     * A cached contact with no account is rebuilt by id, a cached one with an account goes through
     * the account lookup, and an uncached one is read from the object itself. A LocalContact is
     * passed to LocalContactFunc. Any other type, or null, returns null.
     */
    public List<PhoneNumber> getCallNumbers(Object obj){
        List<PhoneNumber> numbers = null;
        if(obj instanceof PersonalContact){
            PersonalContact contact = (PersonalContact)obj;

            if(ContactCache.getIns().contains(contact)){
                if(StringUtil.isStringEmpty(contact.geteSpaceNumber())){
                    numbers = getCallNumbersFromCustomContact(contact.getContactId());
                }else{
                    numbers = getCallNumbers(contact.geteSpaceNumber());
                }
            }else{

                numbers = getCallNumbersFromEspace(contact);
            }
        }
        else if(obj instanceof LocalContact){
            numbers = LocalContactFunc.getIns().getPhoneNumbers((LocalContact)obj);
        }

        return numbers;
    }

    /**
     * An empty account gives an empty list, and your own account returns the self number list. For
     * any other account, the cached contact's numbers come first, followed by local numbers not
     * already present.
     */
    public List<PhoneNumber> getCallNumbers(String espaceNumber){
        List<PhoneNumber> pNumbers = new ArrayList<PhoneNumber>();
            if(StringUtil.isStringEmpty(espaceNumber)){
            return pNumbers;
        }
            if(SelfDataHandler.getIns().getSelfData().getAccount().equalsIgnoreCase(espaceNumber)){
            return SelfInfoFunc.getIns().getSelfNumberList();
        }else{
            PersonalContact pContact = ContactCache.getIns().getContactByAccount(espaceNumber);
                pNumbers.addAll(getCallNumbersFromEspace(pContact));
                // A value of 1 turns on merging in numbers from the local contact with the same
                // account.
                if(SelfDataHandler.getIns().getSelfData().getMatchMobile() == 1){
                    List<PhoneNumber> dNumbers =
                            getDifferentNumbers(pNumbers, getCallNumbersFromLocal(espaceNumber));
                        if(null != dNumbers){
                            pNumbers.addAll(dNumbers);
                        }
                }
                return pNumbers;
        }
    }

    private List<PhoneNumber> getDifferentNumbers(List<PhoneNumber> pNumbers,
            List<PhoneNumber> local) {
        // Compares only entries in pNumbers tagged with the local category. For example, a
        // local-tagged "123" and a local list of "123" and "456" leave "456". The local list
        // itself is changed and returned, and null is returned when it starts empty.
        if(!local.isEmpty()){
            List<PhoneNumber> match = new ArrayList<PhoneNumber>();
            for(PhoneNumber pn : pNumbers) {
                for(PhoneNumber lp : local) {
                        if(pn.getCategory() == PhoneNumber.TYPE_LOCAL.intValue() && LocalStringUtil.matchNumber(lp.getNumber(), pn.getNumber())){
                        match.add(lp);
                    }
                }
            }
                // Removal happens after the nested loops, because removing from local while
                // iterating over it would throw ConcurrentModificationException.
                for(PhoneNumber m : match){
                   local.remove(m);
           }
           return local;
        }
           return null;
     }

    /**
     * Unlike getCallNumbersFromEspace, this returns null rather than an empty list for a null
     * person.
     */
    public List<PhoneNumber> getCallNumbersByPerson(PersonalContact person){
        List<PhoneNumber> pNums = null;
        if(null != person){
            pNums = new ArrayList<PhoneNumber>();
            preMakePhoneNumber(person, pNums);
        }
        return pNums;
    }

    private List<PhoneNumber> getCallNumbersFromEspace(PersonalContact pContact) {
        List<PhoneNumber> pNums = new ArrayList<PhoneNumber>();
            if(null != pContact){
            preMakePhoneNumber(pContact, pNums);
        }
            return pNums;
    }

    // The contact's own numbers are tagged as eSpace, the original ones as local
    private void preMakePhoneNumber(PersonalContact pContact, List<PhoneNumber> pNums) {
        // The order of these calls sets the order of the resulting list, with empty fields
        // skipped.
        makePhoneNumber(pNums, pContact.getMobile(), PhoneNumber.TYPE_MOBILE, PhoneNumber.TYPE_ESPACE);
        makePhoneNumber(pNums, pContact.getPhone(), PhoneNumber.TYPE_WORK, PhoneNumber.TYPE_ESPACE);
        makePhoneNumber(pNums, pContact.getShortPhone(), PhoneNumber.TYPE_SHORT,PhoneNumber.TYPE_ESPACE);
        makePhoneNumber(pNums, pContact.getBinderNumber(), PhoneNumber.TYPE_BIND, PhoneNumber.TYPE_ESPACE);
        makePhoneNumber(pNums, pContact.getVoipNumber(), PhoneNumber.TYPE_IP1,PhoneNumber.TYPE_ESPACE);
        makePhoneNumber(pNums, pContact.getVoipNumber2(), PhoneNumber.TYPE_IP2,PhoneNumber.TYPE_ESPACE);
        makePhoneNumber(pNums, pContact.getOfficePhone(), PhoneNumber.TYPE_OTHER,PhoneNumber.TYPE_ESPACE);

        makePhoneNumber(pNums, pContact.getOriginMobile(),PhoneNumber.TYPE_MOBILE,PhoneNumber.TYPE_LOCAL);
        makePhoneNumber(pNums, pContact.getOriginOffice(),PhoneNumber.TYPE_HOME,PhoneNumber.TYPE_LOCAL);
    }

    /**
     * Appends nothing when the number is null or empty, so pNums gains at most one entry.
     */
    public void makePhoneNumber(List<PhoneNumber> pNums, String number, int type, int category) {
        if(!StringUtil.isStringEmpty(number)){
            PhoneNumber num = new PhoneNumber();
            num.setType(type);
            num.setNumber(number);
            num.setCategory(category);
            pNums.add(num);
        }
    }

    /**
     * Takes the numbers of the first local contact whose eSpace id equals the account exactly
     * (case-sensitive) and stops there; the list is empty if none matches.
     */
    private List<PhoneNumber> getCallNumbersFromLocal(String espaceNumber) {
        List<PhoneNumber> lNumbers = new ArrayList<PhoneNumber>();
            Collection<LocalContact> locals = LocalContactFunc.getIns().getLocalContacts().values();
        for(LocalContact local : locals){
            if(espaceNumber.equals(local.geteSpaceId())){
                if(null != local.getNumbers()){
                    lNumbers.addAll(local.getNumbers());
                }
                break;
            }
        }
        return lNumbers;
    }

    /**
     * An empty list that is already cached is returned as it is, without reloading; only null
     * triggers a query.
     */
    public List<ConstGroup> getConstGroups(ServiceProxy mService) {
        List<ConstGroup> groups = constGroups;
        if(groups == null){
            groups = getAllConstGroups(mService);
        }
        return groups;
    }

    /**
     * Replaces the cache; passing null makes the next getConstGroups query the service again.
     */
    public void setConstGroups(List<ConstGroup> constGroups){
        this.constGroups = constGroups;
    }
}

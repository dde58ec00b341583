/*
 * A lazily created singleton that passes contact search and update calls to a ServiceProxy set
 * from outside, and local searches to ContactFunc. service starts null, so setService must be
 * called before updateToLocal or searchContact, which call it directly. getFriendContact finds a
 * contact in a mixed list by its geteSpaceNumber value.
 */
package com.huawei.espace.module.search.logic;

import com.huawei.common.PersonalContact;
import com.huawei.data.ExecuteResult;
import com.huawei.espace.function.ContactFunc;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;

import java.util.List;

/**
 * Business logic for contact search.
 */
public final class SearchLogic {
    private ServiceProxy service = null;
    
    private SearchLogic(){}
    
    public ServiceProxy getService() {
        return service;
    }

    public void setService(ServiceProxy service) {
        this.service = service;
    }
    
    private static SearchLogic ins;
    
    /**
     * synchronized, so that concurrent first calls still create only one instance.
     */
    public static synchronized SearchLogic getIns() {
        if (null == ins) {
            ins = new SearchLogic();
        }
        return ins;
    }
    
    public void updateToLocal(PersonalContact personalContact) {
        service.updateContact(personalContact);
    }
    
    public List<PersonalContact> searchLocalContact(String condition) {
        return ContactFunc.getIns().searchContact(condition);
    }
    
    /**
     * Returns the first PersonalContact in contacts whose geteSpaceNumber is non-empty and equal
     * to that of personContact. It returns null for a null or empty list or when nothing matches.
     * Entries that are not PersonalContact are skipped.
     */
    public PersonalContact getFriendContact(PersonalContact personContact,List<Object> contacts) {
        if (null == contacts || contacts.isEmpty()) {
            return null;
        }
        
        for (Object obj : contacts) {
            if (obj instanceof PersonalContact) {
                PersonalContact tempContact = (PersonalContact) obj;
                // Skipping empty numbers keeps a contact without a number from matching.
                if (!StringUtil.isStringEmpty(tempContact.geteSpaceNumber())) {
                    if (tempContact.geteSpaceNumber().equals(personContact.geteSpaceNumber())) {
                        return (PersonalContact) obj;
                    }
                }    
            }
            
        }
        return null;
    }
    
    public int getStatus(PersonalContact search) {
        return  search.getStatus();
    }
    
    public int getClientType(PersonalContact search) {
        return  search.getClientType();
    }
    
    /**
     * The second argument is always true. pageSize and pagenum pass straight through.
     */
    public ExecuteResult searchContact(String condition,int pageSize,int pagenum) {
        return service.searchContact(condition, true, pageSize, pagenum);
    }
}

/*
 * Keeps one boolean selection flag per entry of a mixed contact list and turns the entries into
 * circle relation records. init stores the list and selects every entry, and toggleAndGetSelectAll
 * flips all flags together through updateContactState. setRecords emits one record per
 * PersonalContact. The selection array is copied both when set and when read, so outside arrays
 * never alias the stored one.
 */
package com.huawei.espace.module.topic.logic;

import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mip.msg.SetCircleRelation;

import java.util.Arrays;
import java.util.List;

public class AllContactList {
    private List<Object> contactList;

    private boolean[] select;

    public boolean hasContactList() {
        return contactList != null && !contactList.isEmpty();
    }

    public List<Object> getContactList() {
        return contactList;
    }

    public void setContactList(List<Object> contactList) {
        this.contactList = contactList;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean[] getSelect() {
        // Returns a copy, or null before any array is set.
        return select == null ? null : select.clone();
    }

    public void setSelect(boolean[] select) {
        this.select = Arrays.copyOf(select, select.length);
    }

    public void setSelect(int index, boolean select) {
        // Writes are ignored when no array exists or when the index is at or beyond the array's
        // length.
        if (this.select == null || index >= this.select.length) {
            return;
        }

        this.select[index] = select;
    }

    public void updateContactState() {
        if (this.contactList == null) {
            return;
        }

        // Sets every flag to the current selectAll value; indices past the array length are
        // dropped by setSelect.
        for (int i = 0; i < this.contactList.size(); i++) {
            setSelect(i, selectAll);
        }
    }

    private boolean selectAll;

    public void init(List<Object> contactList) {
        this.setContactList(contactList);
        this.setSelectAll(true);
        // Order matters: selectAll is set before the all-false array is filled, so three contacts
        // end as [true, true, true].
        this.setSelect(new boolean[contactList.size()]);
        updateContactState();
    }

    /**
     * Appends to the caller's records list using the caller's selects array, not the stored flags,
     * so selects must be indexed like contactList. Example: [other, A, B] with selects [x, true,
     * false] adds A with opt type 0 and B with opt type 1; the non-contact entry is skipped but
     * still uses index 0.
     */
    public void setRecords(List<SetCircleRelation.Record> records, boolean[] selects) {
        List<Object> itemList = this.contactList;
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        for (int i = 0; i < itemList.size(); i++) {
            if (!(itemList.get(i) instanceof PersonalContact)) {
                continue;
            }

            SetCircleRelation.Record record = new SetCircleRelation.Record();

            // espaceId（个人）
            record.setTargetId(((PersonalContact) itemList.get(i)).getEspaceNumber());

            if (selects[i]) {
                record.setOptType(0);
            }
            else {
                record.setOptType(1);
            }

            records.add(record);
        }
    }

    public boolean toggleAndGetSelectAll() {
        // Example: from all selected, one call clears every flag and returns false.
        this.selectAll = !this.selectAll;
        updateContactState();
        return this.selectAll;
    }

}

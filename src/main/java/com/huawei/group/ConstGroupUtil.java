/*
 * Sorts a member list in place with `ESpaceComparator`'s ordering, which puts the compere account
 * first and orders the rest by pinyin or name.
 */
package com.huawei.group;

import com.huawei.data.ConstGroupContact;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConstGroupUtil {

    public static void sortMembers(String compereAccount, String selfAccount,
            List<ConstGroupContact> members) {
        Comparator<ConstGroupContact> comparator = ESpaceComparator
                .getConstGroupContactComparator(compereAccount, selfAccount);
        Collections.sort(members, comparator);
    }
}

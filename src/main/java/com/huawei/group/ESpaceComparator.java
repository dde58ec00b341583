/*
 * Builds comparators for group members. The given compere account sorts ahead of everyone, and the
 * rest are ordered by Chinese-locale collation of their pinyin, or their name when the pinyin is
 * empty.
 */
package com.huawei.group;

import com.huawei.data.ConstGroupContact;
import com.huawei.utils.StringUtil;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Compere first, the rest by pinyin or name
 * 
 */
public class ESpaceComparator {
    public static Comparator<ConstGroupContact> getConstGroupContactComparator(
            final String compereAccount, final String selfAccount) {
        return new Comparator<ConstGroupContact>() {
            // Each comparator gets its own `Collator` for `Locale.CHINA`.
            private Comparator comparator = Collator
                    .getInstance(Locale.CHINA);

            public int compare(ConstGroupContact con1, ConstGroupContact con2) {
                int result;
                String eSpaceNumber1 = con1.geteSpaceNumber();
                String eSpaceNumber2 = con2.geteSpaceNumber();
                // The compere test runs before any name comparison, and `equalsIgnoreCase` is
                // called on `compereAccount`, so that argument must not be null.
                if (compereAccount.equalsIgnoreCase(eSpaceNumber1)) {
                    result = -1;
                }
                else if (compereAccount.equalsIgnoreCase(eSpaceNumber2)) {
                    result = 1;
                }
                else {
                    // An empty pinyin falls back to the display name. For example, a member with
                    // pinyin "lisi" sorts before one with "zhangsan".
                    String name1 = con1.getNamePinyin();
                    if (StringUtil.isStringEmpty(name1)) {
                        name1 = con1.getName();
                    }
                    String name2 = con2.getNamePinyin();
                    if (StringUtil.isStringEmpty(name2)) {
                        name2 = con2.getName();
                    }
                    result = comparator.compare(name1, name2);
                }
                return result;
            }
        };
    }
}

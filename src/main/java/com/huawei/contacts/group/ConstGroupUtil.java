/*
 * Orders fixed-group members and builds default group names from them. makeGroupComparator wraps
 * the shared contact comparator so the member whose number matches the host account sorts first,
 * and sortMembers applies it to the list in place. createGroupNameByMembers joins the host name
 * with up to three other members ordered by pinyin name, and removes the host entry from the list
 * it is given.
 */
package com.huawei.contacts.group;

import android.text.TextUtils;

import com.huawei.contacts.CompareStrategy;
import com.huawei.contacts.ContactComparator;
import com.huawei.data.ConstGroupContact;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ConstGroupUtil
{
    private static final int MAX_NAME_LENGTH = 50;

    public static void sortMembers(final String compereAccount, List<ConstGroupContact> members)
    {
        Collections.sort(members, makeGroupComparator(compereAccount));
    }

    public static Comparator<ConstGroupContact> makeGroupComparator(final String compereAccount)
    {
        return new ContactComparator<ConstGroupContact>()
        {
            private static final long serialVersionUID = 4358949319423631899L;

            @Override 
            public int compare(ConstGroupContact lhs, ConstGroupContact rhs)
            {
                // A null host account skips the host check and uses the inherited ordering. The
                // left side is tested first, so when both entries match the host the result is -1.
                if (compereAccount != null)
                {
                    String lhsAccount = lhs.getEspaceNumber();
                    String rhsAccount = rhs.getEspaceNumber();
                    if (compereAccount.equalsIgnoreCase(lhsAccount))
                    {
                        return -1;
                    }
                    if (compereAccount.equalsIgnoreCase(rhsAccount))
                    {
                        return 1;
                    }
                }
                
                return super.compare(lhs, rhs);
            }
        };
    }

    /**
     * Orders members by pinyin name through CompareStrategy; used only when building a default
     * group name.
     */
    private static class GroupNameComparator implements Comparator<ConstGroupContact>, Serializable
    {
        private static final long serialVersionUID = 4782754949045915467L;
        final CompareStrategy strategy = new CompareStrategy();

        @Override 
        public int compare(ConstGroupContact lhs, ConstGroupContact rhs)
        {
            return strategy.compare(lhs.getNamePinyin(), rhs.getNamePinyin());
        }
    };

    /**
     * 创建新组的组名.<br>
     * <br>
     * 
     * @param members 组成员列表
     * @param compereAccount 主持人账号
     * @return 新组的组名
     */
    public static String createGroupNameByMembers(List<ConstGroupContact> members, String compereAccount)
    {
        if (members.isEmpty())
        {
            return "";
        }
        if (members.size() == 1)
        {
            return members.get(0).getServerName(false);
        }
        
        // If no member's number equals the host account (case-sensitive here, unlike the
        // comparator), the raw account string starts the name.
        String compereName = compereAccount;
        Iterator<ConstGroupContact> members2Name = members.iterator();
        while (members2Name.hasNext())
        {
            ConstGroupContact item = members2Name.next();
            if (item.getEspaceNumber().equals(compereAccount))
            {
                compereName = item.getServerName(false);
                // Removes the host from the caller's list so it is neither sorted nor repeated
                // among the appended names.
                members2Name.remove();
                break;
            }
        }
        
        Collections.sort(members, new GroupNameComparator());
        StringBuilder groupName = new StringBuilder(compereName);
        
        // 最多取前3个成员
        int loopCount = 3;
        if (members.size() <= loopCount)
        {
            loopCount = members.size();
        }
        // Example: host Ann with members Bob, Cai, Dan and Eve in pinyin order gives
        // "Ann,Bob,Cai,Dan". One empty server name among the first three makes the whole result
        // empty.
        for (int i = 0; i < loopCount; i++)
        {
            String contactServerName = members.get(i).getServerName(false);
            if (TextUtils.isEmpty(contactServerName))
            {
                return "";
            }
            groupName.append(",");
            groupName.append(contactServerName);
        }
        String name = groupName.toString();
        // Names longer than 50 characters are cut to their first 49.
        if (name.length() > MAX_NAME_LENGTH)
        {
            name = name.substring(0, 49);
        }
        return name;
    }
}

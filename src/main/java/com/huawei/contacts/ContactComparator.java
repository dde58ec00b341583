package com.huawei.contacts;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders contacts by their sort key ({@link PersonalContact#getIndex()}): letters first, empty
 * keys last.
 *
 * @param <T> the kind of contact
 */
public class ContactComparator<T extends PersonalContact> implements Comparator<T>, Serializable
{
    private static final long serialVersionUID = -6385473187206581521L;

    private final CompareStrategy strategy = new CompareStrategy();

    @Override
    public int compare(T lhs, T rhs)
    {
        // Neither contact may be null; contacts with equal keys compare as 0 and keep their order
        // under a stable sort.
        return strategy.compare(lhs.getIndex(), rhs.getIndex());
    }
}

package com.huawei.dao;

import com.huawei.dao.factory.ShiftStrategy;
import com.huawei.dao.impl.ConferenceDao;

/**
 * Moves the conferences of a database from before encryption to the current columns.
 */
public class ConferenceShift implements ShiftStrategy
{
    @Override
    public boolean onOldDataShift()
    {
        // The result of ConferenceDao.onConfDataShift is passed on unchanged.
        return ConferenceDao.onConfDataShift();
    }
}

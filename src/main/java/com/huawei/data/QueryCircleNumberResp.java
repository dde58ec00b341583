/*
 * Holds the circle figures of a query answer, a people count and two ranking numbers, as plain
 * ints. The message goes to the base class only.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * How many people the user's circle has, and the user's rank in it.
 */
public class QueryCircleNumberResp extends BaseResponseData
{
    private static final long serialVersionUID = 928642192645533479L;

    private int peopleNumber;

    private int peopleRanking;

    private int peopleSurpass;

    /**
     * The constructor reads no figures from the message, so all three stay 0 until the setters
     * fill them.
     */
    public QueryCircleNumberResp(BaseMsg msg)
    {
        super(msg);
    }

    public int getPeopleNumber()
    {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber)
    {
        this.peopleNumber = peopleNumber;
    }

    public int getPeopleRanking()
    {
        return peopleRanking;
    }

    public void setPeopleRanking(int peopleRanking)
    {
        this.peopleRanking = peopleRanking;
    }

    public int getPeopleSurpass()
    {
        return peopleSurpass;
    }

    public void setPeopleSurpass(int peopleSurpass)
    {
        this.peopleSurpass = peopleSurpass;
    }
}

package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCallforwardPolicyAck;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The call forwarding of the user: for each case (busy, no answer, offline, always) the number
 * that calls go to, and whether it is on.
 */
public class CallForwardInfo extends BaseResponseData
{
    private static final long serialVersionUID = -6453208713934211716L;

    private short type;

    /**
     * Starts empty and is never null. setNumberList copies into a new list, and a null argument
     * throws there.
     */
    private ArrayList<Policy> numberList = new ArrayList<Policy>();

    /**
     * The forwarding of one case.
     */
    public static class Policy implements Serializable
    {
        private static final long serialVersionUID = 5418208212770941917L;

        /**
         * A policy is fixed once built. To change one, build a new one.
         */
        private final String number;

        private final short status;

        private final boolean enable;

        /**
         * @param status the case
         */
        public Policy(String number, short status, boolean enable)
        {
            this.number = number;
            this.status = status;
            this.enable = enable;
        }

        public String getNumber()
        {
            return number;
        }

        public short getStatus()
        {
            return status;
        }

        public boolean isEnable()
        {
            return enable;
        }
    }

    public CallForwardInfo(BaseMsg msg)
    {
        super(msg);
    }

    /**
     * Adds the forwarding of a case as the server tells it.
     */
    public void addPolicy(QueryCallforwardPolicyAck.Policy p)
    {
        // Enable arrives as a number. Only 1 counts as on, and any other value as off.
        numberList.add(new Policy(p.getForwardDn(), p.getStatus(), p.getEnable() == 1));
    }

    public short getType()
    {
        return type;
    }

    public void setType(short type)
    {
        this.type = type;
    }

    public ArrayList<Policy> getNumberList()
    {
        // Returns the list itself, so a caller's changes to it show here.
        return numberList;
    }

    public void setNumberList(List<Policy> numberList)
    {
        // Copies, so later changes to the caller's list do not reach this object.
        this.numberList = new ArrayList<Policy>(numberList);
    }
}

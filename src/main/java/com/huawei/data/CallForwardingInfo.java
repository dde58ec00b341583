/*
 * Holds one call-forwarding query result as a response object: a route type, how many forward
 * numbers are in use, and parallel arrays of target numbers and flags. A new instance has four
 * empty number slots with flag 1, routeType -1 and count 0, and the setters then replace values or
 * whole arrays. compareTo orders instances by routeType, then count, then the first count target
 * numbers compared as strings, and never looks at flags.
 */
package com.huawei.data;

import com.huawei.ecs.mip.common.BaseMsg;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 
 * 此类用来表保存查询 得到的 电话 转接信息
 * 
 */
public class CallForwardingInfo extends BaseResponseData implements Comparable<CallForwardingInfo>, Serializable
{
    private static final long serialVersionUID = -6552392474132198911L;
    
    /**
     * 类型
     * 构造后为 -1，代表非法值。
     */
    private int routeType = 1;
    
    /**
     * 转接号码个数
     */
    private int count = 0;
    
    /**
     * 转接号码列表
     */
    private String[] targetNos;
    
    /**
     * 标记
     */
    private int[] flags;
    
    /**
     * 构造函数
     * @param inMsg
     */
    public CallForwardingInfo(BaseMsg inMsg)
    {
        super(inMsg);
        this.targetNos = new String[4];
        this.flags = new int[4];
        
        // Replaces the field's initial value of 1, so a new instance has routeType -1.
        this.routeType = -1;
        this.count = 0;
        
        // Filling all four slots means getTargetNos and getFlags return non-null arrays until a
        // setter replaces them.
        for (int i = 0; i < 4; i++)
        {
            this.targetNos[i] = "";
            this.flags[i] = 1;
        }
    }

    @Override
    public int compareTo(CallForwardingInfo another)
    {
        if (routeType != another.routeType)
        {
            // Orders by plain difference: routeType 2 against 5 returns -3, so the first sorts
            // earlier.
            return (routeType - another.routeType);
        }
        
        if (count != another.count)
        {
           return (count - another.count);
        }
        
        //比较字符串
        assert (count <= 4);
        
        int bCompareResult = 0;
        // Only the first count numbers are compared, so slots past count never affect order, and
        // both arrays must hold at least count non-null entries. With count 2 and numbers
        // {"100","200"} against {"100","300"}, the second slot decides and "200" against "300"
        // returns -1.
        for (int i = 0; i < count; i++)
        {
            bCompareResult = targetNos[i].compareTo(another.targetNos[i]);
            if (0 != bCompareResult)
            {
                return bCompareResult;
            }
        }
        return 0;
    }
    
    /**
     * 
     * Description：setRouteType, 设置转接类型.
     * 
     * @param type int
     */
    public void setRouteType(int type)
    {
        this.routeType = type;
    }
    
    /**
     * 
     * Description：getRouteType,得到转接类型
     * 
     * @return int
     */
    public int getRouteType()
    {
        return this.routeType;
    }
    
    /**
     * 
     * Description：setCount, 设置count
     * 
     * @param cnt int
     */
    public void setCount(int cnt)
    {
        this.count = cnt;
    }
    
    /**
     * 
     * Description：getCount, 得到转接的个数.
     * 
     * @return int
     */
    public int getCount()
    {
        return this.count;
    }
    
    /**
     * 
     * Description：setTargetNos, 设置转接号码
     * 
     * @param nos String[]
     */
    public void setTargetNos(String[] nos)
    {
        // Keeps the caller's array itself, so later edits to it show here; count is not changed to
        // match the array's length.
        this.targetNos = nos;
    }
    
    /**
     * 
     * Description：getTargetNos, 得到转接号码
     * 
     * @return String[]
     */
    public String[] getTargetNos()
    {
        return this.targetNos;
    }
    
    /**
     * 
     * Description：setFlags
     * 
     * @param flags int[]
     */
    public void setFlags(int[] flags)
    {
        // Keeps the caller's array itself, and its length is not checked against targetNos or
        // count.
        this.flags = flags;
    }
    
    /**
     * 
     * Description：getFlags
     * 
     * @return int[]
     */
    public int[] getFlags()
    {
        return this.flags;
    }

    @Override
    public String toString()
    {
        return "CallForwardingInfo [count=" + count + ", flags=" + Arrays.toString(flags) + ", routeType=" + routeType
                        + ", targetNos=" + Arrays.toString(targetNos) + "]";
    }
}

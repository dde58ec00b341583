/*
 * Handles a random number notify. The one-argument form reads cmd and rdes from the body and may
 * store rdes in the shared static RANDOMNUM. Then, like the no-argument form, it posts a result 1
 * broadcast with action com.huawei.espace.service.randomnum that carries no value.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

public class CreateRandomNumHandler
{
    public static final String TAG = "CreateRandomNumHandler";
    
    /**
     * Public mutable static, written in this class only by onSipNotify(String); it keeps its last
     * value between notifies.
     */
    public static String RANDOMNUM = null;
    
    public static void onSipNotify()
    {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.randomnum");
        intent.putExtra("result", 1);
        EspaceService.postBroadcast(intent);
        
    }
    
    public static void onSipNotify(String param)
    {
        int cmd = 0;
        String rdes = "";
        String str = StringUtil.findStringElement(param, "<body", "</body>");
        if (str != null)
        {
            if (str.contains("<![CDATA["))
            {
                cmd = StringUtil.findIntElement(str, "<cmd>", "</cmd>", -1);
                rdes = StringUtil.findStringElement(str, "<rdes>", "</rdes>");
            }
            else
            {
                cmd = StringUtil.findIntElement(str, "&lt;cmd&gt;",
                        "&lt;/cmd&gt;", -1);
                rdes = StringUtil.findStringElement(str, "&lt;rdes&gt;",
                        "&lt;/rdes&gt;");
            }
        }
        
        int result = stringToInt(rdes);
        
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.randomnum");
        intent.putExtra("result", 1);
        // RANDOMNUM changes only for cmd 1021 when stringToInt gives 0; the broadcast goes out
        // either way.
        if (cmd == 1021)
        {
            if (result == 0)
            {
                RANDOMNUM = rdes;
            }
        }
        EspaceService.postBroadcast(intent);
    }
    
    /**
     * Null gives -1, text that does not parse gives 0, and anything else gives the parsed value;
     * e.g. "42" gives 42, while "" and "4a" give 0.
     */
    private static int stringToInt(String value)
    {
        int returnInt = 0;
        try
        {
            if (value != null)
            {
                return Integer.parseInt(value);
            }
            else
            {
                return -1;
            }
        }
        catch (NumberFormatException e)
        {
            
        }
        
        return returnInt;
    }
    
}

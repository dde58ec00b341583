package com.huawei.espace.sharedprefer;

import android.app.Activity;
import android.content.SharedPreferences;

import com.huawei.common.res.LocContext;

/**
 * Used to store temporary info.
 * 
 */
public class TempShare
{
    private static final String TMP_SHARE_FILE_NAME = "temp_share_file";

    private static final String NUMBER_TO_CALL = "number_to_call";

    /**调用第三方电话时，保存电话号码*/
    private static final String THIRD_CALL_DATA = "third_call_data";

    private static SharedPreferences tmpShare;

    /**
     * Created eagerly, so getIns never returns null.
     */
    private static TempShare ins = new TempShare();

    public static TempShare getIns()
    {
        return ins;
    }
    
    private SharedPreferences getTempShare()
    {
        if (null == tmpShare)
        {
            // The preferences object is fetched once and cached in a static field.
            tmpShare = LocContext.getContext()
                .getSharedPreferences(TMP_SHARE_FILE_NAME, Activity.MODE_PRIVATE);
        }
        return tmpShare;
    }
    
    /**
     * Get number prepared to call.
     * 
     * @return number prepared to call.
     */
    public String getNumberToCall()
    {
        // Returns "" when no number was saved or after clear().
        return getTempShare().getString(NUMBER_TO_CALL, "");
    }
    
    /**
     * Set number prepared to call.
     * 
     * @param numberToCall
     *            number prepared to call.
     */
    public void setNumberToCall(String numberToCall)
    {
        getTempShare().edit().putString(NUMBER_TO_CALL, numberToCall).commit();
    }

    /**
     * Get Third Call Data prepared to call.
     * 
     * @return Third Call Data prepared to call.
     */
    public String getThirdCallData()
    {
        // Returns "" when nothing was saved or after clear().
        return getTempShare().getString(THIRD_CALL_DATA, "");
    }
    
    /**
     * Set Third Call Data prepared to call.
     * 
     * @param numberToCall
     *            Third Call Data prepared to call.
     */
    public void setThirdCallData(String numberToCall)
    {
        getTempShare().edit().putString(THIRD_CALL_DATA, numberToCall).commit();
    }
    
    /**
     * Clear contents of this file.
     */
    public void clear()
    {
        // Removes every key in this file, both the number to call and the third-party call data.
        getTempShare().edit().clear().commit();
    }
    
}

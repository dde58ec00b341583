/*
 * Persists the chosen country code as one comma-separated string in a private SharedPreferences
 * file and resolves it against the country table from StationaryData. Every read goes through
 * getCurrentCode, whose preferences handle is opened once and then cached. getCountryCode turns
 * the stored number into a dial prefix. getCurrentCountryCode returns the matching table entry, or
 * builds a new entity from the stored pair when the table has no match.
 */
package com.huawei.espace.sharedprefer;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.constant.StationaryData;
import com.huawei.espace.module.setting.entity.CountryCodeEntity;

import java.util.List;

/**
 * save country code
 */
public class CountryCodeShare
{

    private static final String COUNTRYCODESHARENAME = "countrycodeshare";

    /**
     * Cached preferences handle; it stays null until the first getCodeShare call opens the file.
     */
    private static SharedPreferences codeShare;

    private static CountryCodeShare ins;

    /**
     * Creates the single shared instance on first use and returns that same object afterwards.
     */
    public static CountryCodeShare getIns()
    {
        if (ins == null)
        {
            ins = new CountryCodeShare();
        }
        
        return ins;
    }

    private static final String CURRENTCODE = "currentcode";

    /**
     * @return the current country code prefixed with "00", or an empty string if none matches
     */
    public String getCountryCode()
    {
        String code = getCurrentCode();
        if (code == null)
        {
            return "";
        }
        String[] values = code.split(",");
        // Anything other than exactly two comma-separated parts yields an empty result, for
        // example a stored value with no comma.
        if(values.length!=2)
        {
            return "";
        }
        try
        {
            // For a stored value "86,CN", 86 is compared with each entry's getNumber(), and the
            // result is "00" followed by that entry's getCode().
            int codeValue = Integer.parseInt(values[0]);
            for (CountryCodeEntity c : StationaryData.getIns().getCountryCodeData())
            {
                if(codeValue == c.getNumber())
                {
                    return "00"+c.getCode();
                }
            }
        }
        catch (NumberFormatException e)
        {
            // A non-numeric first part is logged and falls through to the empty result.
            Logger.error("eSpaceApp", "country Code is "+values[0] + ". "+e.toString());
        }
        
        return "";
    }

    public static SharedPreferences getCodeShare()
    {
        if (codeShare == null)
        {
            codeShare = LocContext.getContext().getSharedPreferences(COUNTRYCODESHARENAME, Context.MODE_PRIVATE);
        }
        return codeShare;
    }

    public String getCurrentCode()
    {
        return getCodeShare().getString(CURRENTCODE, "");
    }

    public void setCurrentCode(String current)
    {
        // commit() writes synchronously, so a getCurrentCode call right after this sees the new
        // value.
        getCodeShare().edit().putString(CURRENTCODE, current).commit();
    }

    /**
     * 获取当前手机号国家码
     */
    public CountryCodeEntity getCurrentCountryCode()
    {
        String currentCode = getCurrentCode();
        if (!CountryCodeEntity.isValidCountryCode(currentCode))
        {
            return null;
        }
        List<CountryCodeEntity> codeList = StationaryData.getIns().getCountryCodeData();
        String code = currentCode;
        String[] pairCode = code.split(",");
        for (CountryCodeEntity countryCode : codeList)
        {
            if (Integer.parseInt(pairCode[0]) == countryCode.getNumber())
            {
                return countryCode;
            }
        }
        // When no table entry has the stored number, the entity is built from the stored pair: the
        // second part as the code text and the first part as the number.
        CountryCodeEntity countryCode = new CountryCodeEntity(pairCode[1], Integer.parseInt(pairCode[0]));
        return countryCode;
    }

    public String getCountryCodeString()
    {
        CountryCodeEntity code = getCurrentCountryCode();
        if(code == null)
        {
            return "";
        }
        // Joins the name and display code with two spaces, or returns an empty string when no
        // valid code is stored.
        return code.getName() + "  " + code.getDisplayCode();
    }

}

/*
 * Holds a country's dialling code with an associated number and optional name, and formats the
 * code as "+code" for display, "00code" for the alternate form, or "number,code" as a stored pair.
 * Equality and hashing use only code and number, so entries that differ only by name count as
 * equal.
 */
package com.huawei.espace.module.setting.entity;

import java.io.Serializable;

public class CountryCodeEntity implements Serializable
{
    private static final long serialVersionUID = 3108839107892652818L;
    
    private String name;
    
    private String code;
    
    private int number;
    
    /**
     * Regex-escaped so that String.split treats it as a literal pipe rather than alternation.
     */
    public static final String COUNTRY_CODE_SEPARATE = "\\|";
    
    public static final String COUNTRY_CODE_ATTR_SEPARATE = ",";
    
    public static final String PLUS_SIGN = "+";
    
    public static final String ZERO_ZERO = "00";
    
    public CountryCodeEntity(String name, String code, int number)
    {
        super();
        this.name = name;
        this.code = code;
        this.number = number;
    }
    
    /**
     * Leaves name null; equality is unaffected, since name is never compared.
     */
    public CountryCodeEntity(String code, int number)
    {
        super();
        this.code = code;
        this.number = number;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getCode()
    {
        return code;
    }
    
    /**
     * A null code stays null; an empty code yields "00".
     */
    public String getMaaCode()
    {
        if (code == null)
        {
            return code;
        }
        return ZERO_ZERO + code;
    }
    
    public String getDisplayCode()
    {
        if (code == null || "".equals(code))
        {
            return "";
        }
        return PLUS_SIGN + code;
    }
    
    public void setCode(String code)
    {
        this.code = code;
    }
    
    public int getNumber()
    {
        return number;
    }
    
    public void setNumber(int number)
    {
        this.number = number;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        if (this == o)
        {
            return true;
        }
        
        if (o instanceof CountryCodeEntity)
        {
            CountryCodeEntity temp = (CountryCodeEntity)o;
            if (code == null)
            {
                return temp.getCode() == null && number == temp.getNumber();
            }
            return code.equals(temp.getCode()) && number == temp.getNumber();
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // A null code contributes 0, which matches equals treating two null codes as equal.
        return 31 * number + (code == null ? 0 : code.hashCode());
    }
    
    public String getSetCountryCode()
    {
        // With number 3 and code "44" this gives "3,44"; a null code gives "3,null".
        return number + COUNTRY_CODE_ATTR_SEPARATE + code;
    }
    
    public String getMaaCountryCode()
    {
        return number + COUNTRY_CODE_ATTR_SEPARATE + getMaaCode();
    }
    
    /**
     * split drops trailing empty strings, so "3," gives one part and fails, while ",44" gives two
     * parts and passes; "1,2,3" fails with three.
     */
    public static boolean isValidCountryCode(String countryCode)
    {
        return countryCode != null && countryCode.contains(COUNTRY_CODE_ATTR_SEPARATE)
                && countryCode.split(COUNTRY_CODE_ATTR_SEPARATE).length == 2;
    }
    
}

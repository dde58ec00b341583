/*
 * Holds the bytes of a received head picture and the account they belong to. The account can be
 * read and written under two spellings of its name.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * A head picture that the server sent.
 */
public class ViewHeadPhotoData implements Serializable
{
    private static final long serialVersionUID = 610864913264268343L;

    private byte[] data;

    private String espaceNumber;

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    public String getEspaceNumber()
    {
        return espaceNumber;
    }

    public void setEspaceNumber(String espaceNumber)
    {
        this.espaceNumber = espaceNumber;
    }

    /**
     * Reads the same field as getEspaceNumber; the two pairs of accessors are interchangeable.
     */
    public String geteSpaceNumber()
    {
        return espaceNumber;
    }

    /**
     * Writes the same field as setEspaceNumber, so the last call of either one wins.
     */
    public void seteSpaceNumber(String eSpaceNumber)
    {
        this.espaceNumber = eSpaceNumber;
    }
}

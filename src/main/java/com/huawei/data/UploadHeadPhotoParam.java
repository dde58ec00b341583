/*
 * Bundles the bytes of a head picture with the account number it belongs to, for an upload.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * A head picture to upload.
 */
public class UploadHeadPhotoParam implements Serializable
{
    private static final long serialVersionUID = 322437266887086514L;

    private byte[] datas;

    private String espaceNumber;

    public byte[] getDatas()
    {
        return datas;
    }

    /**
     * The array is stored as given, so later changes to the caller's array show here too.
     */
    public void setDatas(byte[] datas)
    {
        this.datas = datas;
    }

    public String getEspaceNumber()
    {
        return espaceNumber;
    }

    public void setEspaceNumber(String espaceNumber)
    {
        this.espaceNumber = espaceNumber;
    }
}

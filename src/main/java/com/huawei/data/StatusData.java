package com.huawei.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The presence of an account as the server tells it: its state, the state of its soft client and
 * of each of its IP phones, and what each of them can do.
 */
public class StatusData implements Serializable
{
    /**
     * The state of a client that the server told nothing of.
     */
    public static final int UNKNOWN = 10;

    private static final long serialVersionUID = -2390914187779398082L;

    /**
     * show, exchange and softClientStatus start at UNKNOWN rather than 0, so a value the server
     * never gave can be told apart.
     */
    private int show = UNKNOWN;

    private String statusDetail;

    private int exchange = UNKNOWN;

    private int softClientStatus = UNKNOWN;

    private String softFuncid;

    /**
     * softCamera starts at 0, so isSoftCameraExist is false until softCamera is set to 1.
     */
    private int softCamera;

    private String softNumber;

    /**
     * The client types start at -1, not UNKNOWN.
     */
    private int clientType = -1;

    private int clientType2 = -1;

    /**
     * The map is keyed by phone number. A second addIpStatus with the same number replaces the
     * earlier state.
     */
    private final Map<String, IpStatus> ipStatus = new HashMap<String, IpStatus>();

    /**
     * An ability of a client, by the position of its flag in the client's function id.
     */
    public enum StatusNumberAbility
    {
        IM(3),
        Presence(33);

        private final int position;

        StatusNumberAbility(int position)
        {
            this.position = position;
        }

        /**
         * position is a 0-based index. For funcid "0001", index 3 is '1', so IM is true. Presence
         * needs at least 34 characters, so that same funcid, or a null one, gives false.
         */
        boolean in(String funcid)
        {
            return funcid != null && funcid.length() > position && funcid.charAt(position) == '1';
        }
    }

    /**
     * The state of one IP phone.
     */
    private static class IpStatus implements Serializable
    {
        private static final long serialVersionUID = 5210585286926342147L;

        private final String funcid;

        private final int status;

        private final int camera;

        IpStatus(String funcid, int status, int camera)
        {
            this.funcid = funcid;
            this.status = status;
            this.camera = camera;
        }
    }

    /**
     * Keeps the state of an IP phone of the account; a phone without number is left out.
     */
    public void addIpStatus(String number, String funcid, int status, int camera)
    {
        // Null or empty numbers are skipped, so the map never holds a null or empty key.
        if (!TextUtils.isEmpty(number))
        {
            ipStatus.put(number, new IpStatus(funcid, status, camera));
        }
    }

    public boolean containsIpNumber(String number)
    {
        // A null number gives false without asking the map.
        return number != null && ipStatus.containsKey(number);
    }

    /**
     * @return the state of the IP phone with the number, UNKNOWN for another number
     */
    public int getIpStatus(String number)
    {
        // A null number, or one never added, gives UNKNOWN.
        IpStatus s = number == null ? null : ipStatus.get(number);
        return s == null ? UNKNOWN : s.status;
    }

    public boolean isIpCameraExist(String number)
    {
        IpStatus s = number == null ? null : ipStatus.get(number);
        // Only a camera value of 1 counts. Any other value, or an unknown number, gives false.
        return s != null && s.camera == 1;
    }

    public boolean isIpAbility(String number, StatusNumberAbility ability)
    {
        IpStatus s = number == null ? null : ipStatus.get(number);
        // An unknown number gives false, and so does a known phone whose funcid is null or too
        // short.
        return s != null && ability.in(s.funcid);
    }

    public boolean isSoftAbility(StatusNumberAbility ability)
    {
        return ability.in(softFuncid);
    }

    public boolean isSoftCameraExist()
    {
        return softCamera == 1;
    }

    public int getShow()
    {
        return show;
    }

    public void setShow(int show)
    {
        this.show = show;
    }

    public String getStatusDetail()
    {
        return statusDetail;
    }

    public void setStatusDetail(String statusDetail)
    {
        this.statusDetail = statusDetail;
    }

    public int getExchange()
    {
        return exchange;
    }

    public void setExchange(int exchange)
    {
        this.exchange = exchange;
    }

    public int getSoftClientStatus()
    {
        return softClientStatus;
    }

    public void setSoftClientStatus(int softClientStatus)
    {
        this.softClientStatus = softClientStatus;
    }

    /**
     * softFuncid has no getter. It is read only through isSoftAbility.
     */
    public void setSoftFuncid(String softFuncid)
    {
        this.softFuncid = softFuncid;
    }

    public void setSoftCamera(int softCamera)
    {
        this.softCamera = softCamera;
    }

    public String getSoftNumber()
    {
        return softNumber;
    }

    public void setSoftNumber(String softNumber)
    {
        this.softNumber = softNumber;
    }

    public int getClientType()
    {
        return clientType;
    }

    public void setClientType(int clientType)
    {
        this.clientType = clientType;
    }

    public int getClientType2()
    {
        return clientType2;
    }

    public void setClientType2(int clientType2)
    {
        this.clientType2 = clientType2;
    }
}

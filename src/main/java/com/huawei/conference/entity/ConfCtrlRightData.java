package com.huawei.conference.entity;

import android.text.TextUtils;

import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;

/**
 * What the conference control rights are asked with: the conference, the user's number in it, and
 * the join password or the temporary token.
 */
public class ConfCtrlRightData
{
    private final String confId;

    private String passCode;

    private String tempToken;

    private String numberInConf;

    private boolean isHost;

    /**
     * Sets only the conference; password, token and number stay null, and the host flag stays
     * false.
     */
    public ConfCtrlRightData(String confId)
    {
        this.confId = confId;
    }

    /**
     * Takes the password of the user's role and the user's number in the conference.
     */
    public ConfCtrlRightData(ConferenceEntity conference)
    {
        // The conference must not be null.
        this(conference, conference.getSelfPasscodeByRole());
    }

    public ConfCtrlRightData(ConferenceEntity conference, String password)
    {
        this.confId = conference.getConfId();
        this.passCode = password;
        this.isHost = conference.isSelfHost();
        ConferenceMemberEntity self = conference.getSelfInConf();
        // When the user is not among the conference's members, the number stays null.
        this.numberInConf = self == null ? null : self.getNumber();
    }

    public String getConfId()
    {
        return confId;
    }

    /**
     * The join password, or the temporary token when there is no password.
     */
    public String getPassCode()
    {
        // An empty password counts as none, so it gives way to the token, which may itself be
        // null.
        return TextUtils.isEmpty(passCode) ? tempToken : passCode;
    }

    public void setTempToken(String tempToken)
    {
        this.tempToken = tempToken;
    }

    public boolean isPasscodeOrTempTokenValid()
    {
        // When this is true, getPassCode returns a non-empty value: the password if it is set,
        // else the token.
        return !TextUtils.isEmpty(passCode) || !TextUtils.isEmpty(tempToken);
    }

    public String getNumberInConf()
    {
        return numberInConf;
    }

    public void setNumberInConf(String numberInConf)
    {
        this.numberInConf = numberInConf;
    }

    public boolean isHost()
    {
        return isHost;
    }
}

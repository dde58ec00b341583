// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * An attendee of a booked or created conference.
 */
public class ConfctrlAttendee {
    private String name;
    private String number;
    private String sms;
    private String email;
    private String acountId;
    private int isMute;
    private int role;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAcountId() {
        return acountId;
    }

    public void setAcountId(String acountId) {
        this.acountId = acountId;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public int getRole() {
        return role;
    }

    public int getType() {
        return type;
    }

    public void setRole(ConfctrlConfRole role) {
        this.role = role.getIndex();
    }

    public void setType(ConfctrlAttendeeType type) {
        this.type = type.getIndex();
    }
}

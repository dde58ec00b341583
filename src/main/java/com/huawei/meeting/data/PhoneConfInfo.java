/*
 * Holds phone-access details nested in ConfDetailInfo: conf_type, max_phone_count, a pin, a list
 * of numbers and phone_conf_id. Every field is a plain mutable property, and no constructor sets
 * defaults.
 */
package com.huawei.meeting.data;

import java.io.Serializable;
import java.util.List;

public class PhoneConfInfo implements Serializable {

    private static final long serialVersionUID = -4799757284438940383L;

    private String conf_type;

    private String max_phone_count;

    private String pin;

    /**
     * No default list is made, unlike ConfMemberInfo.members, so getNums returns null until
     * setNums runs; the list passed in is kept, not copied.
     */
    private List<String> nums;

    private String phone_conf_id;

    public String getConf_type() {
        return conf_type;
    }

    public void setConf_type(String conf_type) {
        this.conf_type = conf_type;
    }

    public String getMax_phone_count() {
        return max_phone_count;
    }

    public void setMax_phone_count(String max_phone_count) {
        this.max_phone_count = max_phone_count;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public List<String> getNums() {
        return nums;
    }

    public void setNums(List<String> nums) {
        this.nums = nums;
    }

    public String getPhone_conf_id() {
        return phone_conf_id;
    }

    public void setPhone_conf_id(String phone_conf_id) {
        this.phone_conf_id = phone_conf_id;
    }

    @Override
    public String toString() {
        // nums prints through List.toString, for example [a, b], or as null when unset.
        return "PhoneConfInfo [conf_type=" + conf_type + ", max_phone_count=" + max_phone_count + ", pin=" + pin +
                ", nums=" + nums + ", phone_conf_id=" + phone_conf_id + "]";
    }
}

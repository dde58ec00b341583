/*
 * Builds the SetConfig request in which only the initial user privilege comes from the caller.
 * Every other setting is written as the constant 0. toXML logs the request at debug level and
 * returns it.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class SetConfigMsg {

    /**
     * The only caller-supplied value. It is written verbatim into init_users_privilege, and null
     * becomes the text null.
     */
    private String init_users_privilege;

    /**
     * Thirteen further elements cover the layout model, conference model, document background
     * colour and network options. All are hard-coded to 0, so changing any of them means editing
     * this chain. Their order matches the sequence written here.
     */
    public String toXML() {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"SetConfig\">")
        .append("<version>1</version>")
        .append("<init_users_privilege>").append(init_users_privilege).append("</init_users_privilege>")
        .append("<init_conf_layoutmodel>").append(0).append("</init_conf_layoutmodel>")
        .append("<init_conf_model>").append(0).append("</init_conf_model>")
        .append("<doc_background_color>").append(0).append("</doc_background_color>")
        .append("<net_opt_mac_conn_num>").append(0).append("</net_opt_mac_conn_num>")
        .append("<net_opt_nid>").append(0).append("</net_opt_nid>")
        .append("<net_opt_ntype>").append(0).append("</net_opt_ntype>")
        .append("<net_opt_exp_time>").append(0).append("</net_opt_exp_time>")
        .append("<net_domain_opt_enable_udp>").append(0).append("</net_domain_opt_enable_udp>")
        .append("<net_domain_opt_index>").append(0).append("</net_domain_opt_index>")
        .append("<net_domain_opt_enable_udp_autoctrl>").append(0).append("</net_domain_opt_enable_udp_autoctrl>")
        .append("<net_domain_opt_enable_multicast>").append(0).append("</net_domain_opt_enable_multicast>")
        .append("<net_domain_opt_set_encryption_key>").append(0).append("</net_domain_opt_set_encryption_key>")
        .append("<net_domain_opt_enable_auto_reconn>").append(0).append("</net_domain_opt_enable_auto_reconn>")
        .append("</MSG>");
        // The complete request goes to the debug log before the buffer is turned into the returned
        // string.
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }

    public SetConfigMsg(String init_users_privilege) {
        this.init_users_privilege = init_users_privilege;
    }
}

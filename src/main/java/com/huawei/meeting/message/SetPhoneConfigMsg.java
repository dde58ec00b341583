/*
 * Builds a SetPhoneConfigMsg XML message from five strings that are fixed when the object is
 * built. toXML puts each value in its own element after a version-1 header. It logs a copy with
 * the host password masked and returns the unmasked XML.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class SetPhoneConfigMsg
{
    private String conf_num;

    private String conf_id;

    private String host_pwd;

    private String sess_flag;

    private String attendee_num;

    public String toXML()
    {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
  
        bufXML.append("<MSG type = \"SetPhoneConfigMsg\">");
        
        bufXML.append("<version>").append(1).append("</version>");
        
        // Values are appended as they are, without XML escaping, so a null field appears as the
        // text null.
        bufXML.append("<conf_num>").append(conf_num).append("</conf_num>");	
        bufXML.append("<conf_id>").append(conf_id).append("</conf_id>");	
        bufXML.append("<host_pwd>").append(host_pwd).append("</host_pwd>");	
        bufXML.append("<sess_flag>").append(sess_flag).append("</sess_flag>");	
        bufXML.append("<attendee_num>").append(attendee_num).append("</attendee_num>");

        bufXML.append("</MSG>");
        
        // the host password is masked in the log output
        Logger.beginDebug("eSpaceService").p(bufXML.toString().replace(
                "<host_pwd>" + host_pwd + "</host_pwd>", "<host_pwd>******</host_pwd>")).end();
        
        // Only the logged copy is masked, by an exact text match on the host_pwd element, so
        // callers receive the real password.
        return bufXML.toString();
    }
    
    /**
     * This is the only place the fields are set, so an instance does not change after it is built.
     */
    public SetPhoneConfigMsg( String conf_num,String conf_id,String host_pwd,String sess_flag,String attendee_num)
    {
        this.conf_num = conf_num;
        this.conf_id = conf_id;
        this.host_pwd = host_pwd;
        this.sess_flag = sess_flag;
        this.attendee_num = attendee_num;       
    }

    
}

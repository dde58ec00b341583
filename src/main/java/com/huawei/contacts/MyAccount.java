/*
 * Builds the signed-in user's contact from a login answer, keeping its login token when an answer
 * is given.
 */
package com.huawei.contacts;

import com.huawei.ecs.mip.msg.LoginAck;

/**
 * The signed-in user as a contact.
 */
public class MyAccount extends PersonalContact
{
    private static final long serialVersionUID = -7361694622916420536L;

    public MyAccount(LoginAck ack)
    {
        super(ack);
        if (ack != null)
        {
            setpLoginToken(ack.getPlogintoken());
        }
    }
}

package com.huawei.espace.module.email.util;

/**
 * parameters.
 */
public interface Params {
    /**
     * Blind copy address
     */
    int SEND_SECRET = 3;
    /**
     * Receipt address
     */
    int SEND_TO = 1;
    /**
     * Copy address
     */
    int SEND_COPY = 2;
    /**
     * Add files
     */
    int ADD_PARCLE_DOC = 4;
    /**
     * Add video
     */
    int ADD_PARCLE_VIDEO = 5;
    /**
     * Add a photo
     */
    int ADD_PARCLE_PHOTO = 6;
    /**
     * Camera
     */
    int ADD_PARCLE_CAMERA = 7;

    /**
     * Mail header key
     */
    String EMAIL_SUBJECT = "emailSubject";
    /**
     * Mail client HashMap value
     */
    String USER_MAIL_LIST = "userEmailList";

    /**
     * Extra keys under which account, message id and sender account travel between screens.
     */
    String EMAIL_ACCOUNT = "email_account";

    String EMAIL_MESSAGE_ID = "email_message_id";

    String EMAIL_FROM_ACCOUNT = "email_from_account";


    /**
     * Broadcast actions for reply, reply-all and forward; sender and receiver must use these exact
     * strings.
     */
    String EMAIL_REPLY_BC = "com.huawei.email.reply";
    String EMAIL_REPLY_ALL_BC = "com.huawei.email.reply_all";
    String EMAIL_TRANSMIT_BC = "com.huawei.email.transmit";
}

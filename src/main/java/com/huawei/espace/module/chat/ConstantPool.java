/*
 * Shared integer codes and string keys for the chat module, covering message and UI event codes,
 * media-processing codes, transfer-progress codes and @-mention keys. The values carry no
 * behaviour of their own, and every int value in this interface is distinct.
 */
package com.huawei.espace.module.chat;

public interface ConstantPool
{
    int CLOSE_IM = 64;

    String DATA_MAP = "dataMap";
    
    /**
     * component id
     */
    int CHAT_LOAD_DATA = 1;

    int MSG_CURRENT = 2;
    
    int SETTING_INIT = 3;

    int UPDATE_UNREAD = 4;
    
    int GROUP_MEMBER_STATUS = 7;
    
    int NOTIFY_DATA_CHANGE = 9;
    
    int CHATTER_UPDATE = 48;

    int UPDATE_STATUS = 32;

    int MSG_SEND = 35;

    int MSG_DEL = 36;

    int MSG_UPDATE = 37;
    
    /**
     * The hex codes from 0x80 to 0xFF form their own range, apart from the small decimal codes and
     * the 300 and 1000 groups.
     */
    int PROCESS_MAP = 0x83;

    int PROCESS_UM_MEDIA = 0x80;

    int PROCESS_TOPIC_MEDIA = 0x82;

    int TRANS_FINISH = 1001;

    int DOWNLOAD_PROCESSING = 1002;

    int UPLOAD_PROCESSING = 1000;

    int INIT_DRAFT = 1007;

    int PROCESS_UM_CAMERA = 0xC0;

    int PROCESS_UM_CAMERA_SCAN = 0xF0;

    int PROCESS_UM_SKETCH = 0xE0;
    
    int PROCESS_UM_VIDEO = 0xFE;
    
    int PROCESS_UM_VIDEO_SCAN = 0xFF;

    int RECORD_TIME_PROMPT = 0xF8;

    /**
     * key
     */
    String AT_ALL = "AtAll";

    String AT_NAME = "AtName";

    String AT_ACCOUNT = "AtAccount";
    
    String IS_ON_NEW_INTENT = "isOnNewIntent";

    int MSG_PREPEND = 300;

    int CLEAR_INSTANT_MESSAGES = 301;

    int GET_UNREAD_MESSAGES = 302;

}

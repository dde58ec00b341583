/*
 * Maps a PublicAccountMsg to the ContentValues written by PublicAccountMsgDao and finishes an
 * insert by storing the new row id on the message and its items. addMsgItems runs after the parent
 * row exists, gives every item the parent's id as its message id, and saves each one through
 * PublicAccountMsgItemDao. Insert values cover every column but id, while update values leave out
 * createTime and publicSource.
 */
package com.huawei.dao.impl;

import static com.huawei.dao.impl.PublicAccountMsgDao.ACCOUNT;
import static com.huawei.dao.impl.PublicAccountMsgDao.CHAT_ID;
import static com.huawei.dao.impl.PublicAccountMsgDao.CREATE_TIME;
import static com.huawei.dao.impl.PublicAccountMsgDao.IS_READ;
import static com.huawei.dao.impl.PublicAccountMsgDao.PUBLIC_SOURCE;
import static com.huawei.dao.impl.PublicAccountMsgDao.SENDER;
import static com.huawei.dao.impl.PublicAccountMsgDao.SEND_STATE;
import static com.huawei.dao.impl.PublicAccountMsgDao.SEND_TIME;
import static com.huawei.dao.impl.PublicAccountMsgDao.TYPE;

import android.content.ContentValues;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;

import java.util.List;

/** 
 * Class intro：数据库公共号帮助类
 */
public class PublicAccountMsgDaoHelper {

    /**
     * insertNum is the row id from the insert, narrowed to int by the caller; it becomes the
     * message id before the items are tagged with it.
     */
    public static void addMsgItems(PublicAccountMsg msg, int insertNum) {
        msg.setId(insertNum);
        addMsgItems(msg.getPubNoMsgItems(), msg.getId());
    }
    
    /**
     * A null list writes nothing; each item gets msgId set before it is saved, so it points at its
     * parent row.
     */
    private static void addMsgItems(List<PublicAccountMsgItem> msgItems, int msgId) {
        if (msgItems == null) {
            return;
        }
        for (PublicAccountMsgItem msgItem : msgItems) {
            msgItem.setMsgId(msgId);
            PublicAccountMsgItemDao.addPublicAccountMsgItem(msgItem);         
        }
    }
    
    /**
     * Every non-id column is filled; the account is encrypted, and each enum-valued field is
     * stored through value(), so none of them may be null.
     */
    public static ContentValues transToValues(final PublicAccountMsg pubAccMsg) {
        if (pubAccMsg == null) {
            return null;
        }
        ContentValues values = new ContentValues();        
        values.put(ACCOUNT, DbEncryptionHelper.encrypt(pubAccMsg.getAccount()));
        values.put(TYPE, pubAccMsg.getType().value());
        values.put(SEND_TIME, pubAccMsg.getSendTime().getTime());
        values.put(CREATE_TIME, pubAccMsg.getCreateTime().getTime());
        values.put(SENDER, pubAccMsg.getSender().value());
        values.put(IS_READ, pubAccMsg.getIsRead().value());
        values.put(SEND_STATE, pubAccMsg.getSendState().value());
        values.put(CHAT_ID, pubAccMsg.getChatId());
        values.put(PUBLIC_SOURCE, pubAccMsg.getSource().value());
        return values;
    }
    
    /**
     * Returns the id already held on the message; nothing is generated.
     */
    public static int generateId(PublicAccountMsg pubAccMsg) {
        return pubAccMsg.getId();
    }
    
    /**
     * Unlike transToValues, createTime and publicSource are absent, so an update keeps their
     * stored values; bean must be non-null.
     */
    public static ContentValues updatePubAccMsgValues(final PublicAccountMsg bean) {
        ContentValues cv = new ContentValues();        
        cv.put(ACCOUNT, DbEncryptionHelper.encrypt(bean.getAccount()));
        cv.put(TYPE, bean.getType().value());
        cv.put(SEND_TIME, bean.getSendTime().getTime());
        cv.put(SENDER, bean.getSender().value());
        cv.put(IS_READ, bean.getIsRead().value());
        cv.put(SEND_STATE, bean.getSendState().value());
        cv.put(CHAT_ID, bean.getChatId());
        return cv;
    }
}

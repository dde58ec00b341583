/*
 * Maps instant messages between SQLite cursor rows and ContentValues. On read it decrypts the
 * nickname, to/from ids, content and extension fields through DbEncryptionHelper, and on write it
 * encrypts them. Reading goes through create or queryInstantMessage, which fill a new
 * InstantMessage column by column. parseResource then uses the shared static factory to turn the
 * decrypted content into media resources, and the sub-message index is copied onto any single
 * resource. transToValues is the write direction, getObjects supplies bind arguments for a status
 * update, and the other helpers build drafts or per-resource copies.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.contacts.ContactLogic;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.ResourceFactory;
import com.huawei.data.unifiedmessage.ResourceFactoryImpl;

import java.sql.Timestamp;

public class InstantMessageDaoHelper {
    /**
     * Used by every parseResource call; it is assigned once in the static initializer, so it is
     * set before any static method of the class can run.
     */
    private static ResourceFactory factory = null;

    static {
        factory = ResourceFactoryImpl.getInstance();
    }

    /**
     * Reads the row the cursor is currently positioned on, so the caller must move the cursor
     * first, and the row must contain every column named here. Unlike queryInstantMessage, msgtype
     * is taken from the row itself.
     */
    public static InstantMessage create(Cursor cs) {
        InstantMessage msg = new InstantMessage();
        msg.setId(cs.getInt(cs.getColumnIndex("id")));
        msg.setToId(cs.getString(cs.getColumnIndex("toid")));
        msg.setFromId(cs.getString(cs.getColumnIndex("fromid")));
        msg.setContent(cs.getString(cs.getColumnIndex("content")));
        msg.setNickname(cs.getString(cs.getColumnIndex("nickname")));
        msg.setMsgEx(cs.getString(cs.getColumnIndex("msgex")));
        // Decryption has to come before parseResource below, because the media resource is parsed
        // from the content string and would otherwise be built from the encrypted text.
        decrypt(msg);
        msg.setType(cs.getInt(cs.getColumnIndex("type")));
        msg.setMsgType(cs.getInt(cs.getColumnIndex("msgtype")));
        msg.setStatus(cs.getString(cs.getColumnIndex("status")));
        msg.setMessageId(cs.getString(cs.getColumnIndex("messageid")));
        msg.setTimestamp(new Timestamp(cs.getLong(cs.getColumnIndex("utctime"))));
        int msgContentType = cs.getInt(cs.getColumnIndex("mediatype"));
        msg.setMsgContentType(msgContentType);
        parseResource(msg, msgContentType);
        msg.setSubMsgTotal(cs.getInt(cs.getColumnIndex("submsgtotal")));
        msg.setSenderApp(cs.getInt(cs.getColumnIndex("sendertype")),
                cs.getString(cs.getColumnIndex("appname")),
                cs.getString(cs.getColumnIndex("appid")));
        // This runs after parseResource because the media resource only exists once parsing is
        // done; an index of 0 or less leaves the resource's media id as the factory set it.
        int id = cs.getInt(cs.getColumnIndex("submsgindex"));
        msg.setSubMsgIndex(id);
        if (id > 0 && msg.getMediaRes() != null) {
            msg.getMediaRes().setMediaId(id);
        }
        return msg;
    }

    public static String getMessageId(InstantMessage msg) {
        return msg.getMessageId();
    }

    /**
     * Returns a clone of msg reshaped around one resource: content, media resource, sub-message
     * index and content type all come from res, while every other field stays as cloned.
     */
    public static InstantMessage getInstantMessage(InstantMessage msg, MediaResource res) throws CloneNotSupportedException {
        InstantMessage target = msg.clone();
        target.setContent(res.getOriginalContent());
        target.setMediaRes(res);
        target.setSubMsgIndex(res.getMediaId());
        target.setMsgContentType(res.getMediaType());
        return target;
    }

    /**
     * Same mapping as create, but each protected column is decrypted inline and msgtype comes from
     * chatType instead of the row; status and messageid are read as stored, without decryption.
     */
    static InstantMessage queryInstantMessage(int chatType, Cursor sqlInstance) {
        InstantMessage instantMessage = new InstantMessage();
        instantMessage.setNickname(DbEncryptionHelper.unEncrypt(
                sqlInstance.getString(sqlInstance.getColumnIndex("nickname"))));
        instantMessage.setId(sqlInstance.getInt(sqlInstance.getColumnIndex("id")));
        instantMessage.setToId(
                DbEncryptionHelper.unEncrypt(sqlInstance.getString(sqlInstance.getColumnIndex("toid"))));
        instantMessage.setFromId(
                DbEncryptionHelper.unEncrypt(sqlInstance.getString(sqlInstance.getColumnIndex("fromid"))));
        long timeLong = sqlInstance.getLong(sqlInstance.getColumnIndex("utctime"));
        instantMessage.setTimestamp(new Timestamp(timeLong));
        instantMessage.setContent(
                DbEncryptionHelper.unEncrypt(sqlInstance.getString(sqlInstance.getColumnIndex("content"))));
        instantMessage.setType(sqlInstance.getInt(sqlInstance.getColumnIndex("type")));
        instantMessage.setStatus(sqlInstance.getString(sqlInstance.getColumnIndex("status")));
        instantMessage.setMessageId(sqlInstance.getString(sqlInstance.getColumnIndex("messageid")));
        int msgContentType = sqlInstance.getInt(sqlInstance.getColumnIndex("mediatype"));
        instantMessage.setMsgContentType(msgContentType);
        // content was already decrypted by the setContent call above, so the factory parses plain
        // text here.
        parseResource(instantMessage, msgContentType);
        instantMessage.setSubMsgTotal(sqlInstance.getInt(sqlInstance.getColumnIndex("submsgtotal")));
        instantMessage.setSenderApp(sqlInstance.getInt(sqlInstance.getColumnIndex("sendertype")),
                sqlInstance.getString(sqlInstance.getColumnIndex("appname")),
                sqlInstance.getString(sqlInstance.getColumnIndex("appid")));
        instantMessage.setMsgEx(
                DbEncryptionHelper.unEncrypt(sqlInstance.getString(sqlInstance.getColumnIndex("msgex"))));
        int id = sqlInstance.getInt(sqlInstance.getColumnIndex("submsgindex"));
        instantMessage.setSubMsgIndex(id);
        if (id > 0 && instantMessage.getMediaRes() != null) {
            instantMessage.getMediaRes().setMediaId(id);
        }
        instantMessage.setMsgType(chatType);
        return instantMessage;
    }

    /**
     * Builds a message that is not read from the database, with only id, recipient, content,
     * timestamp and the two types set; contentType goes to setType and chatType to setMsgType.
     */
    public static InstantMessage draftMsg(int chatType, long msgId, String content, String friendId, int contentType, long utcTime) {
        InstantMessage imMessage = new InstantMessage();
        imMessage.setId(msgId);
        imMessage.setToId(friendId);
        imMessage.setContent(content);
        imMessage.setType(contentType);
        imMessage.setTimestamp(new Timestamp(utcTime));
        imMessage.setMsgType(chatType);
        return imMessage;
    }

    /**
     * Keeps only the low 32 bits of the long id, so for example 4294967297 becomes 1.
     */
    public static int generateId(InstantMessage message) {
        return (int) message.getId();
    }

    /**
     * sql statement parameters: status, message id, the given value and the message's id
     */
    public static Object[] getObjects(InstantMessage param, int inserted) {
        // inserted and the id are bound as strings, so inserted 1 and id 42 become "1" and "42".
        Object[] array = new Object[]{param.getStatus(), param.getMessageId(), String.valueOf(inserted),
                String.valueOf(param.getId())};
        return array;
    }

    /**
     * converts the message into ContentValues for the database, with the stored fields encrypted
     */
    public static ContentValues transToValues(InstantMessage msg, boolean flag) {
        // A null message yields null instead of empty values, and a message without a timestamp is
        // stored with utctime 0.
        ContentValues values = null;
        long utcTime = 0L;
        if (msg == null) {
            return values;
        }
        if (msg.getTimestamp() != null) {
            utcTime = msg.getTimestamp().getTime();
        }
        values = new ContentValues();
        values.put("nickname", DbEncryptionHelper.encrypt(msg.getOriginNickName()));
        values.put("toid", DbEncryptionHelper.encrypt(msg.getToId()));
        values.put("fromid", DbEncryptionHelper.encrypt(msg.getFromId()));
        values.put("utctime", utcTime);
        values.put("content", DbEncryptionHelper.encrypt(msg.getPureContent()));
        values.put("type", msg.getType());
        values.put("status", msg.getStatus());
        values.put("msgtype", msg.getMsgType());
        values.put("messageid", msg.getMessageId());
        values.put("mediatype", msg.getPureMediaType());
        // submsgindex is only written when a media resource exists, so an update built from these
        // values leaves the stored index untouched otherwise.
        if (msg.getMediaRes() != null) {
            values.put("submsgindex", msg.getMediaRes().getMediaId());
        }
        values.put("submsgtotal", msg.getSubMsgTotal());
        values.put("msgex", DbEncryptionHelper.encrypt(msg.getMsgEx()));
        values.put("sendertype", msg.getSenderType());
        values.put("appid", msg.getAppID());
        values.put("appname", msg.getAppName());
        // historyflag is written as 1 only when the history merge ability is enabled and flag is
        // false; in every other case the column is left out.
        if (ContactLogic.getIns().getAbility().isHistoryMsgMerger()) {
            if (!flag) {
                values.put("historyflag", 1);
            }
        }
        return values;
    }

    /**
     * Single-field helper for the message overload below.
     */
    private static String decrypt(String value) {
        return DbEncryptionHelper.unEncrypt(value);
    }

    /**
     * Replaces the five encrypted fields in place with their decrypted values; type, status and
     * messageid are left as read.
     */
    private static void decrypt(InstantMessage message) {
        message.setToId(decrypt(message.getToId()));
        message.setFromId(decrypt(message.getFromId()));
        message.setContent(decrypt(message.getContent()));
        message.setNickname(decrypt(message.getNickname()));
        message.setMsgEx(decrypt(message.getMsgEx()));
    }

    /**
     * Chooses how content becomes media. Types 5, 7, 9, 10 and 11 each produce one resource from
     * their own factory method, with 7 and 9 sharing the share builder and passing the type along.
     * Any other type, 0 included, turns the content into a resource list instead.
     */
    private static void parseResource(InstantMessage msg, int contentType) {
        switch (contentType) {
            case 5:
                msg.setMediaRes(factory.createTransfer(msg.getContent(), contentType));
                return;
            case 7:
            case 9:
                msg.setMediaRes(factory.createShare(msg.getContent(), contentType));
                return;
            case 11:
                msg.setMediaRes(factory.createW3Opr(msg.getContent()));
                return;
            case 10:
                msg.setMediaRes(factory.createW3Card(msg.getContent()));
                return;
            default:
                msg.setMediaResList(factory.createList(msg.getContent()));
                return;
        }
    }

}

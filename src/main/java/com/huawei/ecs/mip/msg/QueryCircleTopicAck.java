/*
 * Carries the reply to CC_QueryCircleTopic. After the error part from RootErrorMsg, it holds the
 * topic owner, a content type and two content strings. It also holds a list of strings named
 * umList, creation and update times, and two nested lists of Like and Comment objects. Each format
 * method calls the superclass first and then handles the nine fields in one fixed order, using ids
 * 3 to 11 in XML. List fields are passed with their item class, and XML also names each item
 * element um, like or comment. Like and Comment are BaseObj types with their own codec methods and
 * root names, and they appear here only as list items.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * The topic, its likes and its comments; times in seconds. (CC_QueryCircleTopic)
 */
public class QueryCircleTopicAck extends RootErrorMsg
{
    private static final long serialVersionUID = -3254673959583327950L;

    /**
     * This is the same command code that QueryCircleTopic returns for the request.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_QueryCircleTopic;

    private static final int ID_TOPICOWNER = 3;
    private static final String NAME_TOPICOWNER = "topicOwner";
    private static final String VARNAME_TOPICOWNER = null;

    private static final int ID_CONTENTTYPE = 4;
    private static final String NAME_CONTENTTYPE = "contentType";
    private static final String VARNAME_CONTENTTYPE = null;

    private static final int ID_CONTENT = 5;
    private static final String NAME_CONTENT = "content";
    private static final String VARNAME_CONTENT = null;

    /**
     * The key is the lowercase newcontent, unlike the camelCase of the other names. The key on the
     * wire is exactly this string, so changing it changes the encoded form.
     */
    private static final int ID_NEWCONTENT = 6;
    private static final String NAME_NEWCONTENT = "newcontent";
    private static final String VARNAME_NEWCONTENT = null;

    /**
     * List fields carry a fourth constant: ELEMENTNAME_UMLIST names each item's element inside the
     * umList element in XML. The JSON calls are given no item name.
     */
    private static final int ID_UMLIST = 7;
    private static final String NAME_UMLIST = "umList";
    private static final String VARNAME_UMLIST = null;
    private static final String ELEMENTNAME_UMLIST = "um";

    private static final int ID_TIME = 8;
    private static final String NAME_TIME = "time";
    private static final String VARNAME_TIME = null;

    private static final int ID_UPDATETIME = 9;
    private static final String NAME_UPDATETIME = "updateTime";
    private static final String VARNAME_UPDATETIME = null;

    private static final int ID_LIKELIST = 10;
    private static final String NAME_LIKELIST = "likeList";
    private static final String VARNAME_LIKELIST = null;
    private static final String ELEMENTNAME_LIKELIST = "like";

    private static final int ID_COMMENTLIST = 11;
    private static final String NAME_COMMENTLIST = "commentList";
    private static final String VARNAME_COMMENTLIST = null;
    private static final String ELEMENTNAME_COMMENTLIST = "comment";

    private String topicOwner_;
    /**
     * contentType_ is a plain int with no values defined here. content_ and newcontent_ are
     * separate strings, and nothing in this class relates one to the other.
     */
    private int contentType_;
    private String content_;
    private String newcontent_;
    /**
     * The three collections are held by reference. Setters store the caller's collection and
     * getters return it, so a change made through either side shows through. Each stays null until
     * it is set or decoded.
     */
    private Collection<String> umList_;
    /**
     * Times are int seconds, so the largest value they can hold is 2147483647; a long value must
     * be narrowed before it is passed to the setter.
     */
    private int time_;
    /**
     * updateTime_ is stored and encoded independently of time_, and nothing here relates the two
     * values.
     */
    private int updateTime_;
    private Collection<Like> likeList_;
    private Collection<Comment> commentList_;

    public String getTopicOwner()
    {
        return topicOwner_;
    }

    public void setTopicOwner(String value)
    {
        topicOwner_ = value;
    }

    public int getContentType()
    {
        return contentType_;
    }

    public void setContentType(int value)
    {
        contentType_ = value;
    }

    public String getContent()
    {
        return content_;
    }

    public void setContent(String value)
    {
        content_ = value;
    }

    public String getNewcontent()
    {
        return newcontent_;
    }

    public void setNewcontent(String value)
    {
        newcontent_ = value;
    }

    public Collection<String> getUmList()
    {
        return umList_;
    }

    public void setUmList(Collection<String> value)
    {
        umList_ = value;
    }

    public int getTime()
    {
        return time_;
    }

    public void setTime(int value)
    {
        time_ = value;
    }

    public int getUpdateTime()
    {
        return updateTime_;
    }

    public void setUpdateTime(int value)
    {
        updateTime_ = value;
    }

    public Collection<Like> getLikeList()
    {
        return likeList_;
    }

    public void setLikeList(Collection<Like> value)
    {
        likeList_ = value;
    }

    public Collection<Comment> getCommentList()
    {
        return commentList_;
    }

    public void setCommentList(Collection<Comment> value)
    {
        commentList_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // The superclass fields go first, then the nine fields in id order 3 to 11; decodeOne
        // reads them in the same sequence.
        super.encodeOne(os);
        os.field(ID_TOPICOWNER, NAME_TOPICOWNER, topicOwner_, VARNAME_TOPICOWNER);
        os.field(ID_CONTENTTYPE, NAME_CONTENTTYPE, contentType_, VARNAME_CONTENTTYPE);
        os.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
        os.field(ID_NEWCONTENT, NAME_NEWCONTENT, newcontent_, VARNAME_NEWCONTENT);
        // For a list, the XML call also takes the item element name and the item class, which here
        // is String for the umList items.
        os.field(ID_UMLIST, NAME_UMLIST, umList_, VARNAME_UMLIST, ELEMENTNAME_UMLIST, String.class);
        os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        os.field(ID_UPDATETIME, NAME_UPDATETIME, updateTime_, VARNAME_UPDATETIME);
        // Like.class and Comment.class are passed as the item classes of these two lists,
        // alongside their item element names.
        os.field(ID_LIKELIST, NAME_LIKELIST, likeList_, VARNAME_LIKELIST, ELEMENTNAME_LIKELIST, Like.class);
        os.field(ID_COMMENTLIST, NAME_COMMENTLIST, commentList_, VARNAME_COMMENTLIST, ELEMENTNAME_COMMENTLIST, Comment.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Decoding starts with the superclass, so the error part is read before the topic fields,
        // matching the order of encodeOne.
        super.decodeOne(is);
        topicOwner_ = is.field(ID_TOPICOWNER, NAME_TOPICOWNER, topicOwner_, VARNAME_TOPICOWNER);
        contentType_ = is.field(ID_CONTENTTYPE, NAME_CONTENTTYPE, contentType_, VARNAME_CONTENTTYPE);
        content_ = is.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
        newcontent_ = is.field(ID_NEWCONTENT, NAME_NEWCONTENT, newcontent_, VARNAME_NEWCONTENT);
        // The current collection is handed in first, as with the scalar fields, and the collection
        // the stream returns replaces umList_.
        umList_ = is.field(ID_UMLIST, NAME_UMLIST, umList_, VARNAME_UMLIST, ELEMENTNAME_UMLIST, String.class);
        time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        updateTime_ = is.field(ID_UPDATETIME, NAME_UPDATETIME, updateTime_, VARNAME_UPDATETIME);
        likeList_ = is.field(ID_LIKELIST, NAME_LIKELIST, likeList_, VARNAME_LIKELIST, ELEMENTNAME_LIKELIST, Like.class);
        commentList_ = is.field(ID_COMMENTLIST, NAME_COMMENTLIST, commentList_, VARNAME_COMMENTLIST, ELEMENTNAME_COMMENTLIST, Comment.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON output likewise begins with the superclass fields and keeps the same field order as
        // XML.
        super.encodeOne(os);
        os.write(NAME_TOPICOWNER, topicOwner_);
        os.write(NAME_CONTENTTYPE, contentType_);
        os.write(NAME_CONTENT, content_);
        os.write(NAME_NEWCONTENT, newcontent_);
        // JSON lists take the item class but no element name, and their keys are the same NAME_
        // constants used in XML.
        os.write(NAME_UMLIST, umList_, String.class);
        os.write(NAME_TIME, time_);
        os.write(NAME_UPDATETIME, updateTime_);
        os.write(NAME_LIKELIST, likeList_, Like.class);
        os.write(NAME_COMMENTLIST, commentList_, Comment.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        topicOwner_ = is.read(NAME_TOPICOWNER, topicOwner_);
        contentType_ = is.read(NAME_CONTENTTYPE, contentType_);
        content_ = is.read(NAME_CONTENT, content_);
        newcontent_ = is.read(NAME_NEWCONTENT, newcontent_);
        // The read uses the same key and item class as the write, so the two stay symmetric.
        umList_ = is.read(NAME_UMLIST, umList_, String.class);
        time_ = is.read(NAME_TIME, time_);
        updateTime_ = is.read(NAME_UPDATETIME, updateTime_);
        likeList_ = is.read(NAME_LIKELIST, likeList_, Like.class);
        commentList_ = is.read(NAME_COMMENTLIST, commentList_, Comment.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump follows the same order, so its output lines up field by field with the encoded
        // forms.
        super.dumpOne(dumper);
        dumper.write(NAME_TOPICOWNER, topicOwner_);
        dumper.write(NAME_CONTENTTYPE, contentType_);
        dumper.write(NAME_CONTENT, content_);
        dumper.write(NAME_NEWCONTENT, newcontent_);
        // The dumper gets each list without an item class, unlike the JSON and XML calls.
        dumper.write(NAME_UMLIST, umList_);
        dumper.write(NAME_TIME, time_);
        dumper.write(NAME_UPDATETIME, updateTime_);
        dumper.write(NAME_LIKELIST, likeList_);
        dumper.write(NAME_COMMENTLIST, commentList_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // The message itself is written under root, while its list items use like and comment as
        // their own root names.
        return "root";
    }

    /**
     * A like: its id, who and when (seconds).
     */
    public static class Like extends BaseObj
    {
        private static final long serialVersionUID = 3759426833326651670L;

        /**
         * Like's ids restart at 1 because it is encoded as a nested item with its own fields. The
         * key for its id is commentId, the same key Comment uses for its id.
         */
        private static final int ID_COMMENTID = 1;
        private static final String NAME_COMMENTID = "commentId";
        private static final String VARNAME_COMMENTID = null;

        private static final int ID_FROM = 2;
        private static final String NAME_FROM = "from";
        private static final String VARNAME_FROM = null;

        private static final int ID_TIME = 3;
        private static final String NAME_TIME = "time";
        private static final String VARNAME_TIME = null;

        private String commentId_;
        private String from_;
        /**
         * time_ is an int like the topic's time_, so both read as 0 until they are set or decoded.
         */
        private int time_;

        public String getCommentId()
        {
            return commentId_;
        }

        public void setCommentId(String value)
        {
            commentId_ = value;
        }

        public String getFrom()
        {
            return from_;
        }

        public void setFrom(String value)
        {
            from_ = value;
        }

        public int getTime()
        {
            return time_;
        }

        public void setTime(int value)
        {
            time_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
            os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            // All five codec methods of Like share the order commentId, from, time.
            os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Each read hands in the current value and stores the result, so decoding replaces all
            // three fields of this Like.
            commentId_ = is.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
            from_ = is.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_COMMENTID, commentId_);
            os.write(NAME_FROM, from_);
            os.write(NAME_TIME, time_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            commentId_ = is.read(NAME_COMMENTID, commentId_);
            from_ = is.read(NAME_FROM, from_);
            time_ = is.read(NAME_TIME, time_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_COMMENTID, commentId_);
            dumper.write(NAME_FROM, from_);
            dumper.write(NAME_TIME, time_);
        }

        @Override
        public String getRootName()
        {
            // Returns like, the same string as ELEMENTNAME_LIKELIST in the outer class.
            return "like";
        }
    }

    /**
     * A comment: id, author, addressee, type, time (seconds) and text.
     */
    public static class Comment extends BaseObj
    {
        private static final long serialVersionUID = 117373928246647701L;

        /**
         * Comment ids run 1 to 7 in the order commentId, from, to, toTopicId, type, time, content,
         * and every codec method below follows that order.
         */
        private static final int ID_COMMENTID = 1;
        private static final String NAME_COMMENTID = "commentId";
        private static final String VARNAME_COMMENTID = null;

        private static final int ID_FROM = 2;
        private static final String NAME_FROM = "from";
        private static final String VARNAME_FROM = null;

        private static final int ID_TO = 3;
        private static final String NAME_TO = "to";
        private static final String VARNAME_TO = null;

        private static final int ID_TOTOPICID = 4;
        private static final String NAME_TOTOPICID = "toTopicId";
        private static final String VARNAME_TOTOPICID = null;

        private static final int ID_TYPE = 5;
        private static final String NAME_TYPE = "type";
        private static final String VARNAME_TYPE = null;

        private static final int ID_TIME = 6;
        private static final String NAME_TIME = "time";
        private static final String VARNAME_TIME = null;

        private static final int ID_CONTENT = 7;
        private static final String NAME_CONTENT = "content";
        private static final String VARNAME_CONTENT = null;

        private String commentId_;
        private String from_;
        /**
         * to_ and toTopicId_ are plain strings with no check between them, and either reads as
         * null until it is set or decoded.
         */
        private String to_;
        private String toTopicId_;
        /**
         * type_ is a bare int; this class defines no constants for its values, and the setter
         * accepts any int.
         */
        private int type_;
        private int time_;
        private String content_;

        public String getCommentId()
        {
            return commentId_;
        }

        public void setCommentId(String value)
        {
            commentId_ = value;
        }

        public String getFrom()
        {
            return from_;
        }

        public void setFrom(String value)
        {
            from_ = value;
        }

        public String getTo()
        {
            return to_;
        }

        public void setTo(String value)
        {
            to_ = value;
        }

        public String getToTopicId()
        {
            return toTopicId_;
        }

        public void setToTopicId(String value)
        {
            toTopicId_ = value;
        }

        public int getType()
        {
            return type_;
        }

        public void setType(int value)
        {
            type_ = value;
        }

        public int getTime()
        {
            return time_;
        }

        public void setTime(int value)
        {
            time_ = value;
        }

        public String getContent()
        {
            return content_;
        }

        public void setContent(String value)
        {
            content_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
            os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            os.field(ID_TO, NAME_TO, to_, VARNAME_TO);
            os.field(ID_TOTOPICID, NAME_TOTOPICID, toTopicId_, VARNAME_TOTOPICID);
            os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            os.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            // content is written last, after time, in both XML and JSON.
            os.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // All seven fields are overwritten by the values the stream returns, and each read
            // starts from the field's current value.
            commentId_ = is.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
            from_ = is.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            to_ = is.field(ID_TO, NAME_TO, to_, VARNAME_TO);
            toTopicId_ = is.field(ID_TOTOPICID, NAME_TOTOPICID, toTopicId_, VARNAME_TOTOPICID);
            type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            content_ = is.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_COMMENTID, commentId_);
            os.write(NAME_FROM, from_);
            os.write(NAME_TO, to_);
            os.write(NAME_TOTOPICID, toTopicId_);
            os.write(NAME_TYPE, type_);
            os.write(NAME_TIME, time_);
            os.write(NAME_CONTENT, content_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            commentId_ = is.read(NAME_COMMENTID, commentId_);
            from_ = is.read(NAME_FROM, from_);
            to_ = is.read(NAME_TO, to_);
            toTopicId_ = is.read(NAME_TOTOPICID, toTopicId_);
            type_ = is.read(NAME_TYPE, type_);
            time_ = is.read(NAME_TIME, time_);
            content_ = is.read(NAME_CONTENT, content_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_COMMENTID, commentId_);
            dumper.write(NAME_FROM, from_);
            dumper.write(NAME_TO, to_);
            dumper.write(NAME_TOTOPICID, toTopicId_);
            dumper.write(NAME_TYPE, type_);
            dumper.write(NAME_TIME, time_);
            dumper.write(NAME_CONTENT, content_);
        }

        @Override
        public String getRootName()
        {
            // Returns comment, the same string as ELEMENTNAME_COMMENTLIST in the outer class.
            return "comment";
        }
    }
}

/*
 * Holds the reply to CC_ViewFriendHeadImage: the error data from IqErrorMsg, the addressee and a
 * list of HeadPicture entries. Each codec method calls the IqErrorMsg version first and then codes
 * to and the list, which keeps the inherited part ahead of the new values in every form. The class
 * does not override getRootName, so its root name is whatever IqErrorMsg or its ancestors return.
 * Each HeadPicture carries the owner, a picture id and the picture text.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.IqErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * The head pictures. (CC_ViewFriendHeadImage)
 */
public class ViewFriendHeadImageAck extends IqErrorMsg
{
    private static final long serialVersionUID = 3748067722301218936L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ViewFriendHeadImage;

    private static final int ID_TO = 1;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    private static final int ID_HEADPICTURES = 2;
    private static final String NAME_HEADPICTURES = "headpictures";
    private static final String VARNAME_HEADPICTURES = null;
    private static final String ELEMENTNAME_HEADPICTURES = "headpicture";

    /**
     * Null until set or decoded, and passed to attr, like from on the request side.
     */
    private String to_;
    /**
     * Null until set or decoded; the setter stores the caller's collection itself rather than a
     * copy.
     */
    private Collection<HeadPicture> headpictures_;

    public String getTo()
    {
        return to_;
    }

    public void setTo(String value)
    {
        to_ = value;
    }

    public Collection<HeadPicture> getHeadpictures()
    {
        return headpictures_;
    }

    public void setHeadpictures(Collection<HeadPicture> value)
    {
        headpictures_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // The superclass part goes first and decodeOne reads it first; moving either call alone
        // would put the two out of step.
        super.encodeOne(os);
        os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        // The list goes out under headpictures with each entry named headpicture, which equals
        // HeadPicture.getRootName; HeadPicture.class supplies the element type that the erased
        // Collection cannot.
        os.field(ID_HEADPICTURES, NAME_HEADPICTURES, headpictures_, VARNAME_HEADPICTURES, ELEMENTNAME_HEADPICTURES, HeadPicture.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        headpictures_ = is.field(ID_HEADPICTURES, NAME_HEADPICTURES, headpictures_, VARNAME_HEADPICTURES, ELEMENTNAME_HEADPICTURES, HeadPicture.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_TO, to_);
        // The JSON form writes the same two values after the inherited part and passes
        // HeadPicture.class for the list.
        os.write(NAME_HEADPICTURES, headpictures_, HeadPicture.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        to_ = is.read(NAME_TO, to_);
        headpictures_ = is.read(NAME_HEADPICTURES, headpictures_, HeadPicture.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_HEADPICTURES, headpictures_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    /**
     * A head picture (Base64) and whose it is.
     */
    public static class HeadPicture extends BaseObj
    {
        private static final long serialVersionUID = 2970127519547037400L;

        private static final int ID_FROM = 1;
        private static final String NAME_FROM = "from";
        private static final String VARNAME_FROM = null;

        private static final int ID_HEADID = 2;
        private static final String NAME_HEADID = "headid";
        private static final String VARNAME_HEADID = null;

        private static final int ID_PICTURE = 3;
        private static final String NAME_PICTURE = "picture";
        private static final String VARNAME_PICTURE = null;

        /**
         * From names whose picture this is; headid shares its name with the value in the request's
         * Item.
         */
        private String from_;
        private String headid_;
        /**
         * Holds the picture as a Base64 string per the class comment; it is stored and coded as
         * text, with no decoding here.
         */
        private String picture_;

        public String getFrom()
        {
            return from_;
        }

        public void setFrom(String value)
        {
            from_ = value;
        }

        public String getHeadid()
        {
            return headid_;
        }

        public void setHeadid(String value)
        {
            headid_ = value;
        }

        public String getPicture()
        {
            return picture_;
        }

        public void setPicture(String value)
        {
            picture_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // From and headid are passed to attr, while picture alone goes to field.
            os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            os.attr(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
            os.field(ID_PICTURE, NAME_PICTURE, picture_, VARNAME_PICTURE);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            headid_ = is.attr(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
            picture_ = is.field(ID_PICTURE, NAME_PICTURE, picture_, VARNAME_PICTURE);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_FROM, from_);
            os.write(NAME_HEADID, headid_);
            os.write(NAME_PICTURE, picture_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            // Reads in the same order encodeOne writes: from, headid, picture.
            from_ = is.read(NAME_FROM, from_);
            headid_ = is.read(NAME_HEADID, headid_);
            picture_ = is.read(NAME_PICTURE, picture_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_FROM, from_);
            dumper.write(NAME_HEADID, headid_);
            dumper.write(NAME_PICTURE, picture_);
        }

        @Override
        public String getRootName()
        {
            // Matches the element name headpicture that the outer class gives for its list.
            return "headpicture";
        }
    }
}

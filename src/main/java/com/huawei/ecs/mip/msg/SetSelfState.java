/*
 * Request that sets the user's own presence state, shaped as an "iq" root with type and from
 * attributes and a nested "query" child represented by the inner Query class. Query carries an
 * xmlns attribute plus show, status and an integer camera field, and every XML, JSON and dump
 * method handles them in that order. XML calls pass a numeric id, a name and a Key entry, whereas
 * JSON and the dumper use the name only. The command code is CC_SetPersonalState, which
 * SetSelfStateAck reports as well.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 *设置自己的呈现状态请求
 
 * @see SetSelfStateAck
 */
public class SetSelfState extends ArgMsg {
    private static final long serialVersionUID = 2811372299760146860L;

    /** 命令码 */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetPersonalState;

    /**
     * All three keys are null and are passed as the final argument of the XML attr and field calls
     * for type, from and query.
     */
    private static final class Key {
        public static String TYPE = null;

        public static String FROM = null;

        public static String QUERY = null;
    }

    /** 操作类型：获取(get)和设置(set) */
    private static final int ID_TYPE = 1;

    private static final String NAME_TYPE = "type";

    /**
     * Defaults to "set"; decoding into a new object hands this value to the stream as the type's
     * present value.
     */
    private String type_ = "set";

    public String getType() {
        return type_;
    }

    public void setType(String type) {
        this.type_ = type;
    }

    /** 用户帐号 */
    private static final int ID_FROM = 2;

    private static final String NAME_FROM = "from";

    private String from_;

    public String getFrom() {
        return from_;
    }

    public void setFrom(String from) {
        this.from_ = from;
    }

    /** query */
    private static final int ID_QUERY = 3;

    private static final String NAME_QUERY = "query";

    private Query query_;

    public Query getQuery() {
        return query_;
    }

    public void setQuery(Query query) {
        this.query_ = query;
    }

    /**
     * Nested query payload whose root is "query"; its ids 1 to 4 are numbered separately from the
     * outer class's ids 1 to 3.
     */
    public static class Query extends BaseObj {

        private static final long serialVersionUID = 4789148527138293977L;

        private static final class Key {
            public static String XMLNS = null;

            public static String SHOW = null;

            public static String STATUS = null;

            public static String CAMERA = null;
        }

        /** xmlns */
        private static final int ID_XMLNS = 1;

        private static final String NAME_XMLNS = "xmlns";

        private String xmlns_ = "jabber:iq:presence";

        public String getXmlns() {
            return xmlns_;
        }

        public void setXmlns(String xmlns) {
            this.xmlns_ = xmlns;
        }

        /** show元素 */
        private static final int ID_SHOW = 2;

        private static final String NAME_SHOW = "show";

        private String show_;

        public String getShow() {
            return show_;
        }

        public void setShow(String show) {
            this.show_ = show;
        }

        /** status元素 */
        private static final int ID_STATUS = 3;

        private static final String NAME_STATUS = "status";

        private String status_;

        public String getStatus() {
            return status_;
        }

        public void setStatus(String status) {
            this.status_ = status;
        }

        private static final int ID_CAMERA = 4;

        private static final String NAME_CAMERA = "camera";

        /** camera 摄像头状态，默认为1 */
        private int camera_ = 1;

        public int getCamera() {
            return camera_;
        }

        public void setCamera(int camera) {
            this.camera_ = camera;
        }

        /**
         * Camera is boxed with Integer.valueOf because the stream calls take it as an object,
         * while show and status go through as strings. None of these fields is given an extra true
         * argument.
         */
        @Override
        public void encodeOne(XmlOutputStream xos) {
            xos.attr(ID_XMLNS, NAME_XMLNS, xmlns_, Key.XMLNS);
            xos.field(ID_SHOW, NAME_SHOW, show_, Key.SHOW);
            xos.field(ID_STATUS, NAME_STATUS, status_, Key.STATUS);
            xos.field(ID_CAMERA, NAME_CAMERA, Integer.valueOf(camera_), Key.CAMERA);
        }

        /**
         * Decoding assigns the stream's result straight back to the primitive camera_, which is
         * passed its current value in boxed form (1 on a fresh object).
         */
        @Override
        public void decodeOne(XmlInputStream xis) throws XmlCodecException {
            xmlns_ = xis.attr(ID_XMLNS, NAME_XMLNS, xmlns_, Key.XMLNS);
            show_ = xis.field(ID_SHOW, NAME_SHOW, show_, Key.SHOW);
            status_ = xis.field(ID_STATUS, NAME_STATUS, status_, Key.STATUS);
            camera_ = xis.field(ID_CAMERA, NAME_CAMERA, Integer.valueOf(camera_), Key.CAMERA);
        }

        @Override
        public void encodeOne(JsonOutStream jos) {
            jos.write(NAME_XMLNS, xmlns_);
            jos.write(NAME_SHOW, show_);
            jos.write(NAME_STATUS, status_);
            jos.write(NAME_CAMERA, Integer.valueOf(camera_));
        }

        @Override
        public void decodeOne(JsonInStream jis) throws JsonCodecException {
            xmlns_ = jis.read(NAME_XMLNS, xmlns_);
            show_ = jis.read(NAME_SHOW, show_);
            status_ = jis.read(NAME_STATUS, status_);
            camera_ = jis.read(NAME_CAMERA, Integer.valueOf(camera_));
        }

        /**
         * Here camera_ is written as a plain int, with no boxing.
         */
        @Override
        public void dumpOne(Dumper dp) {
            dp.write(NAME_XMLNS, xmlns_);
            dp.write(NAME_SHOW, show_);
            dp.write(NAME_STATUS, status_);
            dp.write(NAME_CAMERA, camera_);
        }

        @Override
        public String getRootName() {
            return ROOT_NAME;
        }

        private static final String ROOT_NAME = "query";

    }

    /**
     * Type and from go out as attributes ahead of the query child, and decodeOne reads them in
     * that order.
     */
    @Override
    public void encodeOne(XmlOutputStream xos) {
        xos.attr(ID_TYPE, NAME_TYPE, type_, Key.TYPE);
        xos.attr(ID_FROM, NAME_FROM, from_, Key.FROM);
        xos.field(ID_QUERY, NAME_QUERY, query_, Key.QUERY, Query.class);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        type_ = xis.attr(ID_TYPE, NAME_TYPE, type_, Key.TYPE);
        from_ = xis.attr(ID_FROM, NAME_FROM, from_, Key.FROM);
        query_ = xis.field(ID_QUERY, NAME_QUERY, query_, Key.QUERY, Query.class);
    }

    @Override
    public void encodeOne(JsonOutStream jos) {
        jos.write(NAME_TYPE, type_);
        jos.write(NAME_FROM, from_);
        jos.write(NAME_QUERY, query_, Query.class);
    }

    /**
     * A fresh instance enters the read with type "set" and with from and query null, since each
     * read receives the present value.
     */
    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        type_ = jis.read(NAME_TYPE, type_);
        from_ = jis.read(NAME_FROM, from_);
        query_ = jis.read(NAME_QUERY, query_, Query.class);
    }

    /**
     * The dump passes query_ without the Query class that the encoders supply.
     */
    @Override
    public void dumpOne(Dumper dp) {
        dp.write(NAME_TYPE, type_);
        dp.write(NAME_FROM, from_);
        dp.write(NAME_QUERY, query_);
    }

    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * Returns the literal "iq" rather than a ROOT_NAME constant; the nested Query still reports
     * "query".
     */
    @Override
    public String getRootName() {
        return "iq";
    }

}

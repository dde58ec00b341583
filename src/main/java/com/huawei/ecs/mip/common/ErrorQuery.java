/*
 * Defines a serializable query message that carries a type string and a nested Error, which holds
 * an integer code and a text. Both levels provide XML, JSON and dump codecs. Each codec method
 * handles only the fields of its own class and passes the nested Error to the stream together with
 * Error.class. Encoders and decoders name fields by the same constants in the same order. A field
 * added to one method has to be added to its counterpart and to dumpOne, or a round trip loses it.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * The root name is "query" here, while the nested Error reports "error", which is also the field
 * name it is written under.
 */
public class ErrorQuery extends BaseObj {

    /**
     * builtin serial id.
     */
    private static final long serialVersionUID = -1087579043151693966L;

    //============================================================
    // fields
    //============================================================

    /**
     * type
     */
    private String type_;

    /**
     * error
     */
    private Error error_;

    public String getType() {
        return type_;
    }

    public void setType(String type_) {
        this.type_ = type_;
    }

    public Error getError() {
        return error_;
    }

    public void setError(Error error_) {
        this.error_ = error_;
    }

    //============================================================
    // codec
    //============================================================

    private static final int ID_TYPE = -1, ID_ERROR = -2;

    /**
     * These names are shared by the XML, JSON and dump paths, so renaming one changes the output
     * of every codec at once.
     */
    private static final String NAME_TYPE = "type", NAME_ERROR = "error";

    private static final String VARNAME_TYPE = null, VARNAME_ERROR = null;

    @Override
    public void encodeOne(XmlOutputStream stream) {
        // type goes through the stream's attr call and error through field with its class.
        // decodeOne reads them back with the same calls, IDs and names, so the two methods must
        // stay paired.
        stream.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        stream.field(ID_ERROR, NAME_ERROR, error_, VARNAME_ERROR, Error.class);
    }

    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException {
        // Each read passes the current value in and stores the value returned, so the field is
        // replaced by whatever the stream yields for that ID and name.
        type_ = stream.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        error_ = stream.field(ID_ERROR, NAME_ERROR, error_, VARNAME_ERROR, Error.class);
    }

    @Override
    public void encodeOne(JsonOutStream stream) {
        stream.write(NAME_TYPE, type_);
        stream.write(NAME_ERROR, error_, Error.class);
    }

    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException {
        // The JSON path identifies fields by name only; the negative IDs play no part here.
        type_ = stream.read(NAME_TYPE, type_);
        error_ = stream.read(NAME_ERROR, error_, Error.class);
    }

    @Override
    public void dumpOne(Dumper dumper) {
        dumper.write(NAME_TYPE, type_);
        // The nested Error is handed to the dumper as a whole, without a class argument.
        dumper.write(NAME_ERROR, error_);
    }

    @Override
    public String getRootName() {
        return "query";
    }

    //============================================================
    // nest class
    //============================================================

    public static class Error extends BaseObj {

        /**
         * builtin serial id.
         */
        private static final long serialVersionUID = 5517469989234856794L;

        //============================================================
        // fields
        //============================================================

        /**
         * code
         */
        private int code_ = 0;

        /**
         * text
         */
        private String text_;

        public int getCode() {
            return code_;
        }

        public void setCode(int code_) {
            this.code_ = code_;
        }

        public String getText() {
            return text_;
        }

        public void setText(String text_) {
            this.text_ = text_;
        }

        //============================================================
        // codec
        //============================================================

        private static final int ID_CODE = -1, ID_TEXT = -2;

        /**
         * The nested class reuses the IDs -1 and -2 of the outer class for its own fields.
         */
        private static final String NAME_CODE = "code", NAME_TEXT = "text";

        private static final String VARNAME_CODE = null, VARNAME_TEXT = null;

        @Override
        public void encodeOne(XmlOutputStream stream) {
            // code_ is a primitive int, so it is boxed with Integer.valueOf before going to the
            // stream. An Error whose code was never set still writes 0.
            stream.attr(ID_CODE, NAME_CODE, Integer.valueOf(code_), VARNAME_CODE);
            stream.field(ID_TEXT, NAME_TEXT, text_, VARNAME_TEXT);
        }

        @Override
        public void decodeOne(XmlInputStream stream) throws XmlCodecException {
            // The current code is passed in boxed, and the result is unboxed straight back into
            // the int field.
            code_ = stream.attr(ID_CODE, NAME_CODE, Integer.valueOf(code_), VARNAME_CODE);
            text_ = stream.field(ID_TEXT, NAME_TEXT, text_, VARNAME_TEXT);
        }

        @Override
        public void encodeOne(JsonOutStream stream) {
            // The JSON path boxes the code the same way, so code and text are written under their
            // names in that order.
            stream.write(NAME_CODE, Integer.valueOf(code_));
            stream.write(NAME_TEXT, text_);
        }

        @Override
        public void decodeOne(JsonInStream stream) throws JsonCodecException {
            code_ = stream.read(NAME_CODE, Integer.valueOf(code_));
            text_ = stream.read(NAME_TEXT, text_);
        }

        @Override
        public void dumpOne(Dumper dumper) {
            // The dumper takes the raw int with no boxing, unlike the XML and JSON paths.
            dumper.write(NAME_CODE, code_);
            dumper.write(NAME_TEXT, text_);
        }

        @Override
        public String getRootName() {
            return "error";
        }
    }
}

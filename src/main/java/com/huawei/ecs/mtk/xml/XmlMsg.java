/*
 * Sample message that holds each value kind the XML streams handle. Booleans and chars travel as
 * attributes; numbers, a string and a byte array travel as child elements. It also carries a list
 * of integers, a list of nested messages and an optional parent message. The level constructor
 * builds a recursive tree of predictable values, and decode and encode use matching names and
 * ordinals so an instance can be written and read back. equals reports which field differed first.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

class XmlMsg implements XmlCodecInterface {
    private boolean boolValue_;
    private char charValue_;
    private byte byteValue_;
    private short shortValue_;
    private int intValue_;
    private long longValue_;

    private float floatValue_;
    private double doubleValue_;
    private String stringValue_;
    private byte[] bytesValue_;

    private Collection<Integer> intsValue_;
    private Collection<XmlMsg> children_;
    /**
     * Set only by the two-argument constructor or by decode. Children created inside the
     * constructor get no parent.
     */
    private XmlMsg parent_;

    /**
     * Every field keeps its Java default: false, zero or null.
     */
    public XmlMsg() {}

    public XmlMsg(int level) {
        this(level, null);
    }

    /**
     * Worked example for level 2: bool true, char 'C', byte 2, short 12, int 22, long 32, float
     * 42.0, double 52.0.
     */
    public XmlMsg(int level, XmlMsg parent) {
        this.boolValue_ = level == 0 ? false : true;
        this.charValue_ = (char)('A' + level);
        this.byteValue_ = (byte)level;
        this.shortValue_ = (short)(10 + level);
        this.intValue_ = 20 + level;
        this.longValue_ = 30 + level;
        this.floatValue_ = 40 + level;
        this.doubleValue_ = 50 + level;
        this.stringValue_ = "HELLO, WORLD!";

        // The array holds 33 bytes. Each starts at zero and becomes byteValue_ + i, so level 2
        // gives 2, 3, ..., 34.
        this.bytesValue_ = new byte[11 + 22];
        for (int i = 0; i < bytesValue_.length; i++) {
            bytesValue_[i] += byteValue_ + i;
        }

        // Level 0 stops the recursion and leaves ints and children null. Level n loops n times.
        // Each pass doubles the string, so 13 chars become 52 at level 2; ints gets 100 to
        // 100+n-1; and one child of level n-1 is added. Level 2 therefore has two level-1
        // children, each with one level-0 child.
        if (level > 0) {
            this.intsValue_ = new ArrayList<Integer>();
            this.children_ = new ArrayList<XmlMsg>();
            for (int i = 0; i < level; i++) {
                this.stringValue_ += this.stringValue_;
                this.intsValue_.add(100 + i);
                this.children_.add(new XmlMsg(level - 1));
            }
        }

        this.parent_ = parent;
    }

    @Override
    public void decode(XmlInputStream input) throws XmlCodecException {
        input.enter(this, "XmlSampleMsg");
        // Names and ordinals match encode one for one, so any rename must be made in both. Each
        // current value serves as the default, so an absent item keeps what the object already
        // holds.
        this.boolValue_ = input.attr(1, "bool", this.boolValue_, null);
        this.charValue_ = input.attr(2, "char", this.charValue_, null);

        this.byteValue_ = input.field(3, "byte", this.byteValue_, null);
        this.shortValue_ = input.field(4, "short", this.shortValue_, null);
        this.intValue_ = input.field(5, "int", this.intValue_, null);
        this.longValue_ = input.field(6, "long", this.longValue_, null);

        this.floatValue_ = input.field(7, "float", this.floatValue_, null);
        this.doubleValue_ = input.field(8, "double", this.doubleValue_, null);
        this.stringValue_ = input.field(9, "string", stringValue_, null);
        this.bytesValue_ = input.field(10, "bytes", bytesValue_, null);

        // No element name is passed: every child of the ints wrapper is read as an Integer,
        // whatever encode named it.
        this.intsValue_ = input.field(11, "ints", intsValue_, null, null, Integer.class);
        // children_ is passed as def, so an existing list is cleared and refilled in place rather
        // than replaced.
        this.children_ = input.field(12, "children", children_, null, null, XmlMsg.class);
        this.parent_ = input.field(13, "parent", parent_, null, XmlMsg.class);
        input.leave();
    }

    @Override
    public void encode(XmlOutputStream output) {
        output.enter(this, "XmlSampleMsg");
        output.attr(1, "bool", this.boolValue_, "boolValue");
        output.attr(2, "char", this.charValue_, "charValue");

        output.field(3, "byte", this.byteValue_, "byteValue");
        output.field(4, "short", this.shortValue_, "shortValue");
        output.field(5, "int", this.intValue_, "intValue");
        output.field(6, "long", this.longValue_, "longValue");

        output.field(7, "float", this.floatValue_, "floatValue");
        output.field(8, "double", this.doubleValue_, "doubleValue");
        output.field(9, "string", stringValue_, "stringValue");
        output.field(10, "bytes", bytesValue_, null);

        // Each integer is written under an element named int inside the ints wrapper.
        output.field(11, "ints", intsValue_, null, "int", Integer.class);
        output.field(12, "children", children_, null, null, XmlMsg.class);
        output.field(13, "parent", parent_, null, XmlMsg.class);
        output.leave();
    }

    @Override
    public void dump(Dumper output) {
        output.enter(this.getClass().getName());
        output.write("bool", boolValue_);
        output.write("char", charValue_);
        output.write("byte", byteValue_);
        output.write("short", shortValue_);
        output.write("int", intValue_);
        output.write("long", longValue_);
        output.write("float", floatValue_);
        output.write("double", doubleValue_);
        output.write("string", stringValue_);
        output.write("bytes", bytesValue_);
        output.write("ints", intsValue_);
        output.write("children", children_);
        output.write("parent", parent_);
        output.leave();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the same thirteen fields that equals compares, using the multiplier 31. 1231 and
        // 1237 are the constants Boolean.hashCode uses.
        result = prime * result + (this.boolValue_ ? 1231 : 1237);
        result = prime * result + this.byteValue_;
        result = prime * result + Arrays.hashCode(this.bytesValue_);
        result = prime * result + this.charValue_;
        result = prime * result + ((children_ == null) ? 0 : this.children_.hashCode());
        long temp;
        temp = Double.doubleToLongBits(this.doubleValue_);
        // Folds the double's 64 bits into an int by xoring the high and low halves, the same way
        // Double.hashCode does.
        result = prime * result + (int)(temp ^ (temp >>> 32));
        result = prime * result + Float.floatToIntBits(this.floatValue_);
        result = prime * result + this.intValue_;
        result = prime * result + ((intsValue_ == null) ? 0 : this.intsValue_.hashCode());
        result = prime * result + (int)(this.longValue_ ^ (this.longValue_ >>> 32));
        result = prime * result + ((parent_ == null) ? 0 : this.parent_.hashCode());
        result = prime * result + this.shortValue_;
        result = prime * result + ((stringValue_ == null) ? 0 : this.stringValue_.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // 定位出来差异项便不用单步调试了
        int diffType = 0;
        if (obj == this) return true;
        if (obj == null) return false;
        if (!(obj instanceof XmlMsg)) return false;
        XmlMsg other = (XmlMsg)obj;
        // The loop body runs once. break skips to return true; any mismatch prints its diffType,
        // which is the field's ordinal from 1 to 13, and returns false. Fields are checked in
        // ordinal order, so only the first difference is reported.
        do {
            if (this.boolValue_ != other.boolValue_) {
                diffType = 1;
            } else if (this.charValue_ != other.charValue_) {
                diffType = 2;
            } else if (this.byteValue_ != other.byteValue_) {
                diffType = 3;
            } else if (this.shortValue_ != other.shortValue_) {
                diffType = 4;
            } else if (this.intValue_ != other.intValue_) {
                diffType = 5;
            } else if (this.longValue_ != other.longValue_) {
                diffType = 6;
            } else if (this.floatValue_ != other.floatValue_) {
                diffType = 7;
            } else if (this.doubleValue_ != other.doubleValue_) {
                diffType = 8;
            } else if (!Util.objectEquals(stringValue_, other.stringValue_)) {
                diffType = 9;
            } else if (!com.huawei.ecs.mtk.util.Arrays.bytesEqual(this.bytesValue_, other.bytesValue_)) {
                diffType = 10;
            } else if (!Util.objectEquals(intsValue_, other.intsValue_)) {
                diffType = 11;
            } else if (!Util.objectEquals(this.children_, other.children_)) {
                diffType = 12;
            } else if (!Util.objectEquals(parent_, other.parent_)) {
                diffType = 13;
            } else {
                break;
            }
            System.out.println("diffType = " + diffType);
            return false;
        } while (false);
        return true;
    }

    public String toXml() {
        XmlOutputStream os = new XmlOutputStream();
        // Renders through a fresh XmlOutputStream; toString differs only in which output method
        // produces the text.
        os.write(this);
        return os.toXml();
    }

    @Override
    public String toString() {
        XmlOutputStream os = new XmlOutputStream();
        os.write(this);
        return os.toString();
    }
}

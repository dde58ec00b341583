/*
 * Sample PmlCodecInterface type that exercises PML encoding and decoding with one field of each
 * primitive kind, a string, a byte array, an integer collection, a tree of children and a parent
 * link. The int constructor builds a deterministic tree that grows with the loop count. encode and
 * decode use the same keys in the same order, and equals compares field by field. testExample_i
 * builds samples, round-trips them through PmlOutStream and PmlInStream text, checks the results
 * and prints every stage to standard output.
 */
package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.util.Arrays;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.util.ArrayList;
import java.util.Collection;

public class PmlZample implements PmlCodecInterface {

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

    /**
     * Null for loop 0 or the no-argument constructor, and encode then omits the key.
     */
    private Collection<PmlZample> children_;
    private PmlZample parent_;

    public PmlZample() {
    }

    /**
     * Every value derives from loop; for loop 2 the result is bool true, char 'C', byte 2, short
     * 12, int 22, long 32, float 42.0, double 52.0, bytes 2 to 34, ints [100, 101], and two loop 1
     * children, each with one loop 0 child.
     */
    public PmlZample(int loop) {
        this(loop, null);
    }

    /**
     * Only the top instance receives parent; the children use the one-argument constructor, so
     * their parent_ stays null.
     */
    public PmlZample(int loop, PmlZample parent) {
        boolValue_ = loop != 0;
        charValue_ = (char)(65 + loop); // 65 = 'A'

        // The cast keeps the low 8 bits, so loop 200 stores -56, and lv seeds the byte array
        // below.
        byte lv = byteValue_ = (byte)loop;
        shortValue_ = (short)(10 + loop);
        intValue_ = 20 + loop;
        longValue_ = 30 + loop;

        floatValue_ = 40 + loop;
        doubleValue_ = 50 + loop;
        stringValue_ = "(HELLO!)'(:WORLD:)'\"^\"";

        bytesValue_ = new byte[33];
        // Elements wrap past 127: with loop 100, element 28 is (byte)128, which is -128.
        for (int i = 0; i < bytesValue_.length; ++i) {
            bytesValue_[i] = (byte)(lv + i);
        }

        // Loop n adds n children of loop n - 1, so loop 3 yields 1 + 3 + 6 + 6 = 16 objects in
        // all.
        if (loop > 0) {
            intsValue_ = new ArrayList<Integer>();
            children_ = new ArrayList<PmlZample>();
            for (int i = 0; i < loop; ++i) {
                stringValue_ += "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!";
                intsValue_.add(100 + i);
                children_.add(new PmlZample(loop - 1));
            }
        }
        parent_ = parent;
    }

    /**
     * Reads the keys that encode writes, passing each current field as the second argument; the
     * Class arguments tell the stream to build Integer and PmlZample elements.
     */
    @Override
    public void decode(PmlInStream is) throws CodecException {
        boolValue_ = is.read("bool", boolValue_);
        charValue_ = is.read("char", charValue_);

        byteValue_ = is.read("byte", byteValue_);
        shortValue_ = is.read("short", shortValue_);
        intValue_ = is.read("int", intValue_);
        longValue_ = is.read("long", longValue_);

        floatValue_ = is.read("float", floatValue_);
        doubleValue_ = is.read("double", doubleValue_);
        stringValue_ = is.read("string", stringValue_);

        bytesValue_ = is.read("bytes", bytesValue_);
        intsValue_ = is.read("ints", intsValue_, Integer.class);
        children_ = is.read("children", children_, PmlZample.class);
        parent_ = is.read("parent", parent_, PmlZample.class);
    }

    /**
     * Primitives box to the wrapper overloads, and PmlOutStream skips null collections and a null
     * parent, so a loop 0 sample writes no ints, children or parent keys.
     */
    @Override
    public void encode(PmlOutStream os) {
        os.write("bool", boolValue_);
        os.write("char", charValue_);

        os.write("byte", byteValue_);
        os.write("short", shortValue_);
        os.write("int", intValue_);
        os.write("long", longValue_);

        os.write("float", floatValue_);
        os.write("double", doubleValue_);
        os.write("string", stringValue_);

        os.write("bytes", bytesValue_);
        os.write("ints", intsValue_);
        os.write("children", children_);
        os.write("parent", parent_);
    }

    @Override
    public void dump(Dumper d) {
        d.enter(this.getClass().getName());
        d.write("bool", boolValue_);
        d.write("char", charValue_);

        d.write("byte", byteValue_);
        d.write("short", shortValue_);
        d.write("int", intValue_);
        d.write("long", longValue_);

        d.write("float", floatValue_);
        d.write("double", doubleValue_);
        d.write("string", stringValue_);

        d.write("bytes", bytesValue_);
        d.write("ints", intsValue_);
        d.write("children", children_);
        d.write("parent", parent_);
        d.leave();
    }

    @Override
    public int hashCode() { return super.hashCode(); }

    /**
     * After the identity, null and type checks, any differing field throws an Error naming that
     * field, so a field mismatch never returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {return true;}
        if (o == null) {return false;}
        if (!(o instanceof PmlZample)) {return false;}
        PmlZample other = (PmlZample)o;
        if (boolValue_ != other.boolValue_) { throw new Error("boolValue"); }
        if (charValue_ != other.charValue_) { throw new Error("charValue_"); }
        if (byteValue_ != other.byteValue_) { throw new Error("byteValue_"); }
        if (shortValue_ != other.shortValue_) { throw new Error("shortValue_"); }
        if (intValue_ != other.intValue_) { throw new Error("intValue_"); }
        if (longValue_ != other.longValue_) { throw new Error("longValue_"); }
        if (floatValue_ != other.floatValue_) { throw new Error("floatValue_"); }
        if (doubleValue_ != other.doubleValue_) { throw new Error("doubleValue_"); }
        if (!Util.objectEquals(stringValue_, other.stringValue_)) { throw new Error("stringValue_"); }
        if (!Arrays.bytesEqual(bytesValue_, other.bytesValue_)) { throw new Error("bytesValue_"); }
        if (!Util.objectEquals(intsValue_, other.intsValue_)) { throw new Error("intsValue_"); }
        if (!Util.objectEquals(children_, other.children_)) { throw new Error("children_"); }
        if (!Util.objectEquals(parent_, other.parent_)) { throw new Error("parent_"); }
        return true;
    }

    /**
     * Encodes into a fresh unnamed stream and renders compact text; toFormattedPml differs only in
     * the final rendering call.
     */
    public String toPml() {
        PmlOutStream os = new PmlOutStream();
        encode(os);
        return os.toPml();
    }

    public String toFormattedPml() {
        PmlOutStream os = new PmlOutStream();
        encode(os);
        return os.toFormattedPml();
    }

    public String toString() { return Dumper.print(this); }

    /**
     * Prints the stack trace of any exception instead of passing it on.
     */
    static public void testExample(String[] args) {
        try {
            testExample_i(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static public void testExample_i(String[] args) throws CodecException {
        PmlZample m0 = new PmlZample(); p("m0", m0); p("m0.pml", m0.toFormattedPml());
        PmlZample m1 = new PmlZample(1); p("m1", m1); p("m1.pml", m1.toFormattedPml());
        PmlZample m2 = new PmlZample(2); p("m2", m2); p("m2.pml", m2.toFormattedPml());
        // m3 gets m1 as its parent, so the decode round trip below also covers the parent link.
        PmlZample m3 = new PmlZample(3, m1); p("m3", m3); p("m3.pml", m3.toFormattedPml());

        PmlInStream is = new PmlInStream(m3.toFormattedPml());
        PmlZample m3new = new PmlZample();
        m3new.decode(is);
        p("m3new", m3new);
        ensure(Util.objectEquals(m3new, m3), "m3new == m3");

        String m0OldPml = m0.toPml(); p("m0OldPml", m0OldPml);
        p("m0Parsed", new PmlInStream(m0OldPml).toPml());
        String m1OldPml = m1.toPml(); p("m1OldPml", m1OldPml);
        p("m1Parsed", new PmlInStream(m1OldPml).toPml());

        // These checks compare compact text re-emitted after parsing with the original, so they
        // pass only if parsing and rendering keep keys and their order unchanged.
        String m2OldPml = m2.toPml(); p("m2OldPml", m2OldPml);
        PmlInStream m2PisNew = new PmlInStream(m2OldPml); p("m2Parsed", m2PisNew.toPml());
        ensure(m2PisNew.toPml().equals(m2OldPml), "m2Parsed == m2OldPml");

        String m3OldPml = m3.toPml(); p("m3OldPml", m3OldPml);
        String m3NewPml = new PmlInStream(m3OldPml).toPml(); p("m3NewPml", m3NewPml);
        ensure(m3NewPml.equals(m3OldPml), "m3NewPml == m3OldPml");

        PmlOutStream posRoot = new PmlOutStream();
        posRoot.name("root");
        posRoot.write("child1", 100);
        posRoot.write("child2", true);
        posRoot.write("child3", "hello!");
        posRoot.write("child4", "\ufffd\ufffd\ufffd!");
        posRoot.write("child5", "(\"':*^v^*:'\")");
        posRoot.write("child6", new byte[4]);
        p("posRoot", posRoot);
        // Wraps posRoot's child7 Unit, so these writes show up under child7 when posRoot is
        // printed again.
        PmlOutStream posChild = new PmlOutStream(posRoot.at("child7"));
        posChild.write("name", "Zhang");
        posChild.write("age", 30);
        posChild.write("male", true);
        p("posRoot", posRoot);

        // Each read passes a default as its second argument; the byte[] cast selects the array
        // overload for a null default.
        PmlInStream pisRoot = new PmlInStream(posRoot.toPml());
        p("pisRoot", pisRoot);
        p("pisRoot.child1", pisRoot.read("child1", 1));
        p("pisRoot.child2", pisRoot.read("child2", false));
        p("pisRoot.child3", pisRoot.read("child3", ""));
        p("pisRoot.child4", pisRoot.read("child4", ""));
        p("pisRoot.child5", pisRoot.read("child5", ""));
        p("pisRoot.child6", pisRoot.read("child6", (byte[])null));
        p("pisRoot.child7.name", pisRoot.get("child7").get("name").read(""));
        p("pisRoot.child7.age", pisRoot.get("child7").get("age").read(0));
        p("pisRoot.child7.male", pisRoot.get("child7").get("male").read(false));
    }

    /**
     * Prints success or failure instead of throwing.
     */
    static public void ensure(boolean b, String name) {
        p(name, (b ? "success" : "failure"));
    }

    /**
     * Prints the name and the Dumper rendering of the value to standard output.
     */
    static public <T> void p(String name, T value) {
        System.out.println(name + " = " + Dumper.print(value));
    }
}

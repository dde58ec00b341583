/*
 * Builds an XML node tree from objects by serving as the writing side of a CodecStream. A
 * Codecable's traverse, or an XmlCodecInterface's encode, receives this stream; the io overloads
 * route each value through field, which writes it into a child element of the wrapped node, while
 * attr writes attributes and content writes the node's own text. All state is the single node_,
 * whose dumping mode is read on every write. In mode 1, null values are replaced by defaults or
 * created objects, so every field still appears. In mode 3, values flagged encrypted become
 * Node.protectedString placeholders. The finished tree is read out through toXml, toFormatted or
 * encode.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class XmlOutputStream implements Dumpable, CodecStream {
    /**
     * The tree every write lands in; node() replaces a null here, for example after the Node
     * constructor was given null, with an empty Node.
     */
    private Node node_;

    public XmlOutputStream() {
        node_ = new Node();
    }

    /**
     * The mode set here is read back on every attr, field, content and collection write to decide
     * how nulls and encrypted values are treated.
     */
    public XmlOutputStream(int dumping) {
        node_ = new Node();
        node_.dumping(dumping);
    }

    public XmlOutputStream(String name) {
        node_ = new Node(name);
    }

    public XmlOutputStream(Node xml) {
        node_ = xml;
    }

    /**
     * Creates the node on first use, so callers of node() never receive null.
     */
    public Node node() {
        if (node_ == null)
            node_ = new Node();
        return node_;
    }

    /**
     * True only when the mode is 1; in that mode a null value is written as a default instead of
     * being skipped.
     */
    public boolean dumping() {
        return node().dumping() == 1;
    }

    /**
     * True only when the mode is 3; in that mode non-null values flagged encrypted are written as
     * Node.protectedString placeholders.
     */
    public boolean dumpingLog() {
        return node().dumping() == 3;
    }

    public void dumping(int dm) {
        node().dumping(dm);
    }

    public Attr attr(String name) {
        return node().attr(name);
    }

    public Node child(String name) {
        return node().child(name);
    }

    /**
     * Sets the name only while the node is still unnamed, so a second object written into the same
     * stream keeps the first name; obj is not used.
     */
    public void enter(Object obj, String name) {
        if (name != null && name.length() != 0 && node_.nameIsEmpty())
            node_.setName(name);
    }

    public void leave() {
    }

    /**
     * Every typed attr overload follows the same order: in mode 1 a null becomes a default (false,
     * a space, zero, Time.epoch(), an empty string or an empty array), then any non-null value is
     * written to the attribute called name. Outside mode 1 a null writes nothing, so the attribute
     * is absent rather than empty. sid and label are not used.
     */
    public void attr(int sid, String name, Boolean value, String label) {
        if (value == null && dumping())
            value = false;
        if (value != null)
            attr(name).write(value);
    }

    public void attr(int sid, String name, Character value, String label) {
        if (value == null && dumping())
            value = ' ';
        if (value != null)
            attr(name).write(value);
    }

    public void attr(int sid, String name, Byte value, String label) {
        if (value == null && dumping())
            value = 0;
        if (value != null)
            attr(name).write(value);
    }

    public void attr(int sid, String name, Short value, String label) {
        if (value == null && dumping())
            value = 0;
        if (value != null)
            attr(name).write(value);
    }

    public void attr(int sid, String name, Integer value, String label) {
        if (value == null && dumping())
            value = 0;
        if (value != null)
            attr(name).write(value);
    }

    public void attr(int sid, String name, Long value, String label) {
        if (value == null && dumping())
            value = (long) 0;
        if (value != null)
            attr(name).write(value);
    }

    public void attr(int sid, String name, Float value, String label) {
        if (value == null && dumping())
            value = (float) 0;
        if (value != null)
            attr(name).write(value);
    }

    public void attr(int sid, String name, Double value, String label) {
        if (value == null && dumping())
            value = (double) 0;
        if (value != null)
            attr(name).write(value);
    }

    public void attr(int sid, String name, Time value, String label) {
        if (value == null && dumping())
            value = Time.epoch();
        if (value != null)
            attr(name).write(value);
    }

    public void attr(int sid, String name, String value, String label) {
        if (value == null && dumping())
            value = "";
        if (value != null)
            attr(name).write(value);
    }

    /**
     * In mode 3 a non-null encrypted value is replaced by Node.protectedString of its length from
     * Util.size, so the text itself is not written. Every other case, including a null value,
     * falls through to the plain overload and its mode 1 default.
     */
    public void attr(int sid, String name, String value, String label, boolean encrypted) {
        if (dumpingLog() && encrypted && value != null)
            attr(name).write(Node.protectedString(Util.size(value)));
        else
            attr(sid, name, value, label);
    }

    public void attr(int sid, String name, byte[] value, String label) {
        if (value == null && dumping())
            value = new byte[0];
        if (value != null)
            attr(name).write(value);
    }

    public void attr(int sid, String name, byte[] value, String label, boolean encrypted) {
        if (dumpingLog() && encrypted && value != null)
            attr(name).write(Node.protectedString(Util.size(value)));
        else
            attr(sid, name, value, label);
    }

    /**
     * The field overloads use the same null rules as attr, but each value goes into the child
     * element called name instead of an attribute.
     */
    public void field(int sid, String name, Boolean value, String label) {
        if (value == null && dumping())
            value = false;
        if (value != null)
            child(name).write(value);
    }

    public void field(int sid, String name, Character value, String label) {
        if (value == null && dumping())
            value = ' ';
        if (value != null)
            child(name).write(value);
    }

    public void field(int sid, String name, Byte value, String label) {
        if (value == null && dumping())
            value = 0;
        if (value != null)
            child(name).write(value);
    }

    public void field(int sid, String name, Short value, String label) {
        if (value == null && dumping())
            value = 0;
        if (value != null)
            child(name).write(value);
    }

    public void field(int sid, String name, Integer value, String label) {
        if (value == null && dumping())
            value = 0;
        if (value != null)
            child(name).write(value);
    }

    public void field(int sid, String name, Long value, String label) {
        if (value == null && dumping())
            value = (long) 0;
        if (value != null)
            child(name).write(value);
    }

    public void field(int sid, String name, Float value, String label) {
        if (value == null && dumping())
            value = (float) 0;
        if (value != null)
            child(name).write(value);
    }

    public void field(int sid, String name, Double value, String label) {
        if (value == null && dumping())
            value = (double) 0;
        if (value != null)
            child(name).write(value);
    }

    public void field(int sid, String name, Time value, String label) {
        if (value == null && dumping())
            value = Time.epoch();
        if (value != null)
            child(name).write(value);
    }

    /**
     * In mode 1 a null enum becomes whatever Util.findCommonEnum returns for cls.
     */
    public <E extends Enum<E> & EnumInterface<E>> void field(int sid, String name, E value, String label, Class<E> cls) {
        if (value == null && dumping())
            value = Util.findCommonEnum(cls);
        if (value != null)
            child(name).write(value);
    }

    public void field(int sid, String name, String value, String label) {
        if (value == null && dumping())
            value = "";
        if (value != null)
            child(name).write(value);
    }

    /**
     * Unlike the attr variant, the placeholder is routed back through the String field overload,
     * so it lands in a child element the same way a plain string would.
     */
    public void field(int sid, String name, String value, String label, boolean encrypted) {
        if (dumpingLog() && encrypted && value != null)
            field(sid, name, Node.protectedString(Util.size(value)), label);
        else
            field(sid, name, value, label);
    }

    public void field(int sid, String name, byte[] value, String label) {
        if (value == null && dumping())
            value = new byte[0];
        if (value != null)
            child(name).write(value);
    }

    public void field(int sid, String name, byte[] value, String label, boolean encrypted) {
        if (dumpingLog() && encrypted && value != null)
            field(sid, name, Node.protectedString(Util.size(value)), label);
        else
            field(sid, name, value, label);
    }

    /**
     * In mode 1 a null object is replaced by one that Node.createObject builds from cls, so an
     * element is still written for it. The typed null argument picks the matching createObject
     * overload.
     */
    public <T extends XmlCodecInterface> void field(int sid, String name, T value, String label, Class<? extends T> cls) {
        if (dumping() && value == null)
            value = (T) Node.createObject((XmlCodecInterface) null, cls);
        if (value != null)
            child(name).write(value);
    }

    public <T extends Codecable> void field(int sid, String name, T value, String label, Class<? extends T> cls) {
        if (dumping() && value == null)
            value = (T) Node.createObject((Codecable) null, cls);
        if (value != null)
            child(name).write(value);
    }

    /**
     * A null collection is still written in mode 1, where append adds one placeholder element.
     * children names each item element.
     */
    public <T> void field(int sid, String name, Collection<T> percel, String label, String children, Class<? extends T> cls) {
        if (percel != null || dumping())
            write(child(name), percel, children, cls);
    }

    public <K, V> void field(int sid, String name, Map<K, V> percel, String label, Class<? extends K> name_cls, Class<? extends V> value_cls) {
        if (percel != null || dumping())
            write(child(name), percel, name_cls, value_cls);
    }

    /**
     * In mode 3 a non-null encrypted map collapses to a single String child holding
     * Node.protectedString(16); the fixed 16 is used instead of any size taken from the map.
     */
    public <K, V> void field(int sid, String name, Map<K, V> percel, String label, Class<? extends K> name_cls, Class<? extends V> value_cls, boolean encrypted) {
        if (dumpingLog() && encrypted && percel != null)
            field(sid, name, Node.protectedString(16), label);
        else
            field(sid, name, percel, label, name_cls, value_cls);
    }

    /**
     * Unlike field, the items are appended directly to this node as siblings named name. There is
     * no wrapping child and no clearing, so calling this twice keeps both sets of items.
     */
    public <T> void field_list(int sid, String name, Collection<T> percel, String label, Class<? extends T> cls) {
        if (percel != null || dumping())
            append(node(), percel, name, cls);
    }

    /**
     * Writes value as attribute key of child name. In mode 1 a null value is still passed on to
     * write_i.
     */
    public <T> void field_attr(int sid, String name, String key, T value, String label) {
        if (value != null || dumping())
            child(name).attr(key).write_i(value);
    }

    /**
     * Mode 3 with a null value takes neither branch, because mode 3 is never mode 1, so nothing is
     * written.
     */
    public void field_attr(int sid, String name, String key, String value, String label, boolean encrypted) {
        if (dumpingLog() && encrypted && value != null)
            child(name).attr(key).write(Node.protectedString(Util.size(value)));
        else if (value != null || dumping())
            child(name).attr(key).write(value);
    }

    public void field_attr(int sid, String name, String key, byte[] value, String label, boolean encrypted) {
        if (dumpingLog() && encrypted && value != null)
            child(name).attr(key).write(Node.protectedString(Util.size(value)));
        else if (value != null || dumping())
            child(name).attr(key).write(value);
    }

    /**
     * Writes the value as the text of the node itself rather than into a child or an attribute. In
     * mode 1 a null is passed on to write_i.
     */
    public <T> void content(int sid, String name, T value, String label) {
        if (value != null || dumping())
            node().write_i(value);
    }

    public void content(int sid, String name, String value, String label, boolean encrypted) {
        if (dumpingLog() && encrypted && value != null)
            node().write(Node.protectedString(Util.size(value)));
        else if (value != null || dumping())
            node().write(value);
    }

    public void content(int sid, String name, byte[] value, String label, boolean encrypted) {
        if (dumpingLog() && encrypted && value != null)
            node().write(Node.protectedString(Util.size(value)));
        else if (value != null || dumping())
            node().write(value);
    }

    /**
     * Clears the target's children first, so writing a collection again into the same child
     * replaces its earlier items instead of adding to them.
     */
    private static <T> void write(Node xml, Collection<T> percel,
        String children, Class<? extends T> cls)
    {
        xml.clearChildren();
        append(xml, percel, children, cls);
    }

    private static <T> void append(Node xml, Collection<T> percel,
            String children, Class<? extends T> cls)
    {
        // Each item gets its own element named children, carrying the parent's dumping mode so
        // anything written beneath it follows the same null rules. Example: a list of two items
        // with children "any" yields two elements named any, in iteration order.
        if (percel != null) {
            for (T item : percel) {
                Node child = new Node(children);
                child.dumping(xml.dumping());
                child.write_i(item);
                xml.addChild(child);
            }
        }
        else if (xml.dumping() == 1) {
            Node child = new Node(children);
            child.dumping(xml.dumping());
            child.write_i(Node.createObject((Object) null, cls));
            xml.addChild(child);
        }
    }

    /**
     * Clears before appending, the same way as the collection write, so each entry set replaces
     * the previous one.
     */
    private static <K, V> void write(Node xml, Map<K, V> percel,
        Class<? extends K> name_cls, Class<? extends V> value_cls)
    {
        xml.clearChildren();
        append(xml, percel, name_cls, value_cls);
    }

    private static <K, V> void append(Node xml, Map<K, V> percel,
            Class<? extends K> name_cls, Class<? extends V> value_cls)
    {
        if (percel != null) {
            for (Map.Entry<K, V> item : percel.entrySet()) {
                // Each entry becomes a child named by its key's toString and holds the entry's
                // value; name_cls is not used on this path.
                Node child = new Node(item.getKey().toString());
                child.dumping(xml.dumping());
                child.write_i(item.getValue());
                xml.addChild(child);
            }
        }
        else if (xml.dumping() == 1) {
            // For a null map in mode 1, one child named __key__ holds a value built from
            // value_cls.
            Node child = new Node("__key__");
            child.dumping(xml.dumping());
            child.write_i(Node.createObject((Object) null, value_cls));
            xml.addChild(child);
        }
    }

    /**
     * Hands this stream to the object's encode method; a null object writes nothing.
     */
    public void write(XmlCodecInterface obj) {
        if (obj != null)
            obj.encode(this);
    }

    /**
     * Walks the object with traverse on this stream; a null object writes nothing.
     */
    public void write(Codecable obj) {
        if (obj != null) {
            try {
                obj.traverse(this);
            } catch (DecodeException e) {

            }
        }
    }

    @Override
    public void enterCodec(Object obj) {
        // Passes the object's class name from Util.getClassName to enter, which applies it only
        // while the node is still unnamed.
        enter(obj, Util.getClassName(obj));
    }

    @Override
    public void leaveCodec() {
        leave();
    }

    /**
     * Each io overload writes through field with a null label and returns value unchanged. The
     * encrypt flag is passed on only for String, byte[] and Map; for the other types it has no
     * effect.
     */
    @Override
    public Boolean io(int fid, String name, Boolean value, boolean encrypt) throws DecodeException {
        field(fid, name, value, null);
        return value;
    }

    @Override
    public Byte io(int fid, String name, Byte value, boolean encrypt) throws DecodeException {
        field(fid, name, value, null);
        return value;
    }

    @Override
    public Short io(int fid, String name, Short value, boolean encrypt) throws DecodeException {
        field(fid, name, value, null);
        return value;
    }

    @Override
    public Integer io(int fid, String name, Integer value, boolean encrypt) throws DecodeException {
        field(fid, name, value, null);
        return value;
    }

    @Override
    public Long io(int fid, String name, Long value, boolean encrypt) throws DecodeException {
        field(fid, name, value, null);
        return value;
    }

    @Override
    public Float io(int fid, String name, Float value, boolean encrypt) throws DecodeException {
        field(fid, name, value, null);
        return value;
    }

    @Override
    public Double io(int fid, String name, Double value, boolean encrypt) throws DecodeException {
        field(fid, name, value, null);
        return value;
    }

    @Override
    public String io(int fid, String name, String value, boolean encrypt) throws DecodeException {
        field(fid, name, value, null, encrypt);
        return value;
    }

    @Override
    public byte[] io(int fid, String name, byte[] value, boolean encrypt) throws DecodeException {
        field(fid, name, value, null, encrypt);
        return value;
    }

    @Override
    public Time io(int fid, String name, Time value, boolean encrypt) throws DecodeException {
        field(fid, name, value, null);
        return value;
    }

    @Override
    public <E extends Enum<E> & EnumInterface<E>> E io(int fid, String name, E value, boolean encrypt, Class<E> cls) throws DecodeException {
        field(fid, name, value, null, cls);
        return value;
    }

    @Override
    public <T extends Codecable> T io(int fid, String name, T value, boolean encrypt, Class<? extends T> cls) throws DecodeException {
        field(fid, name, value, null, cls);
        return value;
    }

    @Override
    public <T> Collection<T> io(int fid, String name, Collection<T> array, boolean encrypt, Class<? extends T> cls) throws DecodeException {
        // The items of a collection or list are written as elements named any.
        field(fid, name, array, null, "any", cls);
        return array;
    }

    @Override
    public <T> List<T> io(int fid, String name, List<T> array, boolean encrypt, Class<? extends T> cls) throws DecodeException {
        field(fid, name, array, null, "any", cls);
        return array;
    }

    @Override
    public <K, V> Map<K, V> io(int fid, String name, Map<K, V> percel, boolean encrypt, Class<? extends K> name_cls, Class<? extends V> value_cls) throws DecodeException {
        field(fid, name, percel, null, name_cls, value_cls, encrypt);
        return percel;
    }

    /**
     * Builds a stream with a fresh default Node and writes codecable into it; a null argument
     * yields a stream holding just that empty node.
     */
    public static XmlOutputStream encode(Codecable codecable) {
        XmlOutputStream xml = new XmlOutputStream();
        xml.write(codecable);
        return xml;
    }

    public String encode(int dumping, int deep) {
        return node().encode(dumping, deep);
    }

    public String toXml() {
        return node().toXml();
    }

    public String toFormatted() {
        return node().toFormatted();
    }

    @Override
    public String toString() {
        return toFormatted();
    }

    @Override
    public void dump(Dumper cout) {
        // Passes 3 as the mode to Node.encode, together with the dumper's current depth.
        cout.raw(encode(3, cout.deep()));
    }

};

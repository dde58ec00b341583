/*
 * Reads typed values out of an already parsed XML element tree held as a single root Node. A
 * caller asks by name for one of four things: an attribute of this node, a child element, an
 * attribute of a child element, or this node's text content. Each lookup returns the supplied
 * default when the item is absent; otherwise the matching Node, Attr or Content parses the value.
 * The CodecStream io methods use the same lookups, so Codecable objects and XmlCodecInterface
 * objects decode through one path. No cursor is kept: every read is relative to the fixed root, so
 * reads may come in any order.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.base.Time;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlInputStream implements Dumpable, CodecStream
{
    /**
     * Construct A XmlInputStream object
     */
    public XmlInputStream(Node node)
    {
        // The node may be null. Every accessor below then answers null and every typed read
        // returns its default. encode, toXml, toFormatted, toString and dump still dereference it
        // and need a non-null node.
        this.node_ = node;
    }

    /**
     * Construct a XmlInputStream from xml text.<br>
     */
    public XmlInputStream(String xml) throws XmlCodecException
    {
        // The whole text is parsed once, here, and every later read walks the resulting tree.
        this.node_ = Node.parse(xml);
    }

    /**
     * Construct a XmlInputStream from xml text.<br>
     */
    public XmlInputStream(String xml, StringBuilder err) throws XmlCodecException
    {
        this.node_ = Node.parse(xml, err);
    }

    /**
     * Decode a string into a stream.
     */
    public static XmlInputStream decode(String text) {
        // Alias of parse(String): bad text gives null, not an exception.
        return parse(text);
    }

    /**
     * Parse a string into a stream.
     */
    public static XmlInputStream parse(String text) {
        try {
            return new XmlInputStream(text);
        } catch (Exception e) {
            // Any exception, not only XmlCodecException, is logged together with the offending
            // text and becomes a null result, so callers must check for null.
            Logger.beginError().p(e).p("xml = ").p(text).end();
            return null;
        }
    }

    /**
     * Parse a string into a stream.
     */
    public static XmlInputStream parse(String text, StringBuilder err) {
        try {
            return new XmlInputStream(text, err);
        } catch (Exception e) {
            // Same failure handling as parse(String): log, then return null.
            Logger.beginError().p(e).p("xml = ").p(text).end();
            return null;
        }
    }

    // ------------------------------------------------------------------------
    public Node node() { return this.node_; }
    /**
     * Root element of this stream. It is assigned only in the constructors, never changed
     * afterwards, and may be null.
     */
    private Node node_;

    /**
     * These four accessors guard against a null root. The typed readers can then treat a missing
     * root like a missing item and fall back to def.
     */
    public Attr getAttr(String name) { return node() == null ? null : node().getAttr(name); }
    public Node getChild(String name) { return node() == null ? null : node().getChild(name); }
    /**
     * With a null root this returns null rather than an empty collection.
     */
    public Collection<Node> getChildren(String name) { return node() == null ? null : node().getChildren(name); }
    public Content getContent() { return node() == null ? null : node().getContent(); }
    // ------------------------------------------------------------------------

    public Boolean attr(int ordinal, String name, Boolean def, String src) throws XmlCodecException
    {
        // Every attr overload ignores ordinal and src and looks up by name only. Only an absent
        // attribute or a null root yields def directly; a present attribute is always handed to
        // Attr.read.
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    public Character attr(int ordinal, String name, Character def, String src) throws XmlCodecException
    {
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    public Byte attr(int ordinal, String name, Byte def, String src) throws XmlCodecException
    {
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    public Short attr(int ordinal, String name, Short def, String src) throws XmlCodecException
    {
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    public Integer attr(int ordinal, String name, Integer def, String src) throws XmlCodecException
    {
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    public Long attr(int ordinal, String name, Long def, String src) throws XmlCodecException
    {
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    public Float attr(int ordinal, String name, Float def, String src) throws XmlCodecException
    {
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    public Double attr(int ordinal, String name, Double def, String src) throws XmlCodecException
    {
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    public Time attr(int ordinal, String name, Time def, String src) throws XmlCodecException
    {
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    public String attr(int ordinal, String name, String def, String src) throws XmlCodecException
    {
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    public byte[] attr(int ordinal, String name, byte[] def, String src) throws XmlCodecException
    {
        Attr attr = getAttr(name);
        return attr == null ? def : attr.read(def);
    }

    // ------------------------------------------------------------------------

    public Boolean field(int ordinal, String name, Boolean def, String src) throws XmlCodecException
    {
        // Every field overload reads a direct child element of this node, found by name; ordinal
        // and src are unused. A missing child yields def, and a present one is parsed by
        // Node.read.
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public Character field(int ordinal, String name, Character def, String src) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public Byte field(int ordinal, String name, Byte def, String src) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public Short field(int ordinal, String name, Short def, String src) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public Integer field(int ordinal, String name, Integer def, String src) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public Long field(int ordinal, String name, Long def, String src) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public Float field(int ordinal, String name, Float def, String src) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public Double field(int ordinal, String name, Double def, String src) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public Time field(int ordinal, String name, Time def, String src) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public <E extends Enum<E> & EnumInterface<E>> E field(
        int ordinal, String name, E def, String src, Class<E> type) throws XmlCodecException
    {
        Node child = getChild(name);
        // Enums also pass their class, because def may be null and then cannot supply the enum
        // type.
        return child == null ? def : child.read(def, type);
    }

    public String field(int ordinal, String name, String def, String src) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public byte[] field(int ordinal, String name, byte[] def, String src) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : child.read(def);
    }

    public <T extends XmlCodecInterface> T field(int ordinal, String name, T def, String src, Class<? extends T> type) throws XmlCodecException
    {
        Node child = getChild(name);
        // The whole child element is decoded as a nested object of the given type. The cast to T
        // is unchecked.
        return child == null ? def : (T) child.read(def, type);
    }

    public Codecable field(int ordinal, String name, Codecable def, String src, Class<? extends Codecable> type) throws XmlCodecException {
        Node child = getChild(name);
        return child == null ? def : child.read(def, type);
    }

    public <T> Collection<T> field(int ordinal, String name, Collection<T> def, String src, String srcElem, Class<? extends T> elemType) throws XmlCodecException
    {
        Node child = getChild(name);
        // A collection is stored as a wrapper child named name whose own children are the
        // elements; a wrapper with three children yields three items. srcElem is not consulted, so
        // the element names inside the wrapper do not matter.
        return child == null ? def : input(child.children(), def, elemType);
    }

    public <T> List<T> field(int ordinal, String name, List<T> def, String src, String srcElem, Class<? extends T> elemType) throws XmlCodecException
    {
        Node child = getChild(name);
        return child == null ? def : input(child.children(), def, elemType);
    }

    public <K, V> Map<K, V> field(int ordinal, String name, Map<K, V> def, String src, Class<? extends K> keyType, Class<? extends V> valueType) throws XmlCodecException
    {
        Node child = getChild(name);
        // For maps the wrapper's children supply both parts of each entry: the child's element
        // name becomes the key and its body becomes the value.
        return child == null ? def : input(child.children(), def, keyType, valueType);
    }

    public <T> Collection<T> field_list(int ordinal, String name, Collection<T> def, String src, Class<T> elemType) throws XmlCodecException
    {
        // Unlike the collection overload of field, there is no wrapper here. Every direct child of
        // this node named name becomes one element, so repeated sibling elements form the list.
        Node node = node();
        return node == null ? def : input(node.getChildren(name), def, elemType);
    }

    private static <T> Collection<T> input(Collection<Node> nodes, Collection<T> def, Class<? extends T> elemType) throws XmlCodecException
    {
        // A missing wrapper or an empty one returns def untouched, so an empty wrapper does not
        // clear a non-empty def.
        if (nodes == null || nodes.isEmpty()) return def;
        // A supplied def is cleared and refilled in place, so the caller's own collection object
        // is what gets filled. Only a null def gets a new ArrayList.
        if (def == null) def = new ArrayList<T>();
        else def.clear();
        for (Node node : nodes) {
            // Each item is built fresh from its node with a null default, in the order the nodes
            // collection yields them. Entries that def held before are not reused.
            final T item = node.read_i(null, elemType);
            def.add(item);
        }
        return def;
    }

    /**
     * Same rules as the Collection version. It is a separate overload so that List callers get a
     * List back.
     */
    private static <T> List<T> input(Collection<Node> nodes, List<T> def, Class<? extends T> elemType) throws XmlCodecException
    {
        if (nodes == null || nodes.isEmpty()) return def;
        if (def == null) def = new ArrayList<T>();
        else def.clear();
        for (Node node : nodes) {
            final T item = node.read_i(null, elemType);
            def.add(item);
        }
        return def;
    }

    private static <K, V> Map<K, V> input(Collection<Node> nodes, Map<K, V> def, Class<? extends K> keyType, Class<? extends V> valueType) throws XmlCodecException
    {
        if (nodes == null || nodes.isEmpty()) return def;
        // A null def becomes a HashMap, so in that case the entry order of the XML is not kept.
        if (def == null) def = new HashMap<K, V>();
        else def.clear();
        for (Node node : nodes) {
            // the element name is the map key
            final String name = node.getName();
            // The element name is converted to keyType through XML.read_i with a null default.
            // Repeated names collapse into one entry, because put keeps the last value read.
            final K key = XML.read_i(name, null, keyType);
            final V value = node.read_i(null, valueType);
            def.put(key, value);
        }
        return def;
    }

    // ------------------------------------------------------------------------

    public Boolean field_attr(int ordinal, String childName, String attrName, Boolean def, String src) throws XmlCodecException
    {
        // Reads an attribute of a direct child element. For example, childName item with attrName
        // id reads id on the item child. A missing child and a missing attribute both give def.
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    public Character field_attr(int ordinal, String childName, String attrName, Character def, String src) throws XmlCodecException
    {
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    public Byte field_attr(int ordinal, String childName, String attrName, Byte def, String src) throws XmlCodecException
    {
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    public Short field_attr(int ordinal, String childName, String attrName, Short def, String src) throws XmlCodecException
    {
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    public Integer field_attr(int ordinal, String childName, String attrName, Integer def, String src) throws XmlCodecException
    {
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    public Long field_attr(int ordinal, String childName, String attrName, Long def, String src) throws XmlCodecException
    {
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    public Float field_attr(int ordinal, String childName, String attrName, Float def, String src) throws XmlCodecException
    {
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    public Double field_attr(int ordinal, String childName, String attrName, Double def, String src) throws XmlCodecException
    {
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    public Time field_attr(int ordinal, String childName, String attrName, Time def, String src) throws XmlCodecException
    {
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    public String field_attr(int ordinal, String childName, String attrName, String def, String src) throws XmlCodecException
    {
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    public byte[] field_attr(int ordinal, String childName, String attrName, byte[] def, String src) throws XmlCodecException
    {
        Attr attr = getChildAttr(childName, attrName);
        return attr == null ? def : attr.read(def);
    }

    /**
     * Folds the two lookups together, so a null root, a missing child and a missing attribute all
     * collapse into null.
     */
    private Attr getChildAttr(String name, String attrName) {
        Node child = getChild(name);
        return child == null ? null : child.getAttr(attrName);
    }

    // ------------------------------------------------------------------------

    public Boolean content(int ordinal, String name, Boolean def, String src) throws XmlCodecException
    {
        // Every content overload reads the text content of this node itself and ignores name,
        // ordinal and src. On the same stream they all read the same text, only parsed as
        // different types.
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    public Character content(int ordinal, String name, Character def, String src) throws XmlCodecException
    {
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    public Byte content(int ordinal, String name, Byte def, String src) throws XmlCodecException
    {
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    public Short content(int ordinal, String name, Short def, String src) throws XmlCodecException
    {
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    public Integer content(int ordinal, String name, Integer def, String src) throws XmlCodecException
    {
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    public Long content(int ordinal, String name, Long def, String src) throws XmlCodecException
    {
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    public Float content(int ordinal, String name, Float def, String src) throws XmlCodecException
    {
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    public Double content(int ordinal, String name, Double def, String src) throws XmlCodecException
    {
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    public Time content(int ordinal, String name, Time def, String src) throws XmlCodecException
    {
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    public String content(int ordinal, String name, String def, String src) throws XmlCodecException
    {
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    public byte[] content(int ordinal, String name, byte[] def, String src) throws XmlCodecException
    {
        Content child = getContent();
        return child == null ? def : child.read(def);
    }

    // ------------------------------------------------------------------------

    public <T extends XmlCodecInterface> T read(T def, Class<T> type) throws XmlCodecException {
        // createObject is given def and type and supplies the object to fill. When it yields null,
        // null is returned and nothing is read.
        XmlCodecInterface obj = NodeBase.createObject(def, type);
        // decode reads through this stream, so the object's own attr and field calls resolve
        // against this node as its root element.
        if (obj != null) obj.decode(this);
        return (T) obj;
    }

    public <T extends Codecable> T read(T def, Class<T> type) throws XmlCodecException {
        Codecable obj = NodeBase.createObject(def, type);
        if (obj != null) {
            try {
                // Codecable objects drive the io methods below through traverse instead of decode.
                obj.traverse(this);
            } catch (DecodeException e) {
                // Only the text of the DecodeException is carried into the new XmlCodecException.
                throw new XmlCodecException(e.toString());
            }
        }
        return (T) obj;
    }

    @Override
    public Boolean io(int ordinal, String name, Boolean def, boolean moveHead) throws DecodeException {
        // The io overloads adapt CodecStream to field: moveHead is ignored and src is null, since
        // reads here go by name rather than by position.
        return field(ordinal, name, def, null);
    }

    @Override
    public Byte io(int ordinal, String name, Byte def, boolean moveHead) throws DecodeException {
        return field(ordinal, name, def, null);
    }

    @Override
    public Short io(int ordinal, String name, Short def, boolean moveHead) throws DecodeException {
        return field(ordinal, name, def, null);
    }

    @Override
    public Integer io(int ordinal, String name, Integer def, boolean moveHead) throws DecodeException {
        return field(ordinal, name, def, null);
    }

    @Override
    public Long io(int ordinal, String name, Long def, boolean moveHead) throws DecodeException {
        return field(ordinal, name, def, null);
    }

    @Override
    public Float io(int ordinal, String name, Float def, boolean moveHead) throws DecodeException {
        return field(ordinal, name, def, null);
    }

    @Override
    public Double io(int ordinal, String name, Double def, boolean moveHead) throws DecodeException {
        return field(ordinal, name, def, null);
    }

    @Override
    public String io(int ordinal, String name, String def, boolean moveHead) throws DecodeException {
        return field(ordinal, name, def, null);
    }

    @Override
    public byte[] io(int ordinal, String name, byte[] def, boolean moveHead) throws DecodeException {
        return field(ordinal, name, def, null);
    }

    @Override
    public Time io(int ordinal, String name, Time def, boolean moveHead) throws DecodeException {
        return field(ordinal, name, def, null);
    }

    @Override
    public <E extends Enum<E> & EnumInterface<E>> E io(int ordinal, String name, E def, boolean moveHead, Class<E> type) throws DecodeException {
        return field(ordinal, name, def, null, type);
    }

    @Override
    public <T extends Codecable> T io(int ordinal, String name, T def, boolean moveHead, Class<? extends T> type) throws DecodeException {
        return (T) field(ordinal, name, def, null, type);
    }

    @Override
    public <T> Collection<T> io(int ordinal, String name, Collection<T> def, boolean moveHead, Class<? extends T> type) throws DecodeException {
        // Collections pass an empty srcElem; field ignores it and reads every child of the
        // wrapper.
        return field(ordinal, name, def, null, "", type);
    }

    @Override
    public <T> List<T> io(int ordinal, String name, List<T> def, boolean moveHead, Class<? extends T> type) throws DecodeException {
        return field(ordinal, name, def, null, "", type);
    }

    @Override
    public <K, V> Map<K, V> io(int ordinal, String name, Map<K, V> def, boolean moveHead, Class<? extends K> keyType, Class<? extends V> valueType) throws DecodeException {
        return field(ordinal, name, def, null, keyType, valueType);
    }

    /**
     * The four enter and leave hooks do nothing. With no cursor there is no scope to push or pop,
     * although decode methods still call them in pairs.
     */
    @Override
    public void enterCodec(Object parent) {
    }

    @Override
    public void leaveCodec() {
    }

    public void enter(Object parent, String name) {
    }

    public void leave() {
    }

    public String encode(int mode, int level) {
        // Needs a non-null root; mode and level go straight to Node.encode.
        return node().encode(mode, level);
    }

    public String toXml() {
        return node().toXml();
    }

    public String toFormatted() {
        return node().toFormatted();
    }

    @Override
    public String toString() {
        // Gives the formatted rendering, so it needs a non-null root as well.
        return toFormatted();
    }

    @Override
    public void dump(Dumper output) {
        // Renders with mode 3 and uses the dumper's current depth as the level.
        output.raw(this.encode(3, output.deep()));
    }

}

/*
 * Represents one XML element, holding its name, attributes, child elements, text content and a
 * link to a following sibling, and converts between that tree and XML text. Attributes and
 * children are each kept twice: a list that fixes output order and a map for lookup by name,
 * created lazily and kept in step by addAttr and addChild. encode walks the tree recursively into
 * a StringBuilder, and the next_ chain is emitted only from the top call. decode runs a
 * hand-written scanner in which decodeNode calls decodeTag, decodeAttrs and decodeContent,
 * recursing for children, and skipBlank steps over whitespace, comments and processing
 * instructions between tokens. The read and write overloads bridge the tree to codec objects
 * through XmlInputStream and XmlOutputStream built over this node.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.codec.Codecable;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.collect.Multimap;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.DataDumper;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * XML标签，包括节点名字、节点属性、子节点和节点值。
 **/
public class Node extends NodeBase implements Dumpable {
    /**
     * Bit flags that are combined with | and passed as encode's flag argument; in this class
     * ATTRIB_NEWLINE and ELEMENT_NEWLINE add line breaks and indentation, and SAMPLE_DUMPING
     * forces the open and close tag form even for an empty element.
     */
    public static final int ATTRIB_NEWLINE = 1;
    public static final int ELEMENT_NEWLINE = 2;
    public static final int EMPTY_VISIBLE = 4;
    public static final int SAMPLE_DUMPING = 8;
    public static final int META_DUMPING = 16;
    public static final int LOG_DUMPING = 32;

    /**
     * Preset flag combinations: FORMATTED is 2|1 = 3, FORMATTEDALL is 7, FORMATTEDSAMPLE is 15,
     * FORMATTEDLOG is 3|32 = 35 and FORMATTEDLOGSAMPLE is 15|32 = 47.
     */
    public static final int FORMATTED = ELEMENT_NEWLINE | ATTRIB_NEWLINE;
    public static final int FORMATTEDALL = FORMATTED | EMPTY_VISIBLE;
    public static final int FORMATTEDSAMPLE = FORMATTEDALL | SAMPLE_DUMPING;
    public static final int FORMATTEDLOG = FORMATTED | LOG_DUMPING;
    public static final int FORMATTEDLOGSAMPLE = FORMATTEDSAMPLE | LOG_DUMPING;

    /**
     * Result codes carried by XmlCodecException; the decoder raises them through
     * CTK_THROW_XML_ERROR_RETURN, and decode rethrows any exception whose code is not
     * XML_DECODE_OK.
     */
    public enum DecodeResults {
        XML_DECODE_OK,
        XML_DECODE_ELEMENT_END,
        XML_DECODE_TAG_NO_BEGIN_CHAR,
        XML_DECODE_TAG_NOT_BEGIN_CHAR,
        XML_DECODE_TAG_NO_IDENTIFY_CHAR,
        XML_DECODE_TAG_NOT_IDENTIFY_CHAR,
        XML_DECODE_TAG_CLOSING,
        XML_DECODE_TAG_EOF,
        XML_DECODE_TAG_EMPTY,
        XML_DECODE_ATTR_NOT_IDENTITY_CHAR,
        XML_DECODE_ATTR_NO_END_TAG,
        XML_DECODE_ATTR_NO_ASSIGN_CHAR,
        XML_DECODE_ATTR_NOT_ASSIGN_CHAR,
        XML_DECODE_ATTR_NO_QUOTE_CHAR,
        XML_DECODE_ATTR_NOT_QUOTE_CHAR,
        XML_DECODE_ATTR_NO_END_QUOTE_CHAR,
        XML_DECODE_CONTENT_NO_END_TAG,
        XML_DECODE_CONTENT_TOO_MORE_DATA,
        XML_DECODE_UNKNOWN_CHAR,
        XML_DECODE_EOF
    }

    private String name_;

    /**
     * Attributes in the order they were first added; encode_i and collectNames iterate this list.
     * It stays null until ensureAttrs runs.
     */
    private List<Attr> attrList_;

    /**
     * Attribute lookup by name for getAttr; addAttr keeps it paired with attrList_.
     */
    private Map<String, Attr> attrMap_;

    /**
     * Child elements in insertion order, duplicates of a name included; encoding and collection
     * iterate this list.
     */
    private List<Node> nodeList_;

    /**
     * Children grouped by name so that getChildren and getChild can find every child that has a
     * given name.
     */
    private Multimap<String, Node> nodeMap_;

    /**
     * Text value of the element; null after clearValue, which every null check in this class
     * tolerates.
     */
    private Content content_;

    /**
     * Next sibling at the same level; the top-level decode chains further root elements here, and
     * encode emits this chain after the element.
     */
    private Node next_;

    public Node() {
        this(null);
    }

    public Node(String name) {
        this(name, null);
    }

    /**
     * Content is always created here, even for a null val, so content_ starts out non-null.
     */
    public Node(String name, String val) {
        this.name_ = name;
        this.content_ = new Content(val);
    }

    /**
     * Returns the existing next sibling if there is one, so repeated calls yield the same Node; it
     * looks only one step along the chain.
     */
    public Node createNext() {
        if (null == next_) {
            next_ = new Node();
        }
        return next_;
    }

    /**
     * Creates both attribute containers together, so any code running after this call can use
     * attrList_ and attrMap_ without null checks.
     */
    private void ensureAttrs() {
        if (null == attrList_) {
            attrList_ = new ArrayList<Attr>();
        }
        if (null == attrMap_) {
            attrMap_ = new HashMap<String, Attr>();
        }
    }

    private void ensureNodes() {
        if (null == nodeList_) {
            nodeList_ = new ArrayList<Node>();
        }
        if (null == nodeMap_) {
            nodeMap_ = new Multimap<String, Node>();
        }
    }

    /**
     * 节点是否为空。
     * 
     * @return boolean
     */
    public boolean isEmpty() {
        // A node with null content, no attributes and no children counts as empty; read returns
        // early in that case.
        return attrIsEmpty() && nodeIsEmpty() && contentIsEmpty();
    }

    /**
     * 节点是否没有属性和子节点。
     * 
     * @return boolean
     */
    public boolean isSimple() {
        // Looks only at attributes and children, so a node carrying text still counts as simple.
        return attrSize() + nodeSize() == 0;
    }

    public boolean nameIsEmpty() {
        return name_ == null || name_.length() == 0;
    }

    /**
     * 属性是否为空。
     * 
     * @return boolean
     */
    public boolean attrIsEmpty() {
        return attrList_ == null || attrList_.isEmpty();
    }

    /**
     * 子节点是否为空。
     * 
     * @return boolean
     */
    public boolean nodeIsEmpty() {
        return nodeList_ == null || nodeList_.isEmpty();
    }

    /**
     * 节点内容是否为空。
     * 
     * @return boolean
     */
    public boolean contentIsEmpty() {
        return content_ == null || content_.isEmpty();
    }

    /**
     * 属性长度。
     * 
     * @return int
     */
    public int attrSize() {
        return attrList_ == null ? 0 : attrList_.size();
    }

    /**
     * 节点长度。
     * 
     * @return int
     */
    public int nodeSize() {
        return nodeList_ == null ? 0 : nodeList_.size();
    }

    /**
     * 名称。
     * 
     * @return String
     */
    public String getName() {
        return name_;
    }

    /**
     * 名称。
     * 
     * @param name
     */
    public void setName(String name) {
        this.name_ = name;
    }

    /**
     * 内容。
     * 
     * @return Content
     */
    public Content getContent() {
        return content_;
    }

    /**
     * 内容。
     * 
     * @param content
     */
    public void setContent(Content content) {
        this.content_ = content;
    }

    /**
     * 后续节点。
     * 
     * @return Node
     */
    public Node getNext() {
        return next_;
    }

    public void setNext(Node next) {
        this.next_ = next;
    }

    /**
     * 指定名称的属性。
     * 
     * @param name 属性名。
     * @return Attr 属性。
     */
    public Attr getAttr(String name) {
        // Returns null both when no attribute was ever added and when the name is unknown.
        return attrMap_ == null ? null : attrMap_.get(name);
    }

    /**
     * Get-or-create: a missing attribute is created with this node's dumping setting and appended
     * at the end of the list.
     */
    public Attr attr(String name) {
        Attr node = getAttr(name);
        if (node == null) {
            node = new Attr(name);
            node.dumping(dumping());
            addAttr(node);
        }
        return node;
    }

    /**
     * The list gets an entry only for a name that is new, so attrList_ holds one Attr per name in
     * first-insertion order, while the map always points at the Attr added last for that name.
     */
    public void addAttr(Attr attr) {
        ensureAttrs();
        if (attrMap_.get(attr.getName()) == null) {
            attrList_.add(attr);
        }
        attrMap_.put(attr.getName(), attr);
    }

    /**
     * Creates the attribute first if it is absent, then writes the value into it.
     */
    public void setAttr(String name, String val) {
        attr(name).write(val);
    }

    /**
     * 枚举属性。
     * 
     * @return Collection
     */
    public Collection<Attr> attrs() {
        // Returns the live list, or null while no attribute has been added.
        return attrList_;
    }

    /**
     * 枚举子节点。
     * 
     * @return Collection
     */
    public Collection<Node> children() {
        // Returns the live list, or null while no child has been added.
        return nodeList_;
    }

    /**
     * 指定名称的节点。
     * 
     * @param name 节点名称。
     * @return Collection 子节点表。
     */
    public Collection<Node> getChildren(String name) {
        // Returns null when no child was ever added, because nodeMap_ is then still null.
        return nodeMap_ == null ? null : nodeMap_.get(name);
    }

    /**
     * 指定名称的首个节点。
     * 
     * @param name 名称。
     * @return Node。
     */
    public Node getChild(String name) {
        // Takes the first element the collection's iterator yields, or null when there is no
        // match.
        Collection<Node> values = getChildren(name);
        return values != null && !values.isEmpty() ? values.iterator().next() : null;
    }

    /**
     * Get-or-create: a missing child is built with this node's dumping setting and appended after
     * the existing children.
     */
    public Node child(String name) {
        Node node = getChild(name);
        if (node == null) {
            node = new Node(name);
            node.dumping(dumping());
            addChild(node);
        }
        return node;
    }

    /**
     * Unlike addAttr, duplicate names are allowed here: each call appends to the list and adds
     * another entry under the name in the multimap.
     */
    public void addChild(Node node) {
        ensureNodes();
        nodeList_.add(node);
        nodeMap_.put(node.getName(), node);
    }

    /**
     * Writes into the first child with this name, creating that child when none exists.
     */
    public void setChild(String name, String val) {
        child(name).write(val);
    }

    /**
     * 清除所有子节点。
     */
    public void clearChildren() {
        // Empties both child containers but keeps the objects, so later adds skip re-creation.
        if (null != nodeList_) {
            nodeList_.clear();
        }
        if (null != nodeMap_) {
            nodeMap_.clear();
        }
    }

    /**
     * Drops attributes, children and content; name_ and next_ stay as they were.
     */
    @Override
    public void clearValue() {
        if (null != attrList_) {
            attrList_.clear();
        }
        if (null != attrMap_) {
            attrMap_.clear();
        }
        clearChildren();
        setContent(null);
    }

    /**
     * 值。
     * 
     * @return String
     */
    @Override
    public String getValue() {
        // Returns null when the content has been cleared.
        return getContent() != null ? getContent().getValue() : null;
    }

    /**
     * 设置值。
     * 
     * @param val 值。
     */
    @Override
    public void setValue(String val) {
        // Replaces the Content object rather than changing the existing one.
        setContent(new Content(val));
    }

    /**
     * 追加值。
     * 
     * @param val 值。
     */
    public void appendValue(String val) {
        // The null check stops a cleared value from turning into text: appending "cd" to null
        // gives "cd", and appending it to "ab" gives "abcd". decodeContent relies on this to join
        // text split by child elements or CDATA.
        String oval = getValue();
        if (oval == null) {
            setValue(val);
        }
        else {
            setValue(oval + val);
        }
    }

    /**
     * 序列化。
     * 
     * @param codec 待序列化的对象。
     **/
    @Override
    public void write(XmlCodecInterface codec) {
        // A null codec empties the node; otherwise the codec encodes itself into this node through
        // an output stream that carries this node's dumping setting.
        if (codec == null) {
            clearValue();
        }
        else {
            XmlOutputStream xos = new XmlOutputStream(this);
            xos.dumping(dumping());
            codec.encode(xos);
        }
    }

    /**
     * 反序列化。
     * 
     * @param codec 编码描述。
     * @param cls 对象类型。
     * @return 返回codec或其他类型的对象。
     **/
    @Override
    public XmlCodecInterface read(XmlCodecInterface codec, Class<? extends XmlCodecInterface> cls)
            throws XmlCodecException {
        // 节点为空时，直接返回原对象。
        if (isEmpty()) {
            // An empty node has nothing to decode, so the given codec is returned untouched and
            // createObject is not called.
            return codec;
        }

        // 反序列化。
        XmlInputStream xis = new XmlInputStream(this);
        XmlCodecInterface obj = createObject(codec, cls);
        if (obj != null) {
            // obj may be null, and in that case null is returned without decoding.
            obj.decode(xis);
        }
        return obj;
    }

    /**
     * 序列化。
     * 
     * @param codec 待序列化的对象。
     **/
    @Override
    public void write(Codecable codec) {
        if (codec == null) {
            clearValue();
        }
        else {
            // Same path as the XmlCodecInterface overload, but the object writes through traverse.
            XmlOutputStream xos = new XmlOutputStream(this);
            xos.dumping(dumping());
            try {
                codec.traverse(xos);
            }
            catch (DecodeException e) {
            }
        }
    }

    /**
     * 反序列化。
     * 
     * @param codec 编码描述。
     * @param cls 对象类型。
     * @return 返回codec或其他类型的对象。
     * @throws XmlCodecException
     **/
    @Override
    public Codecable read(Codecable codec, Class<? extends Codecable> cls) throws XmlCodecException {
        // 节点为空时，直接返回原对象。
        if (isEmpty()) {
            return codec;
        }

        // 反序列化。
        XmlInputStream xis = new XmlInputStream(this);
        Codecable obj = createObject(codec, cls);
        if (obj != null) {
            try {
                obj.traverse(xis);
            }
            catch (DecodeException e) {
                // Wraps the decode failure so callers see only XmlCodecException, with the
                // original exception's toString as its message.
                throw new XmlCodecException(e.toString());
            }
        }
        return obj;
    }

    /**
     * 编码为XML脚本。
     * 
     * @param flag 标记。
     * @param lev 缩进级别。
     * @return 返回包含当前对象的脚本。
     **/
    public String encode(int flag, int lev) {
        // Initial capacity is 1024 >> 4 = 64 characters. With ATTRIB_NEWLINE set and lev 1, pad
        // becomes "\r\n" plus four spaces, and lead is built the same way from ELEMENT_NEWLINE;
        // with flag 0 both stay empty and the output is a single line.
        StringBuilder sb = new StringBuilder(1024 >> 4);
        StringBuilder pad = new StringBuilder();
        if ((flag & ATTRIB_NEWLINE) != 0) {
            pad.append("\r\n");
            for (int ix = 0; ix < lev; ++ix)
                pad.append("    ");
        }
        StringBuilder lead = new StringBuilder();
        if ((flag & ELEMENT_NEWLINE) != 0) {
            lead.append("\r\n");
            for (int ix = 0; ix < lev; ++ix)
                lead.append("    ");
        }
        // cont is true, so the siblings chained through next_ are emitted after this element.
        encode_i(sb, flag, pad.toString(), lead.toString(), true);
        return sb.toString();
    }

    /**
     * 编码为XML文本。
     * 
     * @param sb 输出字符缓冲区。
     * @param flags 标识。
     * @param pad 填充。
     * @param lead 头部。
     * @param cont 是否输出兄弟节点。
     */
    public void encode_i(StringBuilder sb, int flags, String pad, String lead, boolean cont) {
        // Children are written one level deeper: with the flags set, each level adds four spaces
        // to pad and lead, and with the flags clear every level reuses the same strings.
        String nextPad = pad, nextLead = lead;
        if ((flags & ATTRIB_NEWLINE) != 0) {
            nextPad = pad + "    ";
        }
        if ((flags & ELEMENT_NEWLINE) != 0) {
            nextLead = lead + "    ";
        }

        // 1. 编码名称。
        sb.append(lead);
        // The lead goes before the '<', so formatted output starts with a line break.
        sb.append('<');
        sb.append(this.name_);

        // 2. 编码属性。
        if (!attrIsEmpty()) {
            boolean first = true;
            for (Attr attr : attrList_) {
                attr.dumping(dumping());
                // The first attribute gets an empty pad and each later one gets nextPad, so with
                // ATTRIB_NEWLINE only the second and later attributes move to new indented lines.
                attr.encode_i(sb, flags, first ? "" : nextPad);
                first = false;
            }
        }

        // 3. 编码值，结束。
        if (!nodeIsEmpty() || !contentIsEmpty() || dumping() != 0 || (flags & SAMPLE_DUMPING) != 0) {
            // The open and close form is chosen when there are children or content, when dumping
            // is nonzero, or when SAMPLE_DUMPING is set; otherwise the element is self-closed, so
            // a node "a" with no attributes, children or content, dumping 0 and flags 0 encodes as
            // "<a/>".
            sb.append('>');

            if (!nodeIsEmpty()) {
                for (Node node : nodeList_) {
                    // cont is false for children, so a child's own next_ chain is not emitted from
                    // inside its parent.
                    node.encode_i(sb, flags, nextPad, nextLead, false);
                }
                if (!contentIsEmpty()) {
                    // When both children and text are present, the text starts on its own indented
                    // line after the last child.
                    sb.append(nextLead);
                }
            }
            if (!contentIsEmpty()) {
                // Text is written through XML.encode_cdata; decodeContent reads it back through
                // XML.decode_cdata.
                sb.append(XML.encode_cdata(getValue()));
            }
            if (!nodeIsEmpty()) {
                // The closing tag goes on its own line at this element's indent only when children
                // were written, so "<a>x</a>" stays on one line.
                sb.append(lead);
            }
            sb.append('<');
            sb.append('/');
            sb.append(this.name_);
            sb.append('>');
        }
        else {
            sb.append('/');
            sb.append('>');
        }

        // 只考虑当前节点的后继节点
        for (Node next = next_; next != null && cont; next = next.next_) {
            // Siblings use the same pad and lead as this element because they sit at the same
            // level, and they are passed cont false so that the chain is walked once, by this loop
            // alone.
            next.encode_i(sb, flags, pad, lead, false);
        }
    }

    /**
     * 收集节点及属性名。
     * 
     * @param keys 关键字列表。
     */
    public void collectNames(List<String> keys) {
        // 添加属性。
        if (attrList_ != null) {
            // Only direct attributes and children are collected, duplicates included; a null name
            // is added as "".
            for (Attr attr : attrList_) {
                addOne(keys, attr.getName());
            }
        }

        // 添加节点。
        if (nodeList_ != null) {
            for (Node node : nodeList_) {
                addOne(keys, node.getName());
            }
        }
    }

    /**
     * 收集节点值及属性值。
     * 
     * @param values 针对属性，用属性名，针对节点，用节点名，作为关键字。
     */
    public void collectValues(Map<String, String> values) {
        // 添加属性。
        if (attrList_ != null) {
            // Values are keyed by name, so a child named like an attribute overwrites the
            // attribute's entry, because children are added after attributes.
            for (Attr attr : attrList_) {
                addOne(values, attr.getName(), attr.getValue());
            }
        }

        // 添加节点。
        if (nodeList_ != null) {
            for (Node node : nodeList_) {
                if (node == null) {
                    continue;
                }
                if (node.isSimpleNode()) {
                    addOne(values, node.getName(), node.getValue());
                }
                else {
                    // A child that has attributes or children of its own is reported as "NA"
                    // rather than as a value.
                    addOne(values, node.getName(), "NA");
                }
            }
        }
    }

    /**
     * 收集特定名称。
     * 
     * @param list 关键字表。
     * @param key 关键字。
     */
    private void addOne(List<String> list, String key) {
        // A null key is stored as "" so the list never holds null.
        if (key != null) {
            list.add(key);
        }
        else {
            list.add("");
        }
    }

    /**
     * 收集特定名称及值。
     * 
     * @param map 关键字表。
     * @param key 关键字。
     */
    private void addOne(Map<String, String> map, String key, String val) {
        // A null value is stored as "", so every key present in the map has a non-null value.
        if (null != val) {
            map.put(key, val);
        }
        else {
            map.put(key, "");
        }
    }

    /**
     * 是否简单节点。
     * 
     * @return
     */
    public boolean isSimpleNode() {
        // Same test as isSimple, read straight from the fields; content is ignored.
        return ((this.attrList_ == null || this.attrList_.isEmpty()) && (this.nodeList_ == null || this.nodeList_
                .isEmpty()));
    }

    // 抛出解析错误，附带出错位置之后的数据。
    private void CTK_THROW_XML_ERROR_RETURN(DecodeResults r, final String xml, int b, int e) throws XmlCodecException {
        // Builds the message from the unparsed text between b and e, as UTF-8 bytes rendered by
        // DataDumper.print, and always throws, so callers never continue past a call to it.
        final byte[] bytes = xml.substring(b, e).getBytes(Charset.forName("UTF-8"));
        String data = DataDumper.print(bytes, 128);
        throw new XmlCodecException(r, data);
    }

    private String getEndTag() {
        // Builds "</name>", for example "</a>" for name "a"; name_ must not be null, which
        // decodeNode makes sure of before calling this.
        StringBuilder sb = new StringBuilder(this.name_.length() + 3 + 2);
        sb.append('<');
        sb.append('/');
        sb.append(this.name_);
        sb.append('>');
        return sb.toString();

    }

    /**
     * 解析XML脚本。
     * 
     * @param xml XML脚本。
     * @exception XmlCodecException 编码错误。
     **/
    public void decode(String xml) throws XmlCodecException {
        // Trailing NUL characters are cut off before parsing, so "<a/>\0\0" is scanned with end 4.
        // parseNext is true, so any further root elements are chained onto this node through
        // next_.
        try {
            int end = xml.length();
            while (end > 0) {
                if (xml.charAt(end - 1) == '\0') {
                    -- end; continue;
                }
                break;
            }
            decodeNode(xml, 0, end, true, null);
        }
        catch (XmlCodecException ex) {
            // An exception carrying XML_DECODE_OK is not treated as a failure.
            if (DecodeResults.XML_DECODE_OK != ex.getErr()) {
                throw ex;
            }
        }
    }

    /**
     * Same as decode, but the text of every element, nested or sibling, is also appended to out in
     * document order.
     */
    public void decode(String xml, StringBuilder out) throws XmlCodecException {
        try {
            int end = xml.length();
            while (end > 0) {
                if (xml.charAt(end - 1) == '\0') {
                    -- end; continue;
                }
                break;
            }
            decodeNode(xml, 0, end, true, out);
        }
        catch (XmlCodecException ex) {
            if (DecodeResults.XML_DECODE_OK != ex.getErr()) {
                throw ex;
            }
        }
    }

    /**
     * Parses one element starting at iBegin and returns the position just past it, or the position
     * of a closing tag that belongs to an enclosing element. When parseNext is true it goes on to
     * decode the elements that follow as siblings.
     */
    private int decodeNode(final String xml, int iBegin, int iEnd, boolean parseNext, StringBuilder out)
            throws XmlCodecException {
        // 1. 解析标签名称。
        iBegin = decodeTag(xml, iBegin, iEnd);
        if (nameIsEmpty()) {
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_EMPTY, xml, iBegin, iEnd);
        }

        // 2. 解析标签属性。
        iBegin = decodeAttrs(xml, iBegin, iEnd);

        // 3. 解析标签值。
        if (startsWithin(xml, "/>", iBegin, iEnd)) {
            // decodeAttrs stops at "/>" or '>', so "<a x='1'/>" ends here with an empty value and
            // a return position just past "/>".
            setValue("");
            return iBegin + 2;
        }
        // Reaching this point means decodeAttrs stopped at '>', which is consumed here.
        if (xml.charAt(iBegin) == '>') {
            ++iBegin;
        }

        // 跳过空白之前的位置，非CDATA内容从这里开始读取，保留前导空白。
        int iLast = iBegin;
        iBegin = skipBlank(xml, iBegin, iEnd);
        // An open tag followed only by blanks, such as "<a>   ", has no content or end tag left to
        // read.
        if (iBegin >= iEnd) {
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_EOF, xml, iBegin, iEnd);
        }

        String endTag = getEndTag();

        // Each pass handles one of three cases: a child element, a piece of text or CDATA, or this
        // element's own end tag.
        while (iBegin < iEnd) {
            // True only when the scan sits exactly on this element's closing tag, for example
            // "</a>" inside element a.
            boolean endchar = xml.startsWith(endTag, iBegin);
            if (xml.charAt(iBegin) == '<'
                            && !xml.startsWith("<![CDATA[", iBegin) && !endchar) {
                // A closing tag for some other name ends the loop without being consumed; its
                // position is returned to the caller.
                if (!xml.startsWith("</", iBegin)) {
                    Node child = new Node();
                    // The child is decoded with parseNext false so it returns right after its own
                    // element, and the text after it is scanned by this loop.
                    iLast = child.decodeNode(xml, iBegin, iEnd, false, out);
                    addChild(child);
                    iBegin = skipBlank(xml, iLast, iEnd);
                }
                else {
                    break;
                }
            }
            else {
                // For "<a>  hi</a>", iLast is just after '>' and skipBlank moved iBegin to 'h'; no
                // '<' lies between them, so iBegin goes back and the value becomes "  hi". A
                // comment that was skipped does leave a '<' after iLast, so then the text starts
                // after the comment.
                if (!xml.startsWith("<![CDATA[", iBegin) && xml.lastIndexOf('<', iBegin - 1) < iLast) {
                    // Plain text rewinds to iLast, the position before skipBlank ran, when only
                    // whitespace was skipped, so leading whitespace in the text is kept. CDATA
                    // starts exactly at iBegin.
                    iBegin = iLast;
                }
                // At the end tag this reads the possibly empty text before it and leaves iLast on
                // the end tag's '<'; "<a>  </a>" thus keeps "  " as the value.
                iLast = decodeContent(xml, iBegin, iEnd, endTag, out);

                if (endchar) {
                    // Steps over the end tag: for "</a>" that is iLast + 4.
                    iBegin = iLast + endTag.length();
                    break;
                }
                iBegin = skipBlank(xml, iLast, iEnd);
            }
        }

        // After the end tag, a following '<' that does not start "</" means another element at the
        // same level.
        iBegin = skipBlank(xml, iBegin, iEnd);
        if (iBegin >= iEnd) {
            return iBegin;
        }
        if (xml.charAt(iBegin) != '<') {
            return iBegin;
        }
        if (startsWithin(xml, "</", iBegin, iEnd)) {
            return iBegin;
        }

        Node temp = this;
        // Only the top-level call chains siblings, each decoded with parseNext false and linked
        // through next_, so "<a/><b/>" gives a.next_ = b. Nested calls return here and let their
        // parent's loop pick up the following element.
        while (parseNext && iBegin < iEnd) {
            Node next = new Node();
            iBegin = next.decodeNode(xml, iBegin, iEnd, false, out);
            temp.next_ = next;
            temp = next;
            iBegin = skipBlank(xml, iBegin, iEnd);
        }
        return iBegin;
    }

    /**
     * 解析String。
     * 
     * @param xml String
     * @param iBegin int
     * @param iEnd int
     * @param low String
     * @return int
     * @throws XmlCodecException
     */
    private int decodeContent(final String xml, int iBegin, int iEnd, String low, StringBuilder out) throws XmlCodecException {
        // 1. value begin node.
        int iPos = iBegin;
        // A CDATA section runs to just past "]]>", and its markers stay in the substring handed to
        // XML.decode_cdata. Plain text runs up to the next '<'.
        if (xml.startsWith("<![CDATA[", iPos)) {
            iPos += "<![CDATA[".length();
            while (iPos < iEnd) {
                if (xml.startsWith("]]>", iPos)) {
                    break;
                }
                ++iPos;
            }
            if (iPos < iEnd) {
                iPos += "]]>".length();
            }
        }
        else {
            while (iPos < iEnd) {
                if (xml.charAt(iPos) == '<') {
                    break;
                }
                ++iPos;
            }
        }

        // 2. validate.
        if (iPos >= iEnd) {
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_CONTENT_NO_END_TAG, xml, iPos, iEnd);
        }
        // 3. assign value.
        String val = XML.decode_cdata(xml.substring(iBegin, iPos));
        // Each decoded piece is appended, so text on both sides of a child joins into one value;
        // the empty piece read before an end tag is passed to out as well.
        appendValue(val);
        if (null != out) {
            out.append(val);
        }
        return iPos;
    }

    /**
     * 解析String。
     * 
     * @param xml String
     * @param iBegin int
     * @param iEnd int
     * @return int
     * @throws XmlCodecException
     */
    private int decodeAttrs(final String xml, int iBegin, int iEnd) throws XmlCodecException {
        // 1. parse attrs.
        String key;
        String value;

        // Each pass reads one name=value pair and stops at "/>" or '>', which is left unconsumed
        // for decodeNode.
        while (iBegin < iEnd) {
            // 1.1. remove blank char.
            iBegin = skipBlank(xml, iBegin, iEnd);
            if (iBegin >= iEnd) {
                CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NO_END_TAG, xml, iBegin, iEnd);
            }

            // 1.2. check terminater.
            if (startsWithin(xml, "/>", iBegin, iEnd)) {
                break;
            }
            if (xml.charAt(iBegin) == '>') {
                break;
            }

            // 1.3. fetch the key.
            if (!isIdentifyStartChar(xml.charAt(iBegin))) {
                CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NOT_IDENTITY_CHAR, xml, iBegin, iEnd);
            }

            // An attribute name uses the same character rules as a tag name and must be followed
            // by more input.
            int iPos = iBegin;
            while (iPos < iEnd) {
                if (!isIdentifyChar(xml.charAt(iPos))) {
                    break;
                }
                ++iPos;
            }
            if (iPos >= iEnd) {
                CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NO_ASSIGN_CHAR, xml, iPos, iEnd);
            }
            key = xml.substring(iBegin, iPos);
            iBegin = skipBlank(xml, iPos, iEnd);
            if (iBegin >= iEnd) {
                CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NO_ASSIGN_CHAR, xml, iBegin, iEnd);
            }
            if (xml.charAt(iBegin) != '=') {
                CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NOT_ASSIGN_CHAR, xml, iBegin, iEnd);
            }

            // 1.4. fetch the value.
            iBegin = skipBlank(xml, iBegin + 1, iEnd);
            if (iBegin >= iEnd) {
                CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NO_QUOTE_CHAR, xml, iBegin, iEnd);
            }

            // Quotes are optional. An unquoted value ends only at a space character, so in `<x a=1
            // b="2">` a gets "1", and a tab or '>' does not end it.
            boolean bQuotePair = xml.charAt(iBegin) == '"' || xml.charAt(iBegin) == '\'';
            char cQuote = bQuotePair ? xml.charAt(iBegin) : ' ';
            if (bQuotePair) {
                ++iBegin;
            }

            iPos = iBegin;
            while (iPos < iEnd) {
                if (xml.charAt(iPos) == cQuote) {
                    break;
                }
                ++iPos;
            }
            if (iPos >= iEnd) {
                CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_ATTR_NO_END_QUOTE_CHAR, xml, iPos, iEnd);
            }
            value = xml.substring(iBegin, iPos);
            // The scan resumes just after the closing quote, or at the space that ended an
            // unquoted value.
            iBegin = bQuotePair ? iPos + 1 : iPos;
            // A repeated attribute name writes into the existing Attr instead of adding another
            // one.
            setAttr(key, XML.unescape(value));
        }

        // Only reachable when an attribute value ends at the very end of the input, so there is no
        // '>' to close the tag.
        if (iBegin >= iEnd) {
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_EOF, xml, iBegin, iEnd);
        }
        // The returned position points at '>' or at "/>".
        return iBegin;
    }

    /**
     * 解析String。
     * 
     * @param xml String
     * @param iBegin int
     * @param iEnd int
     * @return int
     * @throws XmlCodecException
     */
    private int decodeTag(final String xml, int iBegin, int iEnd) throws XmlCodecException {
        // 1. remove blank.
        iBegin = skipBlank(xml, iBegin, iEnd);
        if (iBegin >= iEnd) {
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_NO_BEGIN_CHAR, xml, iBegin, iEnd);
        }

        if (xml.charAt(iBegin) != '<') {
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_NOT_BEGIN_CHAR, xml, iBegin, iEnd);
        }

        ++iBegin;
        if (iBegin >= iEnd) {
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_NO_IDENTIFY_CHAR, xml, iBegin, iEnd);
        }

        // A tag that starts with "</" where an element was expected is reported as
        // XML_DECODE_TAG_CLOSING.
        if (xml.charAt(iBegin) == '/') {
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_CLOSING, xml, iBegin, iEnd);
        }
        if (!isIdentifyStartChar(xml.charAt(iBegin))) {
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_NOT_IDENTIFY_CHAR, xml, iBegin, iEnd);
        }

        // 2. parse tag.
        int iPos = iBegin;
        while (iPos < iEnd) {
            if (!isIdentifyChar(xml.charAt(iPos))) {
                break;
            }
            ++iPos;
        }
        // A name that runs to the end of the input has no attributes or '>' after it.
        if (iPos >= iEnd) {
            CTK_THROW_XML_ERROR_RETURN(DecodeResults.XML_DECODE_TAG_EOF, xml, iPos, iEnd);
        }

        setName(xml.substring(iBegin, iPos));
        // Returns the position of the first character after the name; decodeAttrs continues from
        // there.
        return iPos;
    }

    /**
     * 跳过空白、注释及处理指令。
     * 
     * @param xml 字符串。
     * @param iBegin 开始位置。
     * @param iEnd 结束位置。
     */
    static int skipBlank(final String xml, int iBegin, int iEnd) {
        // 1. remove blank.
        while (iBegin < iEnd) {
            // 1.1. skip blank char.
            if (isBlankChar(xml.charAt(iBegin))) {
                iBegin++;
                continue;
            }

            // 1.2. comment <!-- -->.
            if (startsWithin(xml, "<!--", iBegin, iEnd)) {
                iBegin += 4;
                while (iBegin < iEnd) {
                    if (startsWithin(xml, "-->", iBegin, iEnd)) {
                        iBegin += 3;
                        break;
                    }
                    ++iBegin;
                }
                continue;
            }

            // 1.3. processing instruction <? ?>.
            if (!startsWithin(xml, "<?", iBegin, iEnd)) {
                break;
            }

            iBegin += 2;
            while (iBegin < iEnd) {
                if (startsWithin(xml, "?>", iBegin, iEnd)) {
                    iBegin += 2;
                    break;
                }
                ++iBegin;
            }
        }
        return iBegin;
    }

    /**
     * 是否XML标识开始字符。
     * 
     * @param cs
     * @return
     */
    public static boolean isIdentifyStartChar(int cs) {
        // Only ASCII letters, ':' and '_' can start a name; the char argument widens to int.
        return cs == ':' || between(cs, 'A', 'Z') || cs == '_' || between(cs, 'a', 'z');
    }

    /**
     * 是否XML标识字符。
     * 
     * @param cs
     * @return
     */
    public static boolean isIdentifyChar(int cs) {
        // After the first character, '-', '.' and the digits 0 to 9 are also allowed, so "a-1.b"
        // is one name.
        return isIdentifyStartChar(cs)
                        || cs == '-' || cs == '.'
                        || between(cs, '0', '9');
    }

    /**
     * 解析字符串。
     * 
     * @param val 字符串。
     **/
    public static Node parse(String val) throws XmlCodecException {
        // Throws on malformed input; further root elements are reachable through getNext.
        Node node = new Node();
        node.decode(val);
        return node;
    }

    public static Node parse(String val, StringBuilder out) throws XmlCodecException {
        Node node = new Node();
        node.decode(val, out);
        return node;
    }

    /**
     * 构造一个Node对象。
     * 
     * @param xml String
     * @return Node
     */
    public static Node fromXml(String xml) {
        // On a parse error the exception is logged and a new empty Node is returned in place of a
        // partial tree, so callers get no exception.
        try {
            return parse(xml);
        }
        catch (XmlCodecException e) {
            Logger.beginError().p(e).end();
            return new Node();
        }
    }

    public static Node fromXml(String xml, StringBuilder out) {
        try {
            return parse(xml, out);
        }
        catch (XmlCodecException e) {
            Logger.beginError().p(e).end();
            return new Node();
        }
    }

    /**
     * 返回格式化的XML。
     * 
     * @return String
     */
    public String toFormatted() {
        // Level 1 starts both pad and lead at "\r\n" plus four spaces, so the output begins with a
        // line break and every element is indented one level.
        return encode(FORMATTED, 0X01);
    }

    public String toXml() {
        // Flags 0 give a compact single line with no padding, siblings included.
        return encode(0, 0);
    }

    @Override
    public String toString() {
        return toXml();
    }

    /**
     * 调试方法。
     * 
     * @param dumper 输出流。
     */
    @Override
    public void dump(Dumper dumper) {
        // 输出当前对象。
        dumper.enter(getClass().getName());

        // next_ is dumped as well, so the output also covers the sibling chain.
        dumper.write("name", name_);
        dumper.write("attrList", attrList_);
        dumper.write("attrMap", attrMap_);
        dumper.write("nodeList", nodeList_);
        dumper.write("nodeMap", nodeMap_);
        dumper.write("content", content_);
        dumper.write("next", next_);

        dumper.leave();
    }

    private static boolean between(int cs, int low, int high) {
        return cs >= low && cs <= high;
    }

    private static boolean startsWithin(String xml, String prefix, int iBegin, int iEnd) {
        // The prefix must fit entirely before iEnd, not just before the string's end; this matters
        // because decode may have set iEnd below the string length when it cut trailing NULs. A
        // negative iBegin yields false.
        return iBegin >= 0 && iBegin + prefix.length() <= iEnd && xml.startsWith(prefix, iBegin);
    }

    public static boolean isBlankChar(char c) {
        // Only space, tab, CR and LF count as blank; other whitespace such as form feed is treated
        // as text.
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }
}

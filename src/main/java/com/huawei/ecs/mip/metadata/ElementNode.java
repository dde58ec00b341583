/*
 * Describes one element of a message schema as a tree: each element holds attribute nodes, child
 * elements and an optional content node. toString renders the tree as a sample XML fragment.
 * encodeOne and decodeOne store the three child groups under field ids 20 to 22 after the
 * inherited fields, and decoding points each child's parent back at this node. The query methods
 * walk child elements recursively to detect collections and maps and to gather enum values. The
 * helpers at the end turn the tree into metadata XML, or build a sample message by loading the
 * message class named by this element's type.
 */
package com.huawei.ecs.mip.metadata;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class ElementNode extends MetaInfo {
	private static final long serialVersionUID = 6585000079594616258L;

	/**
	 * Children may be null; decodeOne replaces these references wholesale rather than merging into
	 * them.
	 */
	private Collection<AttribNode> attributes_;

	private Collection<ElementNode> elements_;

	private ContentNode content_;

	@Override
	public String toString() {
		StringBuilder _buf = new StringBuilder(32);

		_buf.append("<");
		_buf.append(this.getName_());

		// Each attribute supplies its own leading space through AttribNode.toString, so none is
		// added here.
		if (this.attributes_ != null && !this.attributes_.isEmpty()) {
			for (Object _obj : attributes_) {
				_buf.append(_obj);
			}
		}

		_buf.append(">");

		if (this.elements_ != null && !this.elements_.isEmpty()) {
			for (Object _obj : elements_) {
				_buf.append(_obj);
			}
		}

		// Content takes precedence over this element's own default; for example, element a with
		// attribute k="v", no content and default x renders as <a k="v">x</a>.
		if (content_ != null) {
			_buf.append(content_);
		} else if (this.getDefault_() != null) {
			_buf.append(this.getDefault_());
		}

		return _buf.append("</")
		.append(this.getName_()).append(">").toString();
	}

	@Override
	public void encodeOne(XmlOutputStream stream) {
		// Inherited fields go first, then ids 20, 21 and 22 in that order; decodeOne reads them
		// back in the same order with the same ids and names.
		super.encodeOne(stream);
		stream.field_list(20, "attrib", attributes_, null, AttribNode.class);
		stream.field_list(21, "element", elements_, null, ElementNode.class);
		stream.field(22, "content", content_, null, ContentNode.class);
	}

	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException {
		super.decodeOne(stream);
		// Parent links are set only after the new collection is assigned, so every decoded child
		// points at this element.
		this.attributes_ = stream.field_list(20, "attrib", attributes_, null, AttribNode.class);
		if (this.attributes_ != null) {
			for(AttribNode node:attributes_){
				node.setParent_(this);
			}
		}
		this.elements_ = stream.field_list(21, "element", elements_, null, ElementNode.class);
		if (this.elements_ != null) {
			for(ElementNode node:elements_){
				node.setParent_(this);
			}
		}
		this.content_ = stream.field(22, "content", content_, null, ContentNode.class);
		if (this.content_ != null) {
			content_.setParent_(this);
		}
	}

	@Override
	public Collection<AttribNode> getAttributes() {
		return attributes_;
	}

	public void setAttributes(Collection<AttribNode> attributes) {
		attributes_ = attributes;
	}

	public Collection<ElementNode> getElements() {
		return elements_;
	}

	public void setElements(Collection<ElementNode> elements) {
		elements_ = elements;
	}

	public ContentNode getContent() {
		return content_;
	}

	public void setContent(ContentNode content) {
		content_ = content;
	}

	/**
	 * Flattens the direct children in the order attributes, elements, content, skipping null
	 * entries; it returns an empty list rather than null when there are none.
	 */
	public Collection<MetaInfo> getNodes() {
		Collection<MetaInfo> _col = new ArrayList<MetaInfo>();

		if (this.getAttributes() != null) {
			for (MetaInfo _nd : this.getAttributes()) {
				if (_nd != null) {
					_col.add(_nd);
				}
			}
		}

		if (this.getElements() != null) {
			for (MetaInfo _nd : this.getElements()) {
				if (_nd != null) {
					_col.add(_nd);
				}
			}
		}

		if (this.getContent() != null) {
			_col.add(this.getContent());
		}

		return _col;
	}

	/**
	 * Tells whether this node or any nested element is a collection.
	 */
	@Override
	public boolean hasCollectionChild() {
		MetaInfo _mi;

		this.typeName();
		if (this.isListType_()) {
			// a list without a key type is a plain collection
			if (this.getKeyType_() == null) {
				return true;
			}
		}

		// A repeated element counts as a collection even when it has no list type.
		if (this.multiple()) {
			return true;
		}

		// Recursion follows child elements only; attributes and content are never checked.
		if (this.getElements() != null) {
			for (Object _nd : this.getElements()) {
				_mi = (MetaInfo) _nd;
				if (_mi != null && _mi.hasCollectionChild()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Tells whether this node or any nested element is a map.
	 */
	@Override
	public boolean hasMapChild() {
		MetaInfo _mi;

		this.typeName();
		if (this.isMapType()) {
			return true;
		}

		// Same depth-first walk as hasCollectionChild, stopping at the first map found.
		if (this.getElements() != null) {
			for (Object _nd : this.getElements()) {
				_mi = (MetaInfo) _nd;

				if (_mi != null && _mi.hasMapChild()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns the first child element in the collection's iteration order, or null when there are
	 * no children.
	 */
	@Override
	public ElementNode getChildTypeElementNode() {
		Collection<ElementNode> ems = this.getElements();
		if (ems != null) {
			Iterator<ElementNode> it = ems.iterator();
			if (it.hasNext()) {
				return it.next();
			}
		}
		return null;
	}

	/**
	 * Maps type name to values for this element, its attributes and, recursively, every descendant
	 * element; descendants are visited last, so a later entry for the same type overwrites an
	 * earlier one.
	 */
	public void setupEnumValues(Map<String, String> map) {
		if (this.getValues_() != null) {
			map.put(this.getType_(), this.getValues_());
		}

		if (this.getAttributes() != null) {
			for (AttribNode item : this.getAttributes()) {
				if (item.getValues_() != null) {
					map.put(item.getType_(), item.getValues_());
				}
			}
		}

		if (this.getElements() != null) {
			for (ElementNode item : this.getElements()) {
				item.setupEnumValues(map);
			}
		}
	}

	public String getSampleMsgXml(int ver) {
		String typename = this.getType_();
		// For example, type AcceptFriend resolves to com.huawei.ecs.mip.msg.AcceptFriend.
		String fqn = "com.huawei.ecs.mip.msg." + typename;
		try {
			// Any failure (missing class, no accessible no-argument constructor, not a BaseMsg)
			// prints the stack trace and falls through to the empty string.
			BaseMsg msg = (BaseMsg) Class.forName(fqn).newInstance();
			return msg.toXml(15, ver, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getMetadataXml(int ver) {
		// The stream is rooted at "element" and then filled through encodeOne, so the output holds
		// this element and its whole subtree.
		XmlOutputStream xoss = new XmlOutputStream(this.getRootName());
		this.encodeOne(xoss);
		return xoss.encode(2, ver);
	}
	
	@Override
	public String getGeneratedFunctionName() {
		// Repeated elements map to the list codec call and single ones to the plain field call.
		return this.multiple() ? "field_list" : "field";
	}
	
	@Override
	public String getRootName() {
		return "element";
	}	
}

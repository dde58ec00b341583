/*
 * Describes one node of a message schema, an element or an attribute, and turns it into generated
 * Java and C# source. Its own settings come from XML attributes through decodeOne and go back out
 * through encodeOne. The type expression in type_ is parsed by typeName or typeNameCSharp, and
 * that parse also sets the derived fields isObjectType_, isListType_, elementType_ and keyType_.
 * Nothing here resets those fields, so a type-name method must run before any code reads them;
 * hasFieldAttrs, getUserDefinedTypeElement and both codec-field generators make that call first.
 * The field, codec and dumper generators emit code for the node's own typed field and then for
 * each attribute of an ElementNode.
 */
package com.huawei.ecs.mip.metadata;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mtk.base.FileOutStream;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.xml.XML;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * Subclasses must supply getGeneratedFunctionName. The base versions of getAttributes and
 * getChildTypeElementNode return null, and getXmlNameId and getVarNameId return the fixed prefixes
 * NAME and VARNAME.
 */
public abstract class MetaInfo extends BaseObj {
	private static final long	serialVersionUID	= 4437818547562469330L;
	// attribute
	private String				name_;
	/**
	 * Type expression such as Int32, Optional{T}, List{T}, Map{K,V}, Enum{E}, or a user type name
	 * that may carry a "::" namespace qualifier; null means the node has no field of its own.
	 */
	private String				type_;
	private String				superclass_;
	private Boolean				optional_;
	private Boolean				multiple_;
	private Boolean				hexical_;
	private Boolean				protected_;
	/**
	 * isLimited counts only values above zero, so null, 0 and negative values all read as not
	 * limited.
	 */
	private Integer				limited_;
	/**
	 * Raw default text; it is written into the generated field initializer only when
	 * hasDefaultValue allows it.
	 */
	private String				default_;
	private String				values_;
	/**
	 * When set, replaces name_ as the base of every generated identifier; name_ still supplies the
	 * XML name.
	 */
	private String				varname_;
	private String				memo_;
	/**
	 * Written as the value of the generated ID_ constant.
	 */
	private Integer				id_;
	// generated
	private MetaInfo			parent_;
	/**
	 * Set to true by the user-defined branch of type parsing, including when that type sits inside
	 * List{} or Map{}.
	 */
	private boolean				isObjectType_;
	private boolean				isListType_;
	/**
	 * Holds the element type of the last List, Map or Enum type parsed, in Java or C# spelling
	 * depending on which parser ran last.
	 */
	private String				elementType_;
	/**
	 * Non-null only after a Map{} type was parsed, which is how isMapType tells maps apart from
	 * lists.
	 */
	private String				keyType_;

	public String getName_() {
		return name_;
	}

	public void setName_(String name) {
		name_ = name;
	}

	public String getType_() {
		return type_;
	}

	public void setType_(String type) {
		type_ = type;
	}

	public String getSuperclass_() {
		return superclass_;
	}

	public void setSuperclass_(String superName) {
		superclass_ = superName;
	}

	public Boolean getOptional_() {
		return optional_;
	}

	public void setOptional_(Boolean optional) {
		optional_ = optional;
	}

	public Boolean getMultiple_() {
		return multiple_;
	}

	public void setMultiple_(Boolean multiple) {
		multiple_ = multiple;
	}

	public Boolean getHexical_() {
		return hexical_;
	}

	public void setHexical_(Boolean hexical) {
		hexical_ = hexical;
	}

	public Boolean getProtected_() {
		return protected_;
	}

	public void setProtected_(Boolean protect) {
		protected_ = protect;
	}

	public Integer getLimited_() {
		return limited_;
	}

	public void setLimited_(Integer limited) {
		limited_ = limited;
	}

	public String getDefault_() {
		return default_;
	}

	public void setDefault_(String default_) {
		this.default_ = default_;
	}

	public String getValues_() {
		return values_;
	}

	public void setValues_(String values) {
		values_ = values;
	}

	public String getVarname_() {
		return varname_;
	}

	public void setVarname_(String varname) {
		varname_ = varname;
	}

	public String getMemo_() {
		return memo_;
	}

	public void setMemo_(String memo) {
		memo_ = memo;
	}

	public Integer getId_() {
		return id_;
	}

	public void setId_(Integer id) {
		id_ = id;
	}

	@Override
	public void encodeOne(XmlOutputStream xos) {
		// Writes all thirteen settings as XML attributes, each under a fixed ordinal and attribute
		// name, in the order the fields are declared.
		xos.attr(1, "name", name_, null);
		xos.attr(2, "type", type_, null);
		xos.attr(3, "super", superclass_, null);
		xos.attr(4, "optional", optional_, null);
		xos.attr(5, "multiple", multiple_, null);
		xos.attr(6, "hexical", hexical_, null);
		xos.attr(7, "protected", protected_, null);
		xos.attr(8, "limited", limited_, null);
		xos.attr(9, "default", default_, null);
		xos.attr(10, "values", values_, null);
		xos.attr(11, "varname", varname_, null);
		xos.attr(12, "memo", memo_, null);
		xos.attr(13, "id", id_, null);
	}

	@Override
	public void decodeOne(XmlInputStream xis) throws XmlCodecException {
		// Each decoded attribute replaces its field; the current field value is handed to the
		// reader along with the ordinal and name.
		name_ = xis.attr(1, "name", name_, null);
		type_ = xis.attr(2, "type", type_, null);
		superclass_ = xis.attr(3, "super", superclass_, null);
		optional_ = xis.attr(4, "optional", optional_, null);
		multiple_ = xis.attr(5, "multiple", multiple_, null);
		hexical_ = xis.attr(6, "hexical", hexical_, null);
		protected_ = xis.attr(7, "protected", protected_, null);
		default_ = xis.attr(8, "default", default_, null);
		limited_ = xis.attr(9, "limited", limited_, null);
		values_ = xis.attr(10, "values", values_, null);
		varname_ = xis.attr(11, "varname", varname_, null);
		memo_ = xis.attr(12, "memo", memo_, null);
		id_ = xis.attr(13, "id", id_, null);
	}

	public boolean isObjectType_() {
		return isObjectType_;
	}

	public void setObjectType_(boolean objectType) {
		isObjectType_ = objectType;
	}

	public boolean isListType_() {
		return isListType_;
	}

	public void setListType_(boolean listType) {
		isListType_ = listType;
	}

	public String getElementType_() {
		return elementType_;
	}

	public void setElementType_(String elementTypeName) {
		elementType_ = elementTypeName;
	}

	public String getKeyType_() {
		return keyType_;
	}

	public void setKeyType_(String keyType) {
		keyType_ = keyType;
	}

	public MetaInfo getParent_() {
		return parent_;
	}

	public void setParent_(MetaInfo parent) {
		parent_ = parent;
	}

	/**
	 * True only for an ElementNode that has attributes and either has no type of its own, has a
	 * list type, or has a simple non-multiple type. For example, attributes with type List{Foo}
	 * give true, with user type Foo give false, and with Int32 and multiple=true give false.
	 */
	public boolean hasFieldAttrs() {
		if (this instanceof ElementNode) {
			ElementNode elem = (ElementNode) this;
			if (elem.getAttributes() != null && !elem.getAttributes().isEmpty()) {
				if (getType_() == null) {
					return true;
				}
				// Called only to set isListType_ and isObjectType_; the returned name is
				// discarded.
				typeName();
				if (isListType_) {
					return true;
				}
				if (isObjectType_) {
					return false;
				}
				return !multiple();
			}
		}
		return false;
	}

	/**
	 * For a list of a user type, the element type comes from getChildTypeElementNode. For a plain
	 * user type, this node counts only when it has child nodes. Simple types, and lists of simple
	 * types, give null.
	 */
	public ElementNode getUserDefinedTypeElement() {
		typeName();
		if (isListType_) {
			if (isObjectType_) {
				return getChildTypeElementNode();
			}
		} else if (isObjectType_) {
			ElementNode elem = (ElementNode) this;
			return elem.getNodes().size() <= 0 ? null : elem;
		}
		return null;
	}

	// Emits the Java codec calls for this field and its attributes
	public void generateCodec(FileOutStream fos, Collection<ElementNode> codecs, String prefix, boolean special,
			String ordinal, boolean addFlag) {
		// The node's own field is emitted only when it has a type. Non-special calls name the
		// stream method after getGeneratedFunctionName, while special calls use the given ordinal
		// text.
		if (getType_() != null) {
			generateCodecField(fos, special ? ordinal : getGeneratedFunctionName(), null, this, codecs, prefix,
					special, addFlag);
		}
		// Attributes share this element's codec position; they use field_attr as the method name
		// and pass the element so its NAME_ constant appears in the call.
		if (hasFieldAttrs()) {
			ElementNode elem = (ElementNode) this;
			for (AttribNode attr : elem.getAttributes()) {
				generateCodecField(fos, special ? ordinal : "field_attr", elem, attr, codecs, prefix,
						special, addFlag);
			}
		}
	}

	// Emits the C# codec calls for this field and its attributes
	public void generateCSharpCodec(FileOutStream fos, Collection<ElementNode> codecs, String prefix, boolean special,
			String ordinal, boolean addFlag) {
		// Same flow as generateCodec, but the C# field generator is used, so C# type names are
		// parsed.
		if (getType_() != null) {
			generateCSharpCodecField(fos, special ? ordinal : getGeneratedFunctionName(), null, this, codecs, prefix,
					special, addFlag);
		}
		if (hasFieldAttrs()) {
			ElementNode elem = (ElementNode) this;
			for (AttribNode attr : elem.getAttributes()) {
				generateCSharpCodecField(fos, special ? ordinal : "field_attr", elem, attr, codecs, prefix,
						special, addFlag);
			}
		}
	}

	// Prefix d.write("name", name_[, true]);
	public void generateDumper(FileOutStream fos, String prefix) {
		// Own field first, then one dumper line per attribute, in collection order.
		if (getType_() != null) {
			generateDumperField(fos, null, this, prefix);
		}
		if (hasFieldAttrs()) {
			ElementNode elem = (ElementNode) this;
			for (AttribNode attr : elem.getAttributes()) {
				generateDumperField(fos, elem, attr, prefix);
			}
		}
	}

	// Prefix d.write("name", name_[, true]);
	public void generateCSharpDumper(FileOutStream fos, String prefix) {
		// Mirrors generateDumper using the C# dumper line.
		if (getType_() != null) {
			generateCSharpDumperField(fos, null, this, prefix);
		}
		if (hasFieldAttrs()) {
			ElementNode elem = (ElementNode) this;
			for (AttribNode attr : elem.getAttributes()) {
				generateCSharpDumperField(fos, elem, attr, prefix);
			}
		}
	}

	// Prefix d.write("name", name_[, true]); the flag marks protected fields
	public static void generateDumperField(FileOutStream fos, ElementNode elem, MetaInfo meta, String prefix) {
		// Uses the camel-cased varName for both the label and the field, so a protected field with
		// varname user_id becomes d.write("userId", userId_, true);
		String varName = meta.varName();
		fos.beginln(prefix).p("        ");
		fos.p("d.write(\"").p(varName).p("\", ");
		fos.p(varName).p("_");
		if (meta.isProtected()) {
			fos.p(", true");
		}
		fos.endl(");");
	}

	// Prefix d.write("name", name_[, true]); the flag marks protected fields
	public static void generateCSharpDumperField(FileOutStream fos, ElementNode elem, MetaInfo meta, String prefix) {
		// Emits text identical to the Java dumper line.
		String varName = meta.varName();
		fos.beginln(prefix).p("        ");
		fos.p("d.write(\"").p(varName).p("\", ");
		fos.p(varName).p("_");
		if (meta.isProtected()) {
			fos.p(", true");
		}
		fos.endl(");");
	}

	// Decodes when codecs is given (collecting nested types into it), encodes otherwise
	public static void generateCodecField(FileOutStream fos, String fname, ElementNode node, MetaInfo meta,
			Collection<ElementNode> codecs, String prefix, boolean special, boolean addFlag) {
		// A non-null codecs collection selects reading: the generated line assigns from _is and
		// gathers the nested types it meets. A null collection selects writing through _os.
		boolean isRead = (codecs != null);
		// Must run before the flags below are read, because this parse is what sets isObjectType_,
		// isListType_, elementType_ and keyType_ on meta.
		String typeName = meta.typeName();
		String varName = meta.varName();
		String var_Name = meta.upperName();
		String fieldType = typeName;
		// The field type is wrapped in Collection only for the read-side cast; the type arguments
		// further down still use the bare element type.
		if (meta.multiple()) {
			fieldType = "Collection<" + typeName + ">";
		}
		fos.beginln(prefix).p("        ");
		if (isRead) {
			fos.p(varName).p("_ = ");
			// Only reads of user-typed fields get a cast to the declared field type in the
			// generated assignment.
			if (meta.isObjectType_) {
				fos.p("(").p(fieldType).p(")");
			}
			fos.p("_is.");
		} else {
			fos.p("_os.");
		}
		fos.p(fname).p("(");
		// A special call passes the quoted name and the field. Otherwise it passes constants: for
		// field count with no parent node, _os.fn(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT ...
		if (special) {
			fos.p("\"").p(varName).p("\", ").p(varName).p("_");
		} else {
			fos.p("ID_").p(var_Name);
			if (node != null) {
				fos.p(", NAME_").p(node.upperName());
			}
			fos.p(", ").p(meta.getXmlNameId()).p("_").p(var_Name);
			fos.p(", ").p(varName).p("_");
			fos.p(", ").p(meta.getVarNameId()).p("_").p(var_Name);
		}
		// Lists that are not maps get ELEMENTNAME_ outside special mode. Maps add the key class,
		// and every list adds the element class.
		if (meta.isListType_) {
			if (!special) {
				if (meta.keyType_ == null) {
					fos.p(", ELEMENTNAME_").p(var_Name);
				}
			}
			if (meta.keyType_ != null) {
				fos.p(", ").p(meta.keyType_).p(".class");
			}
			fos.p(", ").p(meta.elementType_).p(".class");
			// When reading a list of a user type, its element node is queued in codecs so the
			// caller can also generate a codec for it; null children are skipped.
			if (meta.isObjectType_ && isRead) {
				ElementNode child = meta.getChildTypeElementNode();
				if (child != null) {
					codecs.add(child);
				}
			}
		} else if (meta.isObjectType_) {
			// A plain user type passes its own class, and on read the node itself is queued. This
			// cast requires such nodes to be ElementNode instances.
			fos.p(", ").p(typeName).p(".class");
			if (isRead) {
				codecs.add((ElementNode) meta);
			}
		} else {
			// Simple multiple fields pass the element class so the stream knows each item's type.
			if (meta.multiple()) {
				fos.p(", ").p(typeName).p(".class");
			}
		}
		// The trailing true is emitted only when the field is protected and the caller asked for
		// the flag.
		if (meta.isProtected() && addFlag) {
			fos.p(", true");
		}
		fos.endl(");");
	}

	// Decodes when codecs is given (collecting nested types into it), encodes otherwise
	public static void generateCSharpCodecField(FileOutStream fos, String fname, ElementNode node, MetaInfo meta,
			Collection<ElementNode> codecs, String prefix, boolean special, boolean addFlag) {
		// Follows the same steps as generateCodecField, but uses C# type names and typeof(...),
		// and read-side assignments have no cast.
		boolean isRead = (codecs != null);
		String typeName = meta.typeNameCSharp();
		String varName = meta.varName();
		String var_Name = meta.upperName();
		fos.beginln(prefix).p("        ");
		if (isRead) {
			fos.p(varName).p("_ = ");
			fos.p("_is.");
		} else {
			fos.p("_os.");
		}
		fos.p(fname).p("(");
		if (special) {
			fos.p("\"").p(varName).p("\", ").p(varName).p("_");
		} else {
			fos.p("ID_").p(var_Name);
			if (node != null) {
				fos.p(", NAME_").p(node.upperName());
			}
			fos.p(", ").p(meta.getXmlNameId()).p("_").p(var_Name);
			fos.p(", ").p(varName).p("_");
			fos.p(", ").p(meta.getVarNameId()).p("_").p(var_Name);
		}
		// elementType_ and keyType_ hold C# spellings here, because typeNameCSharp above has just
		// reparsed type_.
		if (meta.isListType_) {
			if (!special) {
				if (meta.keyType_ == null) {
					fos.p(", ELEMENTNAME_").p(var_Name);
				}
			}
			if (meta.keyType_ != null) {
				fos.p(", typeof(").p(meta.keyType_).p(")");
			}
			fos.p(", typeof(").p(meta.elementType_).p(")");
			if (meta.isObjectType_ && isRead) {
				ElementNode child = meta.getChildTypeElementNode();
				if (child != null) {
					codecs.add(child);
				}
			}
		} else if (meta.isObjectType_) {
			fos.p(", typeof(").p(typeName).p(")");
			if (isRead) {
				codecs.add((ElementNode) meta);
			}
		} else {
			if (meta.multiple()) {
				fos.p(", typeof(").p(typeName).p(")");
			}
		}
		if (meta.isProtected() && addFlag) {
			fos.p(", true");
		}
		fos.endl(");");
	}

	/**
	 * Definitions for the own field, then for each attribute when hasFieldAttrs holds.
	 */
	public void generateField(FileOutStream fos, String prefix) {
		if (getType_() != null) {
			generateDefineField(fos, null, this, prefix);
		}
		if (hasFieldAttrs()) {
			ElementNode elem = (ElementNode) this;
			for (AttribNode attr : elem.getAttributes()) {
				generateDefineField(fos, elem, attr, prefix);
			}
		}
	}

	/**
	 * C# counterpart of generateField.
	 */
	public void generateCSharpField(FileOutStream fos, String prefix) {
		if (getType_() != null) {
			generateCSharpDefineField(fos, null, this, prefix);
		}
		if (hasFieldAttrs()) {
			ElementNode elem = (ElementNode) this;
			for (AttribNode attr : elem.getAttributes()) {
				generateCSharpDefineField(fos, elem, attr, prefix);
			}
		}
	}

	// Emits the field, its accessors and its ID/NAME/VARNAME constants
	public static void generateDefineField(FileOutStream fos, ElementNode elem, MetaInfo meta, String prefix) {
		// For varname count of type Int32, not optional, id 3, this emits private int count_; then
		// getCount, then setCount(int count), then ID_COUNT = 3, NAME_COUNT and VARNAME_COUNT.
		String fieldName = meta.xmlname();
		String varName = meta.varName();
		String typeName = meta.typeName();
		String var_Name = meta.upperName();
		if (meta.multiple()) {
			typeName = "Collection<" + typeName + ">";
		}
		boolean isBoolean = false;
		// A boolean type selects an is-prefixed getter and boolean parsing of the default value.
		if (typeName != null && (typeName.equals("Boolean") || typeName.equals("boolean"))) {
			isBoolean = true;
		}
		// The accessor names come from the raw varname, whereas the field uses the camel-cased
		// varName.
		String getFuncName = funcGetName(isBoolean, meta.varname());
		String setFuncName = funcSetName(meta.varname());
		fos.beginln(prefix).p("    private ").p(typeName).p(" ").p(varName).p("_");
		if (meta.hasDefaultValue()) {
			fos.p(" = ");
			generateDefaultValue(fos, meta, typeName, isBoolean);
		}
		fos.endl(";");
		fos.beginln(prefix).p("    public  ").p(typeName).p(" ").p(getFuncName).p("() { return ").p(varName)
				.endl("_; }");
		fos.beginln(prefix).p("    public  void ").p(setFuncName).p("(").p(typeName).p(" ").p(varName).p(") { ")
				.p(varName).p("_ = ").p(varName).endl("; }");
		fos.beginln(prefix).p("    private static final int ID_").p(var_Name).p(" = ")
				.p(meta.id_).endl(";");
		// An element with no type emits no field of its own, so its NAME_ constant is written here
		// for the attribute codec calls that reference it.
		if (elem != null) {
			if (elem.getType_() == null) {
				fos.beginln(prefix).p("    private static final String NAME_")
						.p(elem.upperName()).p(" = ").pString(elem.xmlname()).endl(";");
			}
		}
		fos.beginln(prefix).p("    private static final String NAME_").p(var_Name).p(" = ")
				.pString(fieldName).endl(";");
		fos.beginln(prefix).p("    private static final String VARNAME_").p(var_Name)
				.p(" = ").pString(meta.varname_).endl(";");
		// Non-map lists need getChildTypeElementNode to return a node, because its name fills
		// ELEMENTNAME_.
		if (meta.isListType_) {
			if (meta.keyType_ == null) {
				ElementNode child = meta.getChildTypeElementNode();
				fos.beginln(prefix).p("    private static final String ELEMENTNAME_")
						.p(var_Name).p(" = ").pString(child.getName_()).endl(";");
			}
		}

		fos.println();
	}

	// Emits the backing field, its property and its ID/NAME/VARNAME constants
	public static void generateCSharpDefineField(FileOutStream fos, ElementNode elem, MetaInfo meta, String prefix) {
		// Emits a backing field named with an extra m and a property without it; varname count
		// gives private int count_m; and public int count_ { get { return count_m; } set { count_m
		// = value; } }
		String fieldName = meta.xmlname();
		String varName = meta.varName();
		String typeName = meta.typeNameCSharp();
		String var_Name = meta.upperName();
		if (meta.multiple()) {
			typeName = "List<" + typeName + ">";
		}
		boolean isBoolean = false;
		// C# booleans are bool or, when optional, bool?; either one routes the default through
		// boolean parsing.
		if (typeName != null && (typeName.equals("bool?") || typeName.equals("bool"))) {
			isBoolean = true;
		}
		String fieldPropName = varName + "_";
		String fieldwithmName = fieldPropName + "m";
		fos.beginln(prefix).p("    private ").p(typeName).p(" ").p(fieldwithmName);
		if (meta.hasDefaultValue()) {
			fos.p(" = ");
			generateDefaultValue(fos, meta, typeName, isBoolean);
		}
		fos.endl(";");
		fos.beginln(prefix).p("    public  ").p(typeName).p(" ").p(fieldPropName).p(" { get { return ").p(
				fieldwithmName).p("; } set { ").p(fieldwithmName).p(" = value; } }").endl();
		fos.beginln(prefix).p("    private const int ID_").p(var_Name).p(" = ").p(meta.id_)
				.endl(";");
		if (elem != null) {
			if (elem.getType_() == null) {
				fos.beginln(prefix).p("    private const String NAME_").p(elem.upperName())
						.p(" = ").pString(elem.xmlname()).endl(";");
			}
		}
		fos.beginln(prefix).p("    private const String NAME_").p(var_Name).p(" = ").pString(
				fieldName).endl(";");
		fos.beginln(prefix).p("    private const String VARNAME_").p(var_Name).p(" = ")
				.pString(meta.varname_).endl(";");
		if (meta.isListType_) {
			if (meta.keyType_ == null) {
				ElementNode child = meta.getChildTypeElementNode();
				fos.beginln(prefix).p("    private const String ELEMENTNAME_").p(var_Name)
						.p(" = ").pString(child.getName_()).endl(";");
			}
		}
		fos.println();
	}

	/**
	 * No initializer for an absent or empty default or for an optional field. A number type also
	 * gets none when the default is "0", so Int32 with "0" gives false, while Int32 with "5" or
	 * String with "0" gives true.
	 */
	public boolean hasDefaultValue() {
		if (default_ == null || default_.length() <= 0) {
			return false;
		}
		if (optional()) {
			return false;
		}
		if (!isNumberType(getType_())) {
			return true;
		}
		return !default_.equals("0");
	}

	/**
	 * Tests the raw schema name against the fixed list here. Wrapped forms such as Optional{Int32}
	 * do not count as numbers.
	 */
	public static boolean isNumberType(String type) {
		if (type == null) {
			return false;
		}
		if (type.equals("Bool")) {
			return true;
		} else if (type.equals("Int8")) {
			return true;
		} else if (type.equals("Uint8")) {
			return true;
		} else if (type.equals("Int16")) {
			return true;
		} else if (type.equals("Uint16")) {
			return true;
		} else if (type.equals("Int32")) {
			return true;
		} else if (type.equals("Uint32")) {
			return true;
		} else if (type.equals("Int64")) {
			return true;
		} else if (type.equals("Uint64")) {
			return true;
		} else if (type.equals("Float")) {
			return true;
		} else if (type.equals("Double")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * String defaults go through pString, and all other non-boolean defaults are printed as raw
	 * text. Boolean text is parsed with XML.read; if parsing throws, the error is logged and a
	 * null value is printed.
	 */
	private static void generateDefaultValue(FileOutStream fos, MetaInfo meta, String typeName, boolean isBoolean) {
		if (typeName != null && typeName.equals("String")) {
			fos.pString(meta.default_);
		} else {
			if (isBoolean) {
				Boolean value = null;
				try {
					value = XML.read(meta.default_, value);
				} catch (Exception e) {
					Logger.beginError().p(e).end();
				}
				fos.p(value);
			} else {
				fos.p(meta.default_);
			}
		}
	}

	public String xmlname() {
		return name_;
	}

	/**
	 * Falls back to the XML name when no varname is set.
	 */
	public String varname() {
		return varname_ != null ? varname_ : xmlname();
	}

	/**
	 * Built from the camel-cased name, so varname user_id gives USERID.
	 */
	public String upperName() {
		return varName().toUpperCase();
	}

	/**
	 * A null flag reads as false; multiple and isProtected follow the same rule.
	 */
	public boolean optional() {
		return optional_ != null ? optional_ : false;
	}

	public boolean multiple() {
		return multiple_ != null ? multiple_ : false;
	}

	public boolean isProtected() {
		return protected_ != null ? protected_ : false;
	}

	public boolean isLimited() {
		return limited_ != null && limited_ > 0;
	}

	/**
	 * Reflects only the flags set by an earlier type parse; before any parse it returns true.
	 */
	public boolean isSimpleType() {
		return !isObjectType_ && !isListType_;
	}

	public boolean isMapType() {
		return isListType_ && keyType_ != null;
	}

	/**
	 * Passes optional() as the starting nullability; a nested Optional{} can still switch to boxed
	 * types.
	 */
	public String typeName() {
		return getTypeName(type_, optional());
	}

	public String typeNameCSharp() {
		return getCSharpTypeName(type_, optional());
	}

	/**
	 * Recursive descent over the type expression; it strips each wrapper by dropping its prefix
	 * and the final character. Optional{Int32} gives Integer, List{Int32} gives
	 * Collection<Integer>, and Map{String,Int64} gives Map<String, Long>. Inner types are always
	 * parsed as optional, so they come out boxed.
	 */
	public String getTypeName(String type, boolean optional) {
		if (type == null) {
			return null;
		}
		if (type.equals("Bool")) {
			return optional ? "Boolean" : "boolean";
		} else if (type.equals("Int8")) {
			return optional ? "Byte" : "byte";
		} else if (type.equals("Int16")) {
			return optional ? "Short" : "short";
		} else if (type.equals("Int32")) {
			return optional ? "Integer" : "int";
		} else if (type.equals("Int64")) {
			return optional ? "Long" : "long";
		} else if (type.equals("Float")) {
			return optional ? "Float" : "float";
		} else if (type.equals("Double")) {
			return optional ? "Double" : "double";
		} else if (type.equals("String")) {
			return "String";
		} else if (type.equals("Time")) {
			return optional ? "Long" : "long";
		} else if (type.equals("Bytes")) {
			return "byte[]";
		} else if (type.startsWith("Enum{")) {
			// Enum{E} records E as the element type and always maps to int, even when the field is
			// optional.
			elementType_ = type.substring(5, type.length() - 1);
			return "int";
		} else if (type.startsWith("Optional{")) {
			return getTypeName(type.substring(9, type.length() - 1), true);
		} else if (type.startsWith("List{")) {
			// Parsing the inner type comes first, so List{Foo} sets both isObjectType_ and
			// isListType_; the codec generators rely on that combination.
			elementType_ = getTypeName(type.substring(5, type.length() - 1), true);
			isListType_ = true;
			return "Collection<" + elementType_ + ">";
		} else if (type.startsWith("Map{")) {
			String content = type.substring(4, type.length() - 1);
			// The split happens at the first comma, so the key type must not contain one. Without
			// any comma, indexOf returns -1 and substring throws.
			int comma = content.indexOf(',');
			keyType_ = getTypeName(content.substring(0, comma), true);
			elementType_ = getTypeName(content.substring(comma + 1), true);
			isListType_ = true;
			return "Map<" + keyType_ + ", " + elementType_ + ">";
		} else {
			// user-defined type: drop any namespace qualifier
			isObjectType_ = true;
			// Only the part after the last "::" is kept, so a::b::Foo becomes Foo; the object flag
			// is set either way.
			int indexOfColon = type.lastIndexOf("::");
			if (indexOfColon != -1) {
				type = type.substring(indexOfColon + 2);
			}
			return type;
		}
	}

	/**
	 * Mirrors getTypeName with C# spellings: nullable value types with ?, sbyte for Int8, List<>
	 * and Dictionary<>. It sets the same derived fields.
	 */
	public String getCSharpTypeName(String type, boolean optional) {
		if (type == null) {
			return null;
		}
		if (type.equals("Bool")) {
			return optional ? "bool?" : "bool";
		} else if (type.equals("Int8")) {
			return optional ? "sbyte?" : "sbyte";
		} else if (type.equals("Int16")) {
			return optional ? "short?" : "short";
		} else if (type.equals("Int32")) {
			return optional ? "int?" : "int";
		} else if (type.equals("Int64")) {
			return optional ? "long?" : "long";
		} else if (type.equals("Float")) {
			return optional ? "float?" : "float";
		} else if (type.equals("Double")) {
			return optional ? "double?" : "double";
		} else if (type.equals("String")) {
			return "String";
		} else if (type.equals("Time")) {
			return optional ? "long?" : "long";
		} else if (type.equals("Bytes")) {
			return "byte[]";
		} else if (type.startsWith("Enum{")) {
			elementType_ = type.substring(5, type.length() - 1);
			return "int";
		} else if (type.startsWith("Optional{")) {
			return getCSharpTypeName(type.substring(9, type.length() - 1), true);
		} else if (type.startsWith("List{")) {
			elementType_ = getCSharpTypeName(type.substring(5, type.length() - 1), true);
			isListType_ = true;
			return "List<" + elementType_ + ">";
		} else if (type.startsWith("Map{")) {
			String content = type.substring(4, type.length() - 1);
			int comma = content.indexOf(',');
			keyType_ = getCSharpTypeName(content.substring(0, comma), true);
			elementType_ = getCSharpTypeName(content.substring(comma + 1), true);
			isListType_ = true;
			return "Dictionary<" + keyType_ + ", " + elementType_ + ">";
		} else {
			// user-defined type: drop any namespace qualifier
			isObjectType_ = true;
			int indexOfColon = type.lastIndexOf("::");
			if (indexOfColon != -1) {
				type = type.substring(indexOfColon + 2);
			}
			return type;
		}
	}

	public boolean hasMapChild() {
		return false;
	}

	public boolean hasCollectionChild() {
		return false;
	}

	// xxx_yyy -> xxxYyy
	public String varName() {
		StringBuffer name = new StringBuffer(varname());
		// remove leading "is"
		if (name.length() > 2 && name.substring(0, 2).equals("is")) {
			name.delete(0, 2);
		}
		// lower the first char unless it starts an acronym
		if (isUpperChar(name, 0)) {
			// Two capitals in a row count as an acronym, so the first letter keeps its case.
			if (name.length() == 1 || !isUpperChar(name, 1)) {
				name.setCharAt(0, Character.toLowerCase(name.charAt(0)));
			}
		}
		for (int i = 1; i < name.length(); ++i) {
			if (name.charAt(i) == '_') {
				// After the delete the following character moves into index i, so that character
				// is the one tested and raised.
				name.delete(i, i + 1);
				if (!isUpperChar(name, i)) {
					name.setCharAt(i, Character.toUpperCase(name.charAt(i)));
				}
			}
		}
		return name.toString();
	}

	// all is upper string: "DDD"
	public static boolean isUpperString(StringBuffer name) {
		for (int i = 0; i < name.length(); ++i) {
			if (Character.isLowerCase(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isUpperChar(StringBuffer name, int i) {
		return Character.isUpperCase(name.charAt(i));
	}

	/**
	 * Drops a leading "is", capitalises the first letter and adds is or get: isEnabled with
	 * isBoolean gives isEnabled, and count gives getCount. An empty name throws at setCharAt.
	 */
	public static String funcGetName(boolean isBoolean, String xxn) {
		StringBuffer name = new StringBuffer(xxn);
		// remove leading "is"
		if (name.length() > 2 && name.substring(0, 2).equals("is")) {
			name.delete(0, 2);
		}
		name.setCharAt(0, Character.toTitleCase(name.charAt(0)));
		if (isBoolean) {
			name.insert(0, "is");
		} else {
			name.insert(0, "get");
		}
		return name.toString();
	}

	/**
	 * Same stripping and capitalising as funcGetName with a set prefix, so count gives setCount.
	 */
	public static String funcSetName(String xxn) {
		StringBuffer name = new StringBuffer(xxn);
		// remove leading "is"
		if (name.length() > 2 && name.substring(0, 2).equals("is")) {
			name.delete(0, 2);
		}
		name.setCharAt(0, Character.toTitleCase(name.charAt(0)));
		name.insert(0, "set");
		return name.toString();
	}

	/**
	 * Used as the stream method name in non-special codec lines.
	 */
	public abstract String getGeneratedFunctionName();

	/**
	 * The base returns null; hasFieldAttrs reads attributes through ElementNode instead.
	 */
	public Collection<AttribNode> getAttributes() {
		return null;
	}

	/**
	 * Prefix of the XML-name constant; the generated code uses it as <prefix>_<UPPER>, such as
	 * NAME_COUNT.
	 */
	public String getXmlNameId() {
		return "NAME";
	}

	/**
	 * Prefix of the variable-name constant, used in the same way as VARNAME_COUNT.
	 */
	public String getVarNameId() {
		return "VARNAME";
	}

	/**
	 * The base null reaches the list branches of the codec generators, which skip queueing it, and
	 * of getUserDefinedTypeElement, which returns it.
	 */
	public ElementNode getChildTypeElementNode() {
		return null;
	}
}

package com.huawei.ecs.mtk.util;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.pml.CodecException;
import com.huawei.ecs.mtk.pml.ntv.Unit;
import com.huawei.ecs.mtk.xml.Attr;
import com.huawei.ecs.mtk.xml.Node;
import com.huawei.ecs.mtk.xml.XmlCodecException;

/**
 * Converts XML to PML and back. An element is a unit of its name; an attribute is a unit typed
 * "attr"; the text of an element that also has attributes or children is a nameless unit typed
 * "text". Both return null (logged) for input that does not parse.
 */
public final class XmlPmlUtil
{
    private static final String ATTR = "attr";
    private static final String TEXT = "text";

    private XmlPmlUtil()
    {
    }

    public static String xml2pml(String xml)
    {
        try
        {
            // A parse failure is logged and gives null, not an exception.
            return toUnit(Node.parse(xml)).toPml();
        }
        catch (XmlCodecException e)
        {
            Logger.beginError().p(e).end();
            return null;
        }
    }

    public static String pml2xml(String pml)
    {
        try
        {
            return toNode(Unit.fromPml(pml)).toXml();
        }
        catch (CodecException e)
        {
            Logger.beginError().p(e).end();
            return null;
        }
    }

    private static Unit toUnit(Node node)
    {
        Unit unit = new Unit(node.getName());
        // A simple node keeps its text as the unit's value and gets no children.
        if (node.isSimpleNode())
        {
            unit.value(node.getValue());
            return unit;
        }
        if (!node.attrIsEmpty())
        {
            for (Attr attr : node.attrs())
                unit.add(new Unit(attr.getName(), ATTR).value(attr.getValue()));
        }
        if (!node.nodeIsEmpty())
        {
            for (Node child : node.children())
                unit.add(toUnit(child));
        }
        // The text goes in after the attributes and children, whatever its place in the XML.
        if (!node.contentIsEmpty())
            unit.add(new Unit("", TEXT).value(node.getValue()));
        return unit;
    }

    private static Node toNode(Unit unit)
    {
        Node node = new Node(unit.name());
        // A unit whose value is not a list becomes an element with text only.
        if (!unit.valueIsList())
        {
            node.setValue(unit.valueString());
            return node;
        }
        for (Unit child : unit.children())
        {
            // A nameless "text" unit sets the element's text, and a later one replaces an earlier
            // one. A named "text" unit becomes a child element.
            if (ATTR.equals(child.type()))
                node.setAttr(child.name(), child.valueString());
            else if (TEXT.equals(child.type()) && child.nameIsEmpty())
                node.setValue(child.valueString());
            else
                node.addChild(toNode(child));
        }
        return node;
    }
}

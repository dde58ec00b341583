/*
 * Parses XML strings with one shared DOM builder and reads text from the result. A static block
 * sets the factory to leave entity references unexpanded and to reject DOCTYPE declarations, then
 * builds the single DocumentBuilder. Both methods parse while holding the class lock, because that
 * one builder is shared across callers. Parse and lookup failures are logged and turned into a
 * fallback return value rather than thrown.
 */
package com.huawei.espace.util;

import com.huawei.ecs.mtk.log.Logger;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class XmlUtil {
    static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    /**
     * Stays null if builder creation fails. Parsing then throws NullPointerException, which is
     * caught as a RuntimeException, so callers receive their fallback value.
     */
    static DocumentBuilder docBuilder = null;
    static {
        // 禁止外部实体展开，防止XXE
        factory.setExpandEntityReferences(false);
        try {
            // If the parser does not support this feature, the exception is logged and the builder
            // is still created.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            Logger.error("eSpaceApp", e.toString());
        }
        try {
            docBuilder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            Logger.error("eSpaceApp", e.toString());
        }
    }

    private XmlUtil() {

    }

    /**
     * Returns the first child's value of the one element named tagName below the root. For
     * example, "<a><b>5</b></a>" with tag "b" gives "5". Zero matches, two or more matches, or the
     * root's own name (for example tag "a") all return reserve.
     */
    public static String getNodeValueByTagName(String xmlData, String tagName, String reserve) {

        try {
            Document doc;
            synchronized (XmlUtil.class) {
                // The string is encoded with the platform default charset before parsing.
                doc = docBuilder.parse(new ByteArrayInputStream(xmlData.getBytes(Charset
                        .defaultCharset())));
            }
            Element rootEle = doc.getDocumentElement();
            NodeList phoneNumberNodeList = rootEle.getElementsByTagName(tagName);

            int size = phoneNumberNodeList.getLength();
            if (size == 1) {
                return phoneNumberNodeList.item(0).getFirstChild().getNodeValue();
            }
        } catch (RuntimeException e) {
            Logger.error("eSpaceApp", e);
        } catch (Exception e) {
            Logger.error("eSpaceApp", "could not find expected node by " + "tagName:" + tagName);
        }
        return reserve;
    }

    /**
     * 获取xml里所有字段值
     * @return 根元素的文本内容，解析失败时为null
     */
    public static String getTextContentValue(String xmlData) {

        try {
            Document doc;
            synchronized (XmlUtil.class) {
                doc = docBuilder.parse(new ByteArrayInputStream(xmlData.getBytes(Charset
                        .defaultCharset())));
            }
            Element rootEle = doc.getDocumentElement();
            // getTextContent joins all descendant text, so "<a><b>x</b>y</a>" gives "xy".
            return rootEle.getTextContent();
        } catch (RuntimeException e) {
            Logger.error("eSpaceApp", e);
        } catch (Exception e) {
            Logger.error("eSpaceApp", "could not find expected node by " + "tagName:");
        }
        return null;
    }
}

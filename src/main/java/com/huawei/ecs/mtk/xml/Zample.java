/*
 * Runs a round-trip check of the XML codec on sample XmlMsg values and prints each stage to
 * standard output. One XmlOutputStream encodes the messages, XmlInputStream decodes them and
 * reparses XML text, and XmlPmlUtil converts to pml and back. Each comparison goes through ensure,
 * which prints success or failure and lets the run continue.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Util;
import com.huawei.ecs.mtk.util.XmlPmlUtil;

public class Zample {

    public static void testExample(String[] args) {
        // One stream is reused for m0 through m3, so each print shows the node after all writes so
        // far, and the node keeps the name set by the first enter.
        XmlOutputStream xi = new XmlOutputStream();
        XmlMsg m0 = new XmlMsg();
        xi.write(m0);
        p("m0 encode", xi);
        String m0OldXml = m0.toXml();
        String m0pml = XmlPmlUtil.xml2pml(m0OldXml);
        p("m0pml", m0pml);
        String m0xmlFromPml = XmlPmlUtil.pml2xml(m0pml);
        p("m0xmlFromPml", m0xmlFromPml);
        // The null check comes first, so a failed pml conversion prints failure instead of
        // throwing.
        ensure(m0xmlFromPml != null && m0xmlFromPml.equals(m0OldXml), "m0xmlFromPml.equals(m0OldXml)");

        XmlMsg m1 = new XmlMsg(1);
        xi.write(m1);
        p("m1 encode", xi);

        XmlMsg m2 = new XmlMsg(2);
        xi.write(m2);
        p("m2 encode", xi);

        XmlMsg m3 = new XmlMsg(3, m1);
        xi.write(m3);
        p("m3 encode", xi);

        // Decodes from the node that xi built across all four writes, not from a stream holding m3
        // alone. A decode error is logged and leaves m3_new null.
        XmlInputStream xo = new XmlInputStream(xi.node());
        XmlMsg m3_new = null;
        try {
            m3_new = xo.read((XmlMsg) null, XmlMsg.class);
        } catch (XmlCodecException e) {
            Logger.error(e);
        }
        if (m3_new != null)
            p("m3 decode", m3_new);
        ensure(Util.objectEquals(m3_new, m3), "m3new == m3");

        // m0
        p("m0OldXml", m0OldXml);
        // m0 and m1 are only reparsed and printed; equality with the original text is checked only
        // for m2 and m3.
        try {
            XmlInputStream m0parsed = new XmlInputStream(m0OldXml);
            p("m0Parsed", m0parsed.toXml());
        } catch (XmlCodecException e) {
            Logger.beginError().p(e).end();
        }

        // m1
        String m1OldXml = m1.toXml();
        p("m1OldXml", m1OldXml);
        try {
            XmlInputStream m1parsed = new XmlInputStream(m1OldXml);
            p("m1Parsed", m1parsed.toXml());
        } catch (XmlCodecException e) {
            Logger.beginError().p(e).end();
        }

        // m2
        String m2OldXml = m2.toXml();
        p("m2OldXml", m2OldXml);
        try {
            XmlInputStream m2parsed = new XmlInputStream(m2OldXml);
            p("m2Parsed", m2parsed.toXml());
            ensure(m2parsed.toXml().equals(m2OldXml), "m2Parsed.toXml().equals(m2OldXml)");
        } catch (XmlCodecException e) {
            Logger.beginError().p(e).end();
        }

        // m3 old new
        String m3OldXml = m3.toXml();
        p("m3OldXml", m3OldXml);
        try {
            String m3NewXml = new XmlInputStream(m3OldXml).toXml();
            p("m3NewXml", m3NewXml);
            ensure(m3NewXml.equals(m3OldXml), "m3NewXml.equals(m3OldXml)");
        } catch (XmlCodecException e) {
            Logger.beginError().p(e).end();
        }

        // m3 pml
        String m3pml = XmlPmlUtil.xml2pml(m3OldXml);
        // Each conversion result is null-checked, and a null skips the rest of the pml step
        // without printing any failure.
        if (m3pml != null) {
            p("m3pml", m3pml);
            String m3xmlFromPml = XmlPmlUtil.pml2xml(m3pml);
            if (m3xmlFromPml != null) {
                p("m3xmlFromPml", m3xmlFromPml);
                ensure(m3xmlFromPml.equals(m3OldXml), "m3xmlFromPml.equals(m3OldXml)");
            }
        }
    }

    //-------------------------------------------------
    //---- utility ------------------------------------
    public static void ensure(boolean rt, String msg) {
        // Only prints the outcome; a failure neither throws nor ends testExample.
        p(msg, rt ? "success" : "failure");
    }

    private static <T> void p(String name, T value) {
        System.out.println(name + " = " + value);
    }

}

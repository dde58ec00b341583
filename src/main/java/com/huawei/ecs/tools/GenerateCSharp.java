/*
 * Reads a metadata XML file, decodes each child of its root into an ElementNode, and writes one C#
 * source file per node plus an AllMsg.cs file that registers and unregisters every decoded type
 * with MsgFactory. main parses the arguments and the XML, generateCSharpAll drives the per-node
 * output and the registry file, and generateCSharpClass writes a class body, recursing into nested
 * element types found during the decode pass. The text for each member's field, codec and dumper
 * is delegated to MetaInfo objects, which write into the same FileOutStream. writeFileHeader opens
 * the mip.msg namespace and writeFileTail closes it, so they must be called as a pair around class
 * output.
 */
package com.huawei.ecs.tools;

import com.huawei.ecs.mip.Version;
import com.huawei.ecs.mip.common.MsgId;
import com.huawei.ecs.mip.common.MsgType;
import com.huawei.ecs.mip.metadata.ElementNode;
import com.huawei.ecs.mip.metadata.MetaInfo;
import com.huawei.ecs.mtk.base.FileInStream;
import com.huawei.ecs.mtk.base.FileOutStream;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.log.SimpleLogger;
import com.huawei.ecs.mtk.xml.Node;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlCodecInterface;
import com.huawei.ecs.mtk.xml.XmlInputStream;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * The message metadata tool: generate C# classes.
 * 
 */
public class GenerateCSharp
{
    /** version number */
    public static final String versionDate = Version.VERSION__;

    /**
     * @param args command line parameters
     */
    public static void main(String[] args)
    {
        // The banner is printed before SimpleLogger is installed, so it goes through whichever
        // logger was active beforehand.
        Logger.begin().p("\n").p(Version.copyright()).end();
        Logger.setLogger(new SimpleLogger());

        // Both the metadata file and the output directory are required; with fewer arguments only
        // the usage line is logged and nothing is generated.
        if (args.length < 2)
        {
            Logger.begin().p("GenerateCSharp <meta-file> <dest-dir>").end();
            Logger.close();
            return;
        }

        String metaFileName = args[0];
        String destDir = args[1];
        Logger.begin().p("meta file = ").p(metaFileName).end();
        Logger.begin().p("dest dir = ").p(destDir).end();
        // The whole metadata file is read into one string before parsing starts.
        String metaXml = FileInStream.readFile(metaFileName);

        Collection<ElementNode> nodes = new ArrayList<ElementNode>();
        try
        {
            XmlInputStream is = new XmlInputStream(metaXml);
            Node root = is.node();
            // Each direct child of the root element is one message definition, decoded with a null
            // codec into an ElementNode.
            for (Node node : root.children())
            {
                ElementNode value = (ElementNode) node.read((XmlCodecInterface) null, ElementNode.class);
                nodes.add(value);
            }
        }
        catch (XmlCodecException e)
        {
            // A parse failure is logged and stops the run, so no files are generated from a
            // partial read.
            Logger.beginError().p(e).end();
            Logger.close();
            return;
        }

        Logger.begin().p("generator begin").end();
        generateCSharpAll(nodes, destDir);
        Logger.begin().p("generator end").end();
        Logger.close();
    }

    private static void generateCSharpAll(Collection<ElementNode> nodes, String dir)
    {
        // The counter is 1-based, so the first node is passed index 1.
        int i = 0;
        for (ElementNode node : nodes)
        {
            i++;
            generateCSharpOne(i, node, dir);
        }

        // The registry class is written to dir/AllMsg.cs, next to the per-message files.
        String fileName = "AllMsg" + ".cs";
        String fullName = dir + File.separator + fileName;

        // The stream is opened in append mode, so it relies on the preceding clearFile to start
        // from an empty file.
        FileOutStream.clearFile(fullName);
        FileOutStream os = new FileOutStream(fullName, true);

        // header
        writeFileHeader(os, fileName);
        os.println("public static class AllMsg");
        os.println("{");
		os.println();

        os.println("    public static void registerMessages()");
        os.println("    {");
        for (ElementNode node : nodes)
        {
            String type = node.getType_();
            // For a node of type Foo this emits "MsgFactory.registerClass<Foo>(Foo.MSG_TYPE,
            // Foo.CMD_CODE);", using the same type string in all three places.
            os.beginln("        MsgFactory.registerClass<").p(type).p(">(").p(type).p(".MSG_TYPE, ").p(type).p(".CMD_CODE").endl(");");
        }
        os.println("    }");
		os.println();
        os.println("    public static void unregisterMessages()");
        os.println("    {");
        for (ElementNode node : nodes)
        {
            String type = node.getType_();
            os.beginln("        MsgFactory.unregisterClass<").p(type).p(">(").p(type).p(".MSG_TYPE, ").p(type).p(".CMD_CODE").endl(");");
        }
        os.println("    }");
		os.println();

        os.println("}");
		os.println();

        // The generation timestamp means the output differs on every run even when the metadata is
        // unchanged.
        os.beginln("// version ").p(versionDate).p(" generated at ").p(new Date(System.currentTimeMillis())).endl();
        os.println();

        // tail
        writeFileTail(os, fileName);

        os.close();
    }

    private static void generateCSharpOne(int index, ElementNode node, String dir)
    {
        String cppType = node.getType_();
        String fileExt = ".cs";
        // The output file is named after the node's full type string, for example dir/Foo.cs for
        // type Foo.
        String fileNameBase = dir + File.separator + cppType;
        String fullName = fileNameBase + fileExt;

        FileOutStream.clearFile(fullName);
        FileOutStream os = new FileOutStream(fullName, true);

        // header
		String fileName = cppType + fileExt;
        writeFileHeader(os, fileName);

        // nested classes
        node.hasCollectionChild();
        // top is true here, so the message id, command code and sample XML are produced only for
        // the outermost class.
        generateCSharpClass(os, node, "", true);

        // tail
        writeFileTail(os, fileName);
        os.close();
    }

    /**
     * Writes the header comment block and the using directives, then leaves the namespace brace
     * open for writeFileTail to close.
     */
    private static void writeFileHeader(FileOutStream os, String fileName)
    {
        os.println("/*");
        os.beginln(" * ").p(fileName).endl();
        os.println(" * [auto generated]");
        os.println(" * MIP(Mobile Interface Protocol) with CTK(Common Tool Kit)");
        os.println(" * ECS(Enterprise Communication Suite)");
        os.println(" * Author: jdoe 100000(0000)/example");
        os.println(" * Copyright (c) 2012 Example Corp.");
        os.println(" * All rights reserved.");
        os.println(" */");
		os.println("using System;");
		os.println("using System.Collections.Generic;");
		os.println("using System.Text;");
		os.println();
		os.println("using ctk.log;");
		os.println("using ctk.util;");
		os.println("using ctk.xml;");
		os.println();
        os.println("namespace mip.msg");
        os.println("{");
    }

    private static void writeFileTail(FileOutStream os, String fileName)
    {
        os.println("} /* end of namespace mip.msg */");
        os.println();
        os.beginln("/* end of file ").p(fileName).endl(" */");
    }

    /**
     * format class name, from a::b::c to a.b.c
     * 
     * @param name - input name
     * @return formatted name
     */
    public static String formatClassName(String name)
    {
        // Example: "a::b::c" finds "::" at 1, so result is "a" and offset is 3; the next "::" at 4
        // gives "a.b" and offset 6; no more are found, so "c" is appended, giving "a.b.c". A name
        // without "::" is returned unchanged.
        int index = name.indexOf("::");
        if (index < 0)
        {
            return name;
        }

        String result = name.substring(0, index);
        int offset = index + "::".length();
        index = name.indexOf("::", offset);
        while (index >= 0)
        {
            result = result + "." + name.substring(offset, index);
            offset = index + "::".length();
            index = name.indexOf("::", offset);
        }

        result = result + "." + name.substring(offset);
        return result;
    }

    private static void generateCSharpClass(FileOutStream os, ElementNode node, String indent, boolean top)
    {
        String name = node.getName_();
        String simp_name = node.getType_();

        // Only the part after the last "::" becomes the C# class name, for example "x::Foo"
        // becomes "Foo".
        int index = simp_name.lastIndexOf("::");
        if (index != -1)
        {
            index = index + "::".length();
            simp_name = simp_name.substring(index);
        }

        String sup_name = node.getSuperclass_();
        // bSup is true only for a non-empty superclass, and it alone decides whether
        // base.encodeOne, base.decodeOne and base.dumpOne calls are emitted.
        boolean bSup = (sup_name != null && sup_name.length() > 0);
        String base_name = bSup ? formatClassName(sup_name) : null;
        String cmd_code = null;

        // For a top-level message, the node's id yields the message type and command code; without
        // an explicit superclass the base follows the type: MT_ARG gives ArgMsg, MT_ACK gives
        // AckMsg and MT_NOTIFY gives NotifyMsg.
        if (top)
        {
            MsgId msgId = new MsgId(node.getId_());
            MsgType msgType = msgId.getMsgType();

            cmd_code = msgId.getCmdCode().toString();
            if (base_name == null)
            {
                switch (msgType)
                {
                case MT_ARG:
                    base_name = "ArgMsg";
                    break;
                case MT_ACK:
                    base_name = "AckMsg";
                    break;
                case MT_NOTIFY:
                    base_name = "NotifyMsg";
                    break;
                default:
                    break;
                }
            }
        }

        // Nested classes, and top-level messages of any other type, fall back to BaseObj when no
        // superclass is given.
        if (base_name == null)
        {
            base_name = "BaseObj";
        }

        Logger.begin().p(indent).p(":class(").p(simp_name).p(")base(").p(base_name).p(")name(").p(name).p(")cmdcode(").p(cmd_code).p(")").end();

        Collection<MetaInfo> nodes = node.getNodes();
        // subs is filled only by the decode pass below, because the encode pass gets null, so
        // nested classes are known only after the decoder has been written.
        Collection<ElementNode> subs = new ArrayList<ElementNode>();

        // sample message
        if (top)
        {
            try
            {
                // If building the sample or metadata XML fails, the error is logged and the class
                // is still generated.
                os.beginln(indent).p("/** <!-- ").p(simp_name).p(" Sample Message -->").p(node.getSampleMsgXml(1)).endl();
                os.beginln(indent).p(" */").endl();
                os.beginln(indent).p("/** <!-- ").p(simp_name).p(" Message Metadata -->").p(node.getMetadataXml(1)).endl();
                os.beginln(indent).p(" */").endl();
            }
            catch (Exception e)
            {
                Logger.error(e.toString());
            }
        }

        // class header
        os.beginln(indent).p("public ");
        // Produces a header such as "public class Foo : ArgMsg" at the current indent.
        os.p("class ").p(simp_name).p(" : ").endl(base_name);
        os.beginln(indent).p("{").endl();

        // body
        // fields
        generateCSharpFields(os, nodes, indent);
		os.beginln(indent).p("    public ").p(simp_name).endl("()");
        os.beginln(indent).p("    {").endl();
        os.beginln(indent).p("    }").endl();
        os.println();

        // encode_
        os.beginln(indent).p("    public override void encodeOne(XmlOutputStream _os)").endl();
        os.beginln(indent).p("    {").endl();
        // Default bases such as ArgMsg receive no base call; chaining to the parent happens only
        // for an explicitly named superclass.
        if (bSup)
        {
            os.beginln(indent).p("        base.encodeOne(_os);").endl();
        }

        // enc set to true selects encoding statements; key is false and key_name is null because
        // these are plain class members.
        generateCSharpCodecs(os, nodes, null, indent, false, null, true);

        os.beginln(indent).p("    }").endl();
        os.println();

        // decode_
        os.beginln(indent).p("    public override void decodeOne(XmlInputStream _is)").endl();
        os.beginln(indent).p("    {").endl();
        if (bSup)
        {
            os.beginln(indent).p("        base.decodeOne(_is);").endl();
        }
        // The same MetaInfo pass writes the decoding statements and adds nested element types to
        // subs for generation further down.
        generateCSharpCodecs(os, nodes, subs, indent, false, null, false);

        os.beginln(indent).p("    }").endl();
        os.println();

        // dumper
        os.beginln(indent).p("    public override void dumpOne(Dumper d)").endl();
        os.beginln(indent).p("    {").endl();
        if (bSup)
        {
            os.beginln(indent).p("        base.dumpOne(d);").endl();
        }
        generateCSharpDumper(os, nodes, indent);
        os.beginln(indent).p("    }").endl();
        os.println();

        // query error message
        if (sup_name != null && sup_name.equals("QueryErrorMsg"))
        {
            os.beginln(indent).p("    public override string getType()").endl();
            os.beginln(indent).p("    {").endl();
            os.beginln(indent).p("        return type_;").endl();
            os.beginln(indent).p("    }").endl();
            os.println();

            os.beginln(indent).p("    public override ErrorQuery getErrorQuery()").endl();
            os.beginln(indent).p("    {").endl();
            os.beginln(indent).p("        return query_;").endl();
            os.beginln(indent).p("    }").endl();
            os.println();
        }

        // name
		os.beginln(indent).p("    public override String getRootName()").endl();
        os.beginln(indent).p("    {").endl();
        // The root name is the element name from the metadata, not the C# class name.
        os.beginln(indent).p("        return ").p("\"").p(name).p("\"").endl(";");
        os.beginln(indent).p("    }").endl();
        os.println();

        // cmd code
        if (top)
        {
            // The constant names a CmdCode member by the text of MsgId.getCmdCode(); cmd_code is
            // null for nested classes, which is why this block is limited to top-level classes.
            os.beginln(indent).p("    public const CmdCode CMD_CODE = CmdCode.").p(cmd_code).endl(";");
            os.println();

            os.beginln(indent).p("    public override CmdCode getCmdCode()").endl();
            os.beginln(indent).p("    {").endl();
            os.beginln(indent).p("        return CMD_CODE;").endl();
            os.beginln(indent).p("    }").endl();
            os.println();
        }

        // sub classes
        if (!subs.isEmpty())
        {
            for (ElementNode sub : subs)
            {
                generateCSharpClass(os, sub, indent + "    ", false);
            }
        }

        // tail
        os.beginln(indent).p("} /* end of class ").p(simp_name).p(" */").endl();
        os.println();
    }

    /**
     * Each MetaInfo writes its own statement; enc chooses between encoding to _os and decoding
     * from _is.
     */
    private static void generateCSharpCodecs(FileOutStream os, Collection<MetaInfo> nodes, Collection<ElementNode> subs, String indent, boolean key, String key_name, boolean enc)
    {
        for (MetaInfo node : nodes)
        {
            node.generateCSharpCodec(os, subs, indent, key, key_name, enc);
        }
    }

    private static void generateCSharpDumper(FileOutStream os, Collection<MetaInfo> nodes, String indent)
    {
        for (MetaInfo node : nodes)
        {
            node.generateCSharpDumper(os, indent);
        }
    }

    private static void generateCSharpFields(FileOutStream os, Collection<MetaInfo> nodes, String indent)
    {
        for (MetaInfo node : nodes)
        {
            node.generateCSharpField(os, indent);
        }
    }
}

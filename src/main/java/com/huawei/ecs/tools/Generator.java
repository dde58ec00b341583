/*
 * Reads an XML metadata file whose root's children each describe one message, and writes one Java
 * source file per message plus an AllMsg class that registers and unregisters every message with
 * MsgFactory. main parses the children into ElementNode objects and hands them to generateAll.
 * generateAll calls generateOne for each node and then writes AllMsg. generateOne emits the header
 * and imports and calls generateClass, which writes the class body and recurses for nested classes
 * at a deeper indentation. Per-field code for declarations, XML and JSON codecs and dumping is
 * delegated to each MetaInfo that the node returns from getNodes.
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
import com.huawei.ecs.mtk.xml.Node;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlCodecInterface;
import com.huawei.ecs.mtk.xml.XmlInputStream;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class Generator 
{
    /**
     * Copied from Version.VERSION__ and written, together with the generation time, into the
     * trailing comment of the generated AllMsg file.
     */
    public final static String versionDate = Version.VERSION__;

    public static void main(String[] args)
    {
        // The first argument is the metadata XML path and the second, read at the generateAll
        // call, is the output directory; each falls back to a fixed Windows path when it is
        // absent.
        String fileName = args.length > 0 ? args[0] : "D:\\eSpaceEcsSDK\\ecs4android\\tools\\maa_meta_messages.xml";
        String xmlText = FileInStream.readFile(fileName); 
        Collection<ElementNode> msgsMetadata = new ArrayList<ElementNode>();
        try
        {
            XmlInputStream xis = new XmlInputStream(xmlText);
            Node topNode = xis.node();
            // A null codec context is passed to every node read below.
            XmlCodecInterface context = null;
            // Each child of the root becomes one message; an XML error is logged and stops the run,
            // so no files are generated from a partial read.
            for (Node node : topNode.children())
            {
                // The cast relies on read returning an instance of the class it was asked for.
                ElementNode elementNode = (ElementNode)node.read(context, ElementNode.class);
                msgsMetadata.add(elementNode);
            }
        }
        catch (XmlCodecException e)
        {
            Logger.error(e.toString());
            return;
        }
        generateAll(msgsMetadata, args.length > 1 ? args[1] : "D:\\eSpaceEcsSDK\\ecs4android\\src\\com\\huawei\\ecs\\mip\\msg");
    }

    private static void generateAll(Collection<ElementNode> msgsMetadata, String sdkPath)
    {
        // Counts from 1, so the first message in XML order is passed index 1.
        int idx = 0;
        for (ElementNode elementMetadata : msgsMetadata)
        {
            ++idx;
            generateOne(idx, elementMetadata, sdkPath);
        }

        String allMsgName = "AllMsg"; //$NON-NLS-1$
        String allMsgFileName = allMsgName + ".java"; //$NON-NLS-1$
        String absoluteFilePath = sdkPath + File.separator + allMsgFileName; //$NON-NLS-1$
        // The target file is cleared before the stream is opened on it, so content from an earlier
        // run is not carried into the new output.
        FileOutStream.clearFile(absoluteFilePath);
        FileOutStream fos = new FileOutStream(absoluteFilePath, true);
        writeFileHeader(fos, allMsgFileName);
        fos.println("import com.huawei.ecs.mip.common.MsgFactory;");
        fos.println();
        fos.println("public class AllMsg");
        fos.println("{");
        fos.println();
        fos.println("    public static void registerMessages()");
        fos.println("    {");
        // Both generated methods list the messages in the collection's order, which is the order
        // of the XML children; each line refers to the MSG_TYPE and CMD_CODE members of the
        // generated class.
        for (ElementNode elementMetadata : msgsMetadata)
        {
            String className = elementMetadata.getType_();
            // For a type "FooArg" this emits "MsgFactory.registerClass(FooArg.MSG_TYPE,
            // FooArg.CMD_CODE, FooArg.class);", using the type string as written in the metadata.
            fos.beginln("        MsgFactory.registerClass(").p(className).p(".MSG_TYPE, ").p(className).p(".CMD_CODE, ").p(className).endl(".class);");
        }
        fos.println("    }");
        fos.println();
        fos.println("    public static void unregisterMessages()");
        fos.println("    {");
        for (ElementNode elementMetadata : msgsMetadata)
        {
            String className = elementMetadata.getType_();
            fos.beginln("        MsgFactory.unregisterClass(").p(className).p(".MSG_TYPE, ").p(className).p(".CMD_CODE, ").p(className).endl(".class);");
        }
        fos.println("    }");
        fos.println();
        fos.println("}");
        fos.println();
        // The footer records the tool version and the wall-clock time of this run, so two runs
        // over the same metadata differ in this line.
        fos.beginln("// version ").p(versionDate).p(" generated at ").p(new Date(System.currentTimeMillis())).endl();
        fos.println();
        writeFileTail(fos, allMsgFileName);
        fos.close();
    }
    
    private static void generateOne(int index, ElementNode elementMetadata, String sdkPath)
    {
        String className = elementMetadata.getType_();
        // The output file is named after the element's full type string and placed directly in
        // sdkPath.
        String absoluteFileName = sdkPath + File.separator + className; //$NON-NLS-1$
        absoluteFileName += ".java"; //$NON-NLS-1$
        FileOutStream.clearFile(absoluteFileName);
        FileOutStream fos = new FileOutStream(absoluteFileName, true);
        String fileName = className + ".java"; //$NON-NLS-1$
        writeFileHeader(fos, fileName);
        // Collection and Map imports are emitted only when some child of the element needs them.
        if (elementMetadata.hasCollectionChild())
        {
            fos.println("import java.util.Collection;");
        }
        if (elementMetadata.hasMapChild())
        {
            fos.println("import java.util.Map;");
        }
        // The separating blank line is written only if at least one of the two imports above was
        // written.
        if (elementMetadata.hasCollectionChild() || elementMetadata.hasMapChild())
        {
            fos.println();
        }
        fos.println("import com.huawei.ecs.mip.common.*;");
        fos.println("import com.huawei.ecs.mtk.xml.*;");
        fos.println("import com.huawei.ecs.mtk.json.*;");
        fos.println("import com.huawei.ecs.mtk.util.*;");
        fos.println();
        // Top-level call: no indentation, and isTop makes generateClass emit the metadata comments
        // and the command code.
        generateClass(fos, elementMetadata, "", true);
        writeFileTail(fos, fileName);
        fos.close();
    }
    
    /**
     * Writes the fixed comment block and the package declaration, so every generated file lands in
     * the same message package.
     */
    private static void writeFileHeader(FileOutStream fos, String fileName)
    {
        fos.println("/*");
        fos.beginln(" * ").p(fileName).endl();
        fos.println(" * [auto generated]");
        fos.println(" * MIP(Mobile Interface Protocol) with MTK(Mini Tool Kit)");
        fos.println(" * ECS(Enterprise Communication Suite)");
        fos.println(" * Author: Alex Sample 000000(0000)/example");
        fos.println(" * Copyright (c) 2011-2012 Example Corp.");
        fos.println(" * All rights reserved.");
        fos.println(" */");
        fos.println("package com.huawei.ecs.mip.msg;");
        fos.println();
    }
    
    private static void writeFileTail(FileOutStream fos, String fileName)
    {
        fos.beginln("/* end of file ").p(fileName).endl(" */");
    }
    
    /**
     * "a::b::c" =&gt; "a.b.c" 
     */
    public static String formatClassName(String className)
    {
        // a::b::c
        String formatedName;
        int beginIndex = 0;
        int pos = className.indexOf("::"); //$NON-NLS-1$
        // A name without any "::" is returned unchanged.
        if (pos < 0)
        {
            return className;
        }
        // Trace for "x::y": the first segment "x" is taken, beginIndex moves to 3, the next search
        // finds nothing, so the loop is skipped and the tail appends ".y", giving "x.y".
        formatedName = className.substring(beginIndex, pos);
        beginIndex = pos + "::".length(); //$NON-NLS-1$
        pos = className.indexOf("::", beginIndex); //$NON-NLS-1$
        while (pos >= 0)
        {
            formatedName += "." + className.substring(beginIndex, pos); //$NON-NLS-1$
            beginIndex = pos + "::".length(); //$NON-NLS-1$
            pos = className.indexOf("::", beginIndex); //$NON-NLS-1$
        }
        // Appends the text after the last separator; an empty segment survives as is, so "a::"
        // yields "a." and "::a" yields ".a".
        formatedName += "." + className.substring(beginIndex); //$NON-NLS-1$
        return formatedName;
    }
    
    private static void generateClass(FileOutStream fos, ElementNode elementMetadata, String leadingBlanks, boolean isTop)
    {
        String name = elementMetadata.getName_();
        String className = elementMetadata.getType_();
        // Only the part after the last "::" becomes the class name, so "ns::Foo" is emitted as
        // class Foo.
        int pos = className.lastIndexOf("::"); //$NON-NLS-1$
        if (pos != -1)
        {
            pos += "::".length(); //$NON-NLS-1$
            className = className.substring(pos);
        }

        String superClassName = elementMetadata.getSuperclass_();
        // hasBaseClass is true only for a superclass declared in the metadata; the defaults chosen
        // below leave it false, so no super.encodeOne, super.decodeOne or super.dumpOne calls are
        // generated for them.
        boolean hasBaseClass = superClassName != null && (superClassName.length() > 0);
        if (hasBaseClass)
        {
            superClassName = formatClassName(superClassName);
        }
        else
        {
            superClassName = null;
        }
        
        String cmdCodeName = null;
        if (isTop)
        {
            // The element's id is parsed into a MsgId, which supplies both the message type and
            // the command code; the code's name is later emitted as CmdCode.<name>.
            MsgId msgId = new MsgId(elementMetadata.getId_());
            MsgType msgType = msgId.getMsgType();
            cmdCodeName = msgId.getCmdCode().toString();

            // Without a declared superclass the message type picks ArgMsg, AckMsg or NotifyMsg;
            // any other type leaves the name null and falls through to BaseObj below.
            if (!hasBaseClass)
            {
                if (msgType == MsgType.MT_ARG)
                {
                    superClassName = "ArgMsg"; //$NON-NLS-1$
                }
                else if (msgType == MsgType.MT_ACK)
                {
                    superClassName = "AckMsg"; //$NON-NLS-1$
                }
                else if (msgType == MsgType.MT_NOTIFY)
                {
                    superClassName = "NotifyMsg"; //$NON-NLS-1$
                }
            }
        }
        
        if (superClassName == null)
        {
            superClassName = "BaseObj"; //$NON-NLS-1$
        }        

        // Logs one trace line per generated class, with the indentation showing how deeply it is
        // nested.
        Logger.begin()
            .p(leadingBlanks)
            .p(":class(").p(className).p(")base(").p(superClassName).p(")name(").p(name).p(")cmdcode(").p(cmdCodeName).p(")").end();
        
        Collection<MetaInfo> metadatas = elementMetadata.getNodes(); 
        Collection<ElementNode> internalClasses = new ArrayList<ElementNode>();
        // Only top-level classes get the sample message and metadata doc comments; an exception
        // while building them is logged and class generation carries on.
        if (isTop)
        {
            try
            {
                fos.beginln(leadingBlanks).p("/** <!-- ").p(className).p(" Sample Message -->").p(elementMetadata.getSampleMsgXml(1)).endl();
                fos.beginln(leadingBlanks).p(" */").endl();
                fos.beginln(leadingBlanks).p("/** <!-- ").p(className).p(" Message Metadata -->").p(elementMetadata.getMetadataXml(1)).endl();
                fos.beginln(leadingBlanks).p(" */").endl();
            }
            catch (Exception e)
            {
                Logger.error(e.toString());
            }
        }
        fos.beginln(leadingBlanks).p("public ");
        // Nested classes are emitted as static members of their enclosing generated class.
        if (!isTop)
        {
            fos.p("static ");
        }
        fos.p("class ").p(className).p(" extends ").endl(superClassName);
        fos.beginln(leadingBlanks).p("{").endl();
        
        // SerialVersionUID
        long serialVersionUID = generateSerialVersionUID(elementMetadata.getType_());
        fos.beginln(leadingBlanks).p("    private static final long serialVersionUID = ").p(serialVersionUID).endl("L;");
        fos.println();
        
        // field(s)
        generateFields(fos, metadatas, leadingBlanks);
        
        // default constructor
        fos.beginln(leadingBlanks).p("    public ").p(className).endl("()");
        fos.beginln(leadingBlanks).p("    {").endl();
        fos.beginln(leadingBlanks).p("    }").endl();
        fos.println();
        
        // encodeOne(XmlOutputStream xos)
        fos.beginln(leadingBlanks).p("    public void encodeOne(XmlOutputStream _os)").endl();
        fos.beginln(leadingBlanks).p("    {").endl();
        if (hasBaseClass)
        {
            fos.beginln(leadingBlanks).p("        super.encodeOne(_os);").endl();
        }
        // Encoders receive no nested-class list; only the XML decode pass below is given
        // internalClasses.
        generateCodecs(fos, metadatas, null, leadingBlanks, false, null, true);
        fos.beginln(leadingBlanks).p("    }").endl();
        fos.println();
        
        // decodeOne(XmlInputStream xis)
        fos.beginln(leadingBlanks).p("    public void decodeOne(XmlInputStream _is) throws XmlCodecException").endl();
        fos.beginln(leadingBlanks).p("    {").endl();
        if (hasBaseClass)
        {
            fos.beginln(leadingBlanks).p("        super.decodeOne(_is);").endl();
        }
        // internalClasses is handed to every MetaInfo here, and whatever it holds afterwards is
        // generated below as nested classes.
        generateCodecs(fos, metadatas, internalClasses, leadingBlanks, false, null, false);
        fos.beginln(leadingBlanks).p("    }").endl();
        fos.println();
        
        // encodeOne(JsonOutStream jos)
        fos.beginln(leadingBlanks).p("    public void encodeOne(JsonOutStream _os)").endl();
        fos.beginln(leadingBlanks).p("    {").endl();
        if (hasBaseClass)
        {
            fos.beginln(leadingBlanks).p("        super.encodeOne(_os);").endl();
        }
        // JSON passes carry the stream method prefix ("write" or "read"), while the XML passes
        // above use null.
        generateCodecs(fos, metadatas, null, leadingBlanks, true, "write", true); //$NON-NLS-1$
        fos.beginln(leadingBlanks).p("    }").endl();
        fos.println();
        
        // decodeOne(JsonInStream jis)
        fos.beginln(leadingBlanks).p("    public void decodeOne(JsonInStream _is) throws JsonCodecException").endl();
        fos.beginln(leadingBlanks).p("    {").endl();
        if (hasBaseClass)
        {
            fos.beginln(leadingBlanks).p("        super.decodeOne(_is);").endl();
        }
        // The JSON decode pass gets its own list that is then dropped, so only the XML decode pass
        // decides which nested classes are generated.
        generateCodecs(fos, metadatas, new ArrayList<ElementNode>(), leadingBlanks, true, "read", false); //$NON-NLS-1$
        fos.beginln(leadingBlanks).p("    }").endl();
        fos.println();
        
        // dumpOne
        fos.beginln(leadingBlanks).p("    public void dumpOne(Dumper d)").endl();
        fos.beginln(leadingBlanks).p("    {").endl();
        if (hasBaseClass)
        {
            fos.beginln(leadingBlanks).p("        super.dumpOne(d);").endl();
        }
        generateDumper(fos, metadatas, leadingBlanks);
        fos.beginln(leadingBlanks).p("    }").endl();
        fos.println();
        
        // Only a declared superclass can equal "QueryErrorMsg", since the defaults chosen above
        // never do.
        if (superClassName != null && superClassName.equals("QueryErrorMsg")) //$NON-NLS-1$
        {
            fos.beginln(leadingBlanks).p("    public ErrorQuery getErrorQuery()").endl();
            fos.beginln(leadingBlanks).p("    {").endl();
            fos.beginln(leadingBlanks).p("        return getQuery();").endl();
            fos.beginln(leadingBlanks).p("    }").endl();
            fos.println();
        }
        
        // root name
        fos.beginln(leadingBlanks).p("    public String getRootName()").endl();
        fos.beginln(leadingBlanks).p("    {").endl();
        // The element name is copied into the string literal as it appears in the metadata.
        fos.beginln(leadingBlanks).p("        return \"").p(name).endl("\";");
        fos.beginln(leadingBlanks).p("    }").endl();
        fos.println();
        
        // CMD_CODE and getCmdCode are emitted only for top-level message classes, because nested
        // classes have no parsed MsgId and cmdCodeName stays null for them.
        if (isTop)
        {
            fos.beginln(leadingBlanks).p("    public static final CmdCode CMD_CODE = CmdCode.").p(cmdCodeName).endl(";");
            fos.println();
            fos.beginln(leadingBlanks).p("    public CmdCode getCmdCode()").endl();
            fos.beginln(leadingBlanks).p("    {").endl();
            fos.beginln(leadingBlanks).p("        return CMD_CODE;").endl();
            fos.beginln(leadingBlanks).p("    }").endl();
            fos.println();            
        }
        
        // generate internal Classes
        if (!internalClasses.isEmpty())
        {
            // Each nested class is written inside the current class before its closing brace, four
            // spaces deeper, and recursion handles any classes nested within it.
            for (ElementNode internalNode : internalClasses)
            {
                generateClass(fos, internalNode, leadingBlanks + "    ", false); //$NON-NLS-1$
            }
        }
        
        fos.beginln(leadingBlanks).p("} /* end of class ").p(className).p(" */").endl();
        fos.println();
    }
    
    private static void generateCodecs(FileOutStream fos, Collection<MetaInfo> metadatas, Collection<ElementNode> internalNodes, String leadingBlanks, boolean isJson, String method, boolean isEncoder)
    {
        // Statements are emitted in the order that getNodes returns the fields, which sets the
        // order of the generated codec calls.
        for (MetaInfo metaInfo : metadatas)
        {
            metaInfo.generateCodec(fos, internalNodes, leadingBlanks, isJson, method, isEncoder);
        }
    }
    
    private static void generateDumper(FileOutStream fos, Collection<MetaInfo> metadatas, String leadingBlanks)
    {
        for (MetaInfo metaInfo : metadatas)
        {
            metaInfo.generateDumper(fos, leadingBlanks);
        }
    }
    
    private static void generateFields(FileOutStream fos, Collection<MetaInfo> metadatas, String leadingBlanks)
    {
        for (MetaInfo metaInfo : metadatas)
        {
            metaInfo.generateField(fos, leadingBlanks);
        }
    }
    
    /**
     * Folds the type string's bytes into a long by XOR, starting from Integer.MAX_VALUE; the bytes
     * come from the platform default charset.
     */
    private static long generateSerialVersionUID(String className)
    {
        byte[] buf = className.getBytes();
        int index = 0;
        long ret = Integer.MAX_VALUE;
        for (int i = 0; i < buf.length; ++i)
        {
            // Zero bytes are skipped and do not advance index.
            if (buf[i] != 0)
            {
                // Successive non-zero bytes land in byte slots 7 down to 0 and then wrap, so for
                // "A" (0x41) the result is 0x7FFFFFFF ^ (0x41L << 56) = 0x410000007FFFFFFF; a
                // negative byte is sign-extended, so it also flips every bit above its slot.
                ret ^= ((long)buf[i]) << ((7 - ((index++)&7)) << 3);
            }
        }

        return ret;
    }
}

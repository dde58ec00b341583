/*
 * Generates C++ message headers and sources from an XML metadata file. main parses each child of
 * the root into an ElementNode, and generateAllMsgs walks them in document order. It writes one
 * header and source pair per message, putting a directly following Ack element into the same
 * header, and then writes the AllMsg header that includes and registers all of them. generateClass
 * emits one C++ class per element and recurses for user-defined field types; the enum initializer
 * names it creates flow back through a shared list that the AllMsg header instantiates and
 * finalizes. Field defines, codec calls and constructor initializers come from three parallel
 * walks over the same fields and attributes. typeName turns the metadata type syntax into C++ text
 * and records element, key, list and object details on the MetaInfo, which later passes read.
 */
package com.huawei.ecs.tools;

import com.huawei.ecs.mip.Version;
import com.huawei.ecs.mip.common.MsgClass;
import com.huawei.ecs.mip.common.MsgId;
import com.huawei.ecs.mip.common.MsgType;
import com.huawei.ecs.mip.metadata.AttribNode;
import com.huawei.ecs.mip.metadata.ContentNode;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public
class GenerateCpp
{
    /**
     * Prefixes of the composite type syntax in the metadata. Each composite type ends in one
     * closing brace, so its inner text is taken from the tag length up to one character before the
     * end.
     */
    static final String MAP_TAG  = "Map{";
    static final String LIST_TAG = "List{";
    static final String OPT_TAG  = "Optional{";
    static final String ENUM_TAG = "Enum{";

    /**
     * Version string written into the trailing version comment of the AllMsg header and source.
     */
    public static final String versionDate = Version.VERSION__;

    /**
     * Takes the metadata file and the output directory as arguments; with fewer than two arguments
     * it logs the usage line and returns without writing anything.
     */
    public static
    void main(String[] args)
    {
        Logger.begin()
              .p("\n")
              .p(Version.copyright())
              .end();
        // Installed after the banner is logged, so only the later messages go through the
        // SimpleLogger.
        Logger.setLogger(new SimpleLogger());

        if (args.length < 2)
        {
            Logger.begin()
                  .p("GenerateCpp <meta-file> <dest-dir>")
                  .end();
            Logger.close();
            return;
        }

        String metaFileName = args[0];
        String destDirName = args[1];
        Logger.begin()
              .p("meta file = ")
              .p(metaFileName)
              .end();
        Logger.begin()
              .p("dest dir = ")
              .p(destDirName)
              .end();
        
        // The whole metadata file is read into one string before parsing starts.
        String metaText = FileInStream.readFile(metaFileName);
        Collection<ElementNode> elmNodes = new ArrayList<ElementNode>();
        // A parse failure is logged and stops the run, so no files are generated from a partial
        // read.
        try
        {
            XmlInputStream xin = new XmlInputStream(metaText);
            Node node = xin.node();
            // Each direct child of the root becomes one top-level ElementNode, and list order
            // follows document order, which the Ack pairing in generateAllMsgs depends on.
            for (Node child : node.children())
            {
                ElementNode elementNode = (ElementNode)child.read((XmlCodecInterface)null, ElementNode.class);
                elmNodes.add(elementNode);
            }
        }
        catch(XmlCodecException e)
        {
            Logger.beginError()
                  .p(e)
                  .end();
            Logger.close();
            return;
        }
        
        Logger.begin()
              .p("GenerateCpp begin")
              .end();

        generateAllMsgs(elmNodes, destDirName);
        
        Logger.begin()
              .p("GenerateCpp end")
              .end();
        Logger.close();
    }

    private static
    void generateAllMsgs(Collection<ElementNode> elmNodes, String destDirName)
    {
        // Gathers Class::EnumInitializer names from every generated message; generateClass appends
        // to it, and it must be complete before generateAllMsgHeader reads it.
        List<String> enumNames = new ArrayList<String>();
        ElementNode[] each = elmNodes.toArray(new ElementNode[0]);
        for(int ii = 0; ii < each.length; ++ii)
        {
            ElementNode elmNode = each[ii];
            ElementNode ackElmNode = null;
            // An element whose type ends in Ack is paired with the element just before it and
            // skipped on its own turn. For [Login, LoginAck, Logout], ii=0 writes Login and
            // LoginAck into one file and advances ii to 1, and ii=2 writes Logout alone. An Ack
            // not taken this way becomes the main element of its own file.
            if (ii+1 < each.length && each[ii+1].getType_().endsWith("Ack"))
            {
                ackElmNode = each[ii+1];
                ++ii;
            }
            
            generateOneMessage(elmNode, ackElmNode, destDirName, enumNames);
        }
        
        // Runs after the loop because the header needs the enum names that the loop filled in.
        generateAllMsgHeader(elmNodes, destDirName, enumNames);
        generateAllMsgSource(elmNodes, destDirName);
    }

    private static
    void generateAllMsgSource(Collection<ElementNode> elmNodes, String destDirName)
    {
        String subject = "AllMsg";
        String srcName = "mip_msg_" + subject.toLowerCase() + ".cpp";
        String srcFileName = destDirName + File.separator + srcName;
        // The file is cleared before it is opened in append mode, so the output holds only this
        // run's text.
        FileOutStream.clearFile(srcFileName);
        
        FileOutStream out = new FileOutStream(srcFileName, true);
        // guards false gives the source the precompiled header include instead of an include
        // guard.
        writeFileHeader(out, srcName, "ALLMSG", false);

        out.beginln("#include \"mip_msg_")
           .p(subject.toLowerCase())
           .p(".h\"")
           .endl();
              
        out.println();

        out.beginln("// version ")
           .p(versionDate)
           .p(" generated at ")
           .p(new Date(System.currentTimeMillis()))
           .endl();
        
        out.println();

        writeFileTail(out, srcName, "ALLMSG", false);
        
        out.close();
    }

    /**
     * Maps the four listed message classes to a file name prefix; any other class gets an empty
     * prefix.
     */
    private static
    String getFilePrefix(MsgClass msgClass)
    {
        String prefix = "";
        if (msgClass == MsgClass.MC_Conference)
        {
            prefix = "conf_";
        }
        else
        if (msgClass == MsgClass.MC_InstanceMessage)
        {
            prefix = "im_";
        }
        else
        if (msgClass == MsgClass.MC_NotifyMessage)
        {
            prefix = "notify_";
        }
        else
        if (msgClass == MsgClass.MC_PersonalInformation)
        {
            prefix = "pim_";
        }
        return prefix;
    }

    private static
    String getFileNameBase(ElementNode elmNode)
    {
        // The base is the lower-cased type with a trailing notify removed, placed after the class
        // prefix. The message id is decoded through MsgId to find that class. For type
        // ConfStateNotify in MC_Conference, confstatenotify loses its last 6 letters to give
        // confstate, and the result is conf_confstate.
        String fileNameBase = elmNode.getType_().toLowerCase();
        String prefix = getFilePrefix((new MsgId(elmNode.getId_())).getMsgClass());
        if (fileNameBase.endsWith("notify"))
        {
            String base = fileNameBase.substring(0, fileNameBase.length()-6);
            return prefix + base;
        }
        
        return prefix + fileNameBase;
    }
    
    private static
    void generateAllMsgHeader(Collection<ElementNode> elmNodes, String destDirName, List<String> enumNames)
    {
        String subject = "AllMsg";
        String hdrName = "mip_msg_" + subject.toLowerCase() + ".h";
        String hdrFileName = destDirName + File.separator + hdrName;
        FileOutStream.clearFile(hdrFileName);
        
        FileOutStream out = new FileOutStream(hdrFileName, true);
        writeFileHeader(out, hdrName, "ALLMSG", /*guards*/true);

        out.println("#include \"mip_msg_factory.h\"");
              
        out.println();
        for (ElementNode elmNode : elmNodes)
        {
            // Ack types get no include line here. A paired Ack is written into the header of the
            // element before it.
            if (elmNode.getType_().endsWith("Ack"))
            {
                continue;
            }

            out.beginln("#include \"mip_msg_")
               .p(getFileNameBase(elmNode))
               .endl(".h\"");
        }
        
        out.println();
        out.println("namespace mip { namespace msg {");
        
        out.println();
        out.println("class AllMsg");
        out.println("{");

        out.println();
        out.println("    public: static void registerMessages()");
        out.println("    {");

        if (!enumNames.isEmpty())
        {
            // Each name becomes a scoped local of the Initializer struct that generateClass emits,
            // such as { LoginArg::ResultInitializer __; }. Its constructor runs the CTK_ENUM_INIT
            // calls when messages are registered.
            for (String enumName : enumNames)
            {
                out.beginln("        { ")
                   .p(enumName)
                   .p(" __; }")
                   .endl();
            }

            out.println();
        }
        
        // Every element is registered here, Acks included, unlike the include list above.
        for (ElementNode elmNode : elmNodes)
        {
            String msgType = elmNode.getType_();
            out.beginln("        MIP_MSG_REGISTER(")
               .p(msgType)
               .endl(");");
        }

        out.println("    }");

        out.println();
        out.println("    public: static void unregisterMessages()");
        out.println("    {");

        if (!enumNames.isEmpty())
        {
            // Every name ends in Initializer as appended by generateClass. Dropping its 11
            // characters turns LoginArg::ResultInitializer into LoginArg::Result for
            // CTK_ENUM_FINI.
            for (String enumName : enumNames)
            {
                // strip the "Initializer" suffix
                out.beginln("        CTK_ENUM_FINI(")
                   .p(enumName.substring(0, enumName.length() - 11))
                   .p(");")
                   .endl();
            }

            out.println();
        }
        
        for (ElementNode elmNode : elmNodes)
        {
            String msgType = elmNode.getType_();
            out.beginln("        MIP_MSG_UNREGISTER(")
               .p(msgType)
               .endl(");");
        }
        
        out.println("    }");
        
        out.println();
        out.println("};");
        
        out.println();
        out.println("}}");
        
        out.println();
        out.beginln("// version ")
           .p(versionDate)
           .p(" generated at ")
           .p(new Date(System.currentTimeMillis()))
           .endl();
        
        out.println();
        writeFileTail(out, hdrName, "ALLMSG", /*guards*/true);
        
        out.close();
    }
    
    private static
    void generateOneMessage(ElementNode elmNode, ElementNode ackNode, String destDirName, List<String> enumNames)
    {
        String msgType = elmNode.getType_();
        String fileNameBase = getFileNameBase(elmNode);
        
        // The header guard comes from the upper-cased file base, so conf_confstate gives
        // _MIP_MSG_CONF_CONFSTATE_H_.
        String hdrName = "mip_msg_" + fileNameBase + ".h";
        String hdrFileName = destDirName + File.separator + hdrName;
        FileOutStream.clearFile(hdrFileName);
        
        FileOutStream out = new FileOutStream(hdrFileName, true);
        writeFileHeader(out, hdrName, fileNameBase.toUpperCase(), /*guards*/true);

        out.println("#include \"mip_msg_errormsg.h\"");
              
        out.println();
        out.println("namespace mip { namespace msg {");
        
        // Both classes go into one header and namespace, with the Ack class after the message it
        // answers.
        generateClass(out, "", elmNode, "    ", /*isMessage*/true, enumNames);
        if (ackNode != null)
        {
            generateClass(out, "", ackNode, "    ", /*isMessage*/true, enumNames);
        }
        
        out.println("}}");
        
        out.println();
        writeFileTail(out, hdrName, fileNameBase.toUpperCase(), /*guards*/true);
        
        out.close();
        
        // Recomputed from the same base, so the source name matches the header name apart from the
        // extension.
        String srcName = "mip_msg_" + getFileNameBase(elmNode) + ".cpp";
        String srcFileName = destDirName + File.separator + srcName;
        FileOutStream.clearFile(srcFileName);
        
        FileOutStream srcOut = new FileOutStream(srcFileName, true);
        writeFileHeader(srcOut, srcName, msgType.toUpperCase(), /*guards*/false);

        srcOut.beginln("//#include \"")
           .p(hdrName)
           .p("\"")
           .endl();
              
        srcOut.println();
        writeFileTail(srcOut, srcName, msgType.toUpperCase(), /*guards*/false);
        
        srcOut.close();
    }
 
    /**
     * Writes a banner comment naming the file. It then writes either an include guard built from
     * classOrGuard or, for sources, the precompiled header include. writeFileTail must get the
     * same guards flag so the #ifndef is closed.
     */
    private static
    void writeFileHeader(FileOutStream out, String fileName, String classOrGuard, boolean guards)
    {
        out.println("/*");
        out.beginln(" * ")
           .p(fileName)
           .endl();
        out.println(" * [auto generated]");
        out.println(" * MIP(Mobile Interface Protocol) with CTK(Common Tool Kit)");
        out.println(" * ECS(Enterprise Communication Suite)");
        out.println(" * Author: jdoe 000000(0000)/example");
        out.println(" * Copyright (c) 2011-2012 Example Corp.");
        out.println(" * All rights reserved.");
        out.println(" */");
        
        if (guards)
        {
            out.beginln("#ifndef _MIP_MSG_")
               .p(classOrGuard)
               .endl("_H_");
            
            out.beginln("#define _MIP_MSG_")
               .p(classOrGuard)
               .endl("_H_");
        }
        else
        {
            out.beginln("#include \"my_prec.h\"")
               .endl();
        }
        
        out.println();
    }
    
    /**
     * Closes the guard opened by writeFileHeader when guards is true; every file then ends with an
     * end-of-file comment.
     */
    private static
    void writeFileTail(FileOutStream out, String fileName, String classOrGuard, boolean guards)
    {
        if (guards)
        {
            out.beginln("#endif // _MIP_MSG_")
               .p(classOrGuard)
               .endl("_H_");
            
            out.println();
        }
        
        out.beginln("/* end of file ")
           .p(fileName)
           .endl(" */");
    }
    
    /**
     * Writes one C++ class for meta at indentation prefix. Top-level messages use isMessage true,
     * and nested field types recurse with false, which gives them no enums, sample docs or command
     * code. Only messages can have enums, so only they add to enumNames, and nested calls pass
     * null safely.
     */
    private static
    void generateClass(FileOutStream out, String classns, ElementNode meta, String prefix, 
        boolean isMessage, List<String> enumNames)
    {
        // Enums of this class only. They are copied into enumNames after the class body is closed.
        List<String> enumNames2 = new ArrayList<String>();
        String varname = meta.getName_();
        String classname = getClassBaseName(meta.getType_());
        String superclass = meta.getSuperclass_();
        // An empty superclass string counts as none when the base class is chosen.
        boolean hasSuper = (superclass != null && superclass.length() > 0);
        String cmdcode = null;
        String basename = hasSuper ? superclass : null;
        
        if (isMessage)
        {
            // The numeric id is decoded into a message type and a command code; the command code
            // text later goes into the DEFINE_MESSAGE macro.
            MsgId msgId = new MsgId(meta.getId_());
            MsgType msgType = msgId.getMsgType();
            cmdcode = msgId.getCmdCode().toString();
            // With no explicit superclass, the base follows the message type. A type other than
            // these three leaves basename null, and it falls to BaseObj below, as every nested
            // class without a superclass does.
            if (basename == null)
            {
                switch(msgType)
                {
                case MT_ARG:
                    basename = "ArgMsg";
                    break;
                    
                case MT_ACK:
                    basename = "AckMsg";
                    break;
                    
                case MT_NOTIFY:
                    basename = "NotifyMsg";
                    break;
                }
            }
        }
        
        if (basename == null)
        {
            basename = "BaseObj";
        }
        
        Logger.begin()
              .p(prefix)
              .p(":class(")
              .p(classname)
              .p(")base(")
              .p(basename)
              .p(")name(")
              .p(varname)
              .p(")cmdcode(")
              .p(cmdcode)
              .p(")")
              .end();
        
        // collect elements and enums
        Collection<MetaInfo> fields = meta.getNodes();
        Collection<ElementNode> elements = new ArrayList<ElementNode>();
        if (!fields.isEmpty())
        {
            for(MetaInfo field : fields)
            {
                // Fields whose type is a user-defined element become nested classes, written later
                // inside this class body.
                ElementNode elmNode = field.getUserDefinedTypeElement();
                if (elmNode != null)
                {
                    elements.add(elmNode);
                }
            }
        }
        
        // TreeMap keeps the enum types sorted by key, so the enum blocks come out in a stable
        // order.
        Map<String, String> enums = new TreeMap<String, String>();
        if (isMessage)
        {
            meta.setupEnumValues(enums);
        }
        
        if (isMessage)
        {
            // Messages get two documentation comments, holding the sample XML and the metadata
            // XML, each closed by its own line.
            out.beginln(prefix).p("/** <!-- ").p(classname).p(" Sample Message -->")
               .p(meta.getSampleMsgXml(2))
               .endl();
            
            out.beginln(prefix).p(" */")
               .endl();
            
            out.beginln(prefix).p("/** <!-- ").p(classname).p(" Message Metadata -->")
               .p(meta.getMetadataXml(2))
               .endl();
            
            out.beginln(prefix).p(" */")
               .endl();
        }
           
        out.beginln(prefix).p("class MIP_API ").p(classname).p(" : public ").p(basename)
           .endl();

        out.beginln(prefix).p("{")
           .endl();

        if (!enums.isEmpty())
        {
            out.beginln(prefix).p("public:")
               .endl();

            String prefix2 = prefix + "    ";
            for(Map.Entry<String, String> enm : enums.entrySet())
            {
                String enumType = enm.getKey();
                // A key may be in Enum{..} form. The tag and closing brace are removed and then
                // any scope before :: is dropped, so Enum{Msg::Color} names the C++ enum Color.
                if (enumType.startsWith(ENUM_TAG))
                {
                    enumType = enumType.substring(ENUM_TAG.length(), enumType.length() - 1);
                }
                
                ArrayList<String>  enmlist = new ArrayList<String>();
                ArrayList<Integer> values = new ArrayList<Integer>();
                // The map value is the comma-separated member list, parsed into parallel name and
                // value lists.
                setupEnumNameValues(enm.getValue(), enmlist, values);
                enumType = getClassBaseName(enumType);

                out.beginln(prefix2).p("enum ").p(enumType).endl();
                out.beginln(prefix2).p("{").endl();
                
                for(int ii = 0; ii < enmlist.size(); ++ii)
                {
                    out.beginln(prefix2).p("    ").p(enmlist.get(ii)).p(" = ").p(values.get(ii)).p(",").endl();
                }
                
                out.beginln(prefix2).p("};").endl();
                
                // A companion Initializer struct whose constructor registers each member by name
                // with CTK_ENUM_INIT; the AllMsg header creates one of these at registration.
                out.beginln(prefix2).p("struct ").p(enumType).p("Initializer").endl();
                out.beginln(prefix2).p("{").endl();
                out.beginln(prefix2).p("    ").p(enumType).p("Initializer()").endl();
                out.beginln(prefix2).p("    {").endl();
                
                for(int ii = 0; ii < enmlist.size(); ++ii)
                {
                    out.beginln(prefix2).p("        CTK_ENUM_INIT(").p(enumType).p(", ").p(enmlist.get(ii)).p(");").endl();
                }
                
                out.beginln(prefix2).p("    }").endl();
                out.beginln(prefix2).p("};").endl();
                
                enumNames2.add(classname + "::" + enumType);
            }
            
            out.println();
        }
        
        if (!elements.isEmpty())
        {
            for(ElementNode elmNode : elements)
            {
                // Each nested class gets its own public: line before it.
                out.beginln(prefix).p("public:")
                   .endl();
                
                // The nested scope is passed on as classns, extended by this class name.
                generateClass(out, classns+classname+"::", elmNode, prefix + "    ", false, null);
            }
        }

        out.beginln(prefix).p("private:")
           .endl();
        
        // The MESSAGE2 and CLASS2 forms also carry the superclass name, and only the message forms
        // carry the command code.
        if (isMessage)
        {
            if (meta.getSuperclass_() != null)
            {
                out.beginln(prefix)
                   .p("    MIP_MSG_DEFINE_MESSAGE2(")
                   .p(meta.getType_())
                   .p(", ")
                   .p(meta.getSuperclass_())
                   .p(", ")
                   .p(cmdcode)
                   .p(");")
                   .endl();
            }
            else
            {
                out.beginln(prefix)
                   .p("    MIP_MSG_DEFINE_MESSAGE(")
                   .p(meta.getType_())
                   .p(", ")
                   .p(cmdcode)
                   .p(");")
                   .endl();
            }
        }
        else
        {
            if (meta.getSuperclass_() != null)
            {
                out.beginln(prefix)
                   .p("    MIP_MSG_DEFINE_CLASS2(")
                   .p(meta.getType_())
                   .p(", ")
                   .p(meta.getSuperclass_())
                   .p(");")
                   .endl();
            }
            else
            {
                out.beginln(prefix)
                   .p("    MIP_MSG_DEFINE_CLASS(")
                   .p(meta.getType_())
                   .p(");")
                   .endl();
            }
        }
        
        out.println();

        // Defines are written before codec_i because the define pass runs typeName on each field,
        // which records the list, key and element details that generateCodecField reads.
        if (!fields.isEmpty())
        {
            for(MetaInfo info : fields)
            {
                generateDefine(out, info, prefix);
            }

            out.println();
            out.beginln(prefix).p("protected:")
               .endl();
            
            out.beginln(prefix).p("    template<class CodecStream>")
               .endl();
            
            out.beginln(prefix).p("    void codec_i(CodecStream& _cs)")
               .endl();
            
            out.beginln(prefix).p("    {")
               .endl();
            
            // Superclass fields are coded before this class's own fields.
            if (meta.getSuperclass_() != null)
            {
            out.beginln(prefix).p("        MIP_MSG_CODEC_SUPER(CodecStream, _cs);")
               .endl();
            }

            String prefix2 = prefix + "        ";
            for (MetaInfo info : fields)
            {
                generateCodec(out, info, prefix2);
            }

            out.beginln(prefix).p("    }").endl();
            
            out.println();
            out.beginln(prefix).p("public:").endl();
            out.beginln(prefix).p("    ").p(classname).endl("()");

            // The constructor initializer list goes between the signature and the empty body;
            // nothing is written when no field has a default.
            generateClassInitializer(out, fields, prefix + "    ");
            
            out.beginln(prefix).p("    {").endl();
            out.beginln(prefix).p("    }").endl();
            out.println();
        }
            
        out.beginln(prefix).p("public:").endl();
        out.beginln(prefix).p("    ~").p(classname).endl("() noexcept");
        out.beginln(prefix).p("    {").endl();
        out.beginln(prefix).p("    }").endl();
        out.println();

        // The public codec entry is emitted when there are fields, or for a DefaultAckMsg base
        // even without fields. In that case it only codes the superclass under this element's
        // name.
        if (!fields.isEmpty()||
            basename.equals("DefaultAckMsg"))
        {
            if (fields.isEmpty())
            {
                out.beginln(prefix).p("public:").endl();
            }
            
            out.beginln(prefix).p("    template<class CodecStream>")
               .endl();
            
            out.beginln(prefix).p("    void codec(CodecStream& _cs)")
               .endl();
            
            out.beginln(prefix).p("    {")
               .endl();

            out.beginln(prefix).p("        MIP_MSG_CODEC_ENTRY(CodecStream, _cs, \"").p(varname).p("\");")
               .endl();

            if (fields.isEmpty())
            {
            out.beginln(prefix).p("        MIP_MSG_CODEC_SUPER(CodecStream, _cs);")
               .endl();
            }
            else
            {
            out.beginln(prefix).p("        codec_i(_cs);")
               .endl();
            }
            
            out.beginln(prefix).p("    }").endl();
            out.println();
        }
        
        
        // Classes deriving from QueryErrorMsg get an override of getErrorQuery that returns
        // query().
        if (superclass != null && superclass.equals("QueryErrorMsg"))
        {
            out.beginln(prefix).p("    virtual const ErrorQuery& getErrorQuery() const").endl();
            out.beginln(prefix).p("    {").endl();
            out.beginln(prefix).p("        return query();").endl();
            out.beginln(prefix).p("    }").endl();
            out.println();
        }

        out.beginln(prefix).p("}; /* end of class ").p(classname).p(" */")
           .endl();

        out.println();
        
        // Written only after the class is closed, so the enum name getters sit at the enclosing
        // scope. Each enum's Initializer name is handed back to the caller for the AllMsg header.
        if (!enumNames2.isEmpty())
        {
            for(String enumName : enumNames2)
            {
                out.beginln(prefix).p("CTK_ENUM_NAME_GETTER(").p(enumName).p(");").endl();
                enumNames.add(enumName+"Initializer");
            }

            out.println();
        }
    }

    /**
     * Splits text on commas and parses each item in turn. val carries the last assigned value
     * between items and starts at -1, so the first implicit member is 0. For A, B=5, C the result
     * is A=0, B=5, C=6.
     */
    private static
    void setupEnumNameValues(String text, ArrayList<String> enmlist, ArrayList<Integer> values)
    {
        int backidx = 0;
        int idx = text.indexOf(',', backidx);
        int val = -1;
        while(idx >= 0)
        {
            String text2 = text.substring(backidx, idx);
            val = setupOneEnumNameValue(text2, enmlist, values, val);
            backidx = idx + 1;
            idx = text.indexOf(',', backidx);
        }
        
        // The text after the last comma, or the whole text when there is no comma, is the final
        // item. An empty text or a trailing comma yields a member with an empty name.
        String text2 = text.substring(backidx);
        setupOneEnumNameValue(text2, enmlist, values, val);
    }
    
    /**
     * Parses one item, either NAME or NAME = N. Without = it assigns val + 1; with = it parses N
     * as a decimal int and throws NumberFormatException if N is not numeric. It returns the value
     * used, so the next implicit member continues from it.
     */
    private static
    int setupOneEnumNameValue(String text, ArrayList<String> enmlist, ArrayList<Integer> values, int val)
    {
        int idx = text.indexOf('=');
        if (idx < 0)
        {
            enmlist.add(text.trim());
            ++val;
            values.add(val);
        }
        else
        {
            enmlist.add(text.substring(0, idx).trim());
            Integer i = new Integer(text.substring(idx+1).trim());
            values.add(i);
            val = i.intValue();
        }

        return val;
    }
    
    private static
    void generateClassInitializer(FileOutStream out, Collection<MetaInfo> fields, String prefix)
    {
        // count is how many initializers are already written, so only the first gets the leading
        // colon and every later one a comma.
        int count = 0;
        for(MetaInfo info : fields)
        {
            count = generateInit(out, info, count, prefix);
        }
    }
    
    /**
     * Handles the field itself when it has a type and then each of its attributes. The running
     * count is threaded through both so the separators stay right across fields.
     */
    private static
    int generateInit(FileOutStream out, MetaInfo info, int count, String prefix)
    {
        if (info.getType_() != null)
        {
            count = generateInitField(out, null, info, count, prefix);
        }
        
        if (info.hasFieldAttrs())
        {
            // hasFieldAttrs is taken to mean info is an ElementNode; the cast throws
            // ClassCastException otherwise.
            ElementNode node = (ElementNode)info;
            for(AttribNode attr : node.getAttributes())
            {
                count = generateInitField(out, node, attr, count, prefix);
            }
        }

        return count;
    }

    private static
    int generateInitField(FileOutStream out, ElementNode node, MetaInfo info, int count, String prefix)
    {
        if (!info.hasDefaultValue())
        {
            return count;
        }
        
        // Example: field a with no default, b of a non-String type with default 3, and String c
        // with default x give ": b_(3)" and then ", c_(\"x\")".
        out.beginln(prefix).p(count == 0 ? ": " : ", ").p(info.varname()).p("_(");
        if (info.getType_() != null)
        {
            // String defaults are quoted, and a null or empty String default gives name_(), so the
            // member is value-initialized. Other types copy the default text as it stands.
            if (info.getType_().equals("String"))
            {
                if (info.getDefault_() != null && info.getDefault_().length() > 0)
                {
                out.p('"').p(info.getDefault_()).p('"');
                }
            }
            else
            {
                out.p(info.getDefault_());
            }
            
        }

        out.p(')').endl();
        return (count + 1);
    }
    
    private static
    void generateDefine(FileOutStream out, MetaInfo info, String prefix)
    {
        if (info.getType_() != null)
        {
            generateDefineField(out, null, info, prefix);
        }
        
        if (info.hasFieldAttrs())
        {
            ElementNode node = (ElementNode)info;
            for(AttribNode attr : node.getAttributes())
            {
                // Attributes are indented one level deeper than the define of the field that owns
                // them.
                generateDefineField(out, node, attr, prefix + "    ");
            }
        }
    }

    private static
    void generateDefineField(FileOutStream out, ElementNode node, MetaInfo info, String prefix)
    {
        // typeName also stores element, key, list and object details on info. The map branch below
        // and the later codec pass rely on these.
        String typename = typeName(info);
        if (info.multiple())
        {
            typename = "vector<" + typename + ">";
        }
        
        // Field attributes use FATTR, keyed by the owning node's and the attribute's XML names.
        // Map fields use the key and element types stored by typeName, and everything else gets a
        // plain FIELD define.
        if (node != null)
        {
            out.beginln(prefix)
               .p("MIP_MSG_DEFINE_FATTR(")
               .p(info.getId_())
               .p(", ")
               .p(typename)
               .p(", ")
               .p(node.xmlname())
               .p(", ")
               .p(info.xmlname())
               .p(");")
               .endl();
        }
        else
        if (info.isMapType())
        {
            out.beginln(prefix)
               .p("    MIP_MSG_DEFINE_MAP__(")
               .p(info.getId_())
               .p(", ")
               .p(info.getKeyType_())
               .p(", ")
               .p(info.getElementType_())
               .p(", ")
               .p(info.varname())
               .p(");")
               .endl();
        }
        else
        {
            out.beginln(prefix)
               .p("    MIP_MSG_DEFINE_FIELD(")
               .p(info.getId_())
               .p(", ")
               .p(typename)
               .p(", ")
               .p(info.varname())
               .p(");")
               .endl();
        }
    }
    
    private static
    void generateCodec(FileOutStream out, MetaInfo info, String prefix)
    {
        if (info.getType_() != null)
        {
            generateCodecField(out, null, info, prefix);
        }
        
        if (info.hasFieldAttrs())
        {
            ElementNode node = (ElementNode)info;
            for(AttribNode attr : node.getAttributes())
            {
                generateCodecField(out, node, attr, prefix);
            }
        }
    }
    
    /**
     * Builds the macro name in pieces: MIP_MSG_, then COD_P for protected values or CODEC, then a
     * five-character suffix padded with a space where needed, such as ATTR and LIST. A protected
     * field pwd with matching names becomes MIP_MSG_COD_P_FIELD(_cs, pwd);//MIP_PROTECTED_VALUE.
     */
    private static
    void generateCodecField(FileOutStream out, ElementNode node, MetaInfo info, String prefix)
    {
        out.beginln(prefix).p("MIP_MSG_");
        out.p(info.isProtected() ? "COD_P" : "CODEC").p("_");
        
        if (node != null)
        {
            out.p("FATTR(_cs, ").p(node.xmlname()).p(", ").p(info.xmlname());
        }
        else
        if (info instanceof AttribNode)
        {
            // An attribute whose XML name differs from its variable name carries the XML name as a
            // string.
            if (!info.xmlname().equals(info.varname()))
            {
                out.p("ATT_X(_cs, ").p(info.varname()).p(", \"").p(info.xmlname()).p("\"");
            }
            else
            {
                out.p("ATTR (_cs, ").p(info.varname());
            }
        }
        else
        if (info instanceof ContentNode)
        {
            out.p("CNTNT(_cs, ").p(info.varname());
        }
        else
        {
            ElementNode childNode = null;
            // The list flag is set by typeName during the define pass. A list whose element node
            // is a simple type uses FLD_S with the child's XML name.
            if (info.isListType_())
            {
                childNode = info.getChildTypeElementNode();
            }
            
            if (childNode != null && isSimpleType(childNode.getType_()))
            {
                out.p("FLD_S(_cs, ").p(info.varname()).p(", \"").p(childNode.xmlname()).p("\"");
            }
            else
            {
                // Repeated fields with a non-empty explicit variable name use LIST. Otherwise
                // FLD_X or FIELD is chosen by whether the XML name matches the variable name.
                if (info.multiple() && info.getVarname_() != null && info.getVarname_().length() > 0)
                {
                    out.p("LIST (_cs, ").p(info.varname()).p(", \"").p(info.xmlname()).p("\"");
                }
                else if (!info.xmlname().equals(info.varname()))
                {
                    out.p("FLD_X(_cs, ").p(info.varname()).p(", \"").p(info.xmlname()).p("\"");
                }
                else
                {
                    out.p("FIELD(_cs, ").p(info.varname());
                }
            }
        }
        
        out.p(");");
        
        if (info.isProtected())
        {
            out.p("//MIP_PROTECTED_VALUE");
        }
        
        out.endl();
    }
    
    private static
    String typeName(MetaInfo meta)
    {
        return typeName(meta, meta.getType_());
    }

    /**
     * Translates the metadata type syntax recursively and records details on meta as it goes.
     * Enum{a::Color} gives Enum<Color>. List{x::Item} gives vector<Item> and marks meta as both
     * list and object. Map{String,String} gives CTK_MAP(String, String).
     */
    private static
    String typeName(MetaInfo meta, String tname)
    {
        if (tname == null)
        {
            return null;
        }
        
        // Enum
        if (tname.startsWith(ENUM_TAG))
        {
            // The stored element type keeps the full scoped name; only the returned text uses the
            // base name.
            meta.setElementType_(tname.substring(ENUM_TAG.length(), tname.length() - 1));
            return "Enum<" + getClassBaseName(meta.getElementType_()) + ">";
        }
        
        // Optional
        if (tname.startsWith(OPT_TAG))
        {
            // Optional wraps its inner translation and records nothing of its own.
            return "Optional<" + typeName(meta, tname.substring(OPT_TAG.length(), tname.length() - 1)) + ">";
        }
        
        // List
        if (tname.startsWith(LIST_TAG))
        {
            // The inner call may set the element type first; this assignment then replaces it with
            // the translated inner text, so List{Enum{Color}} leaves element type Enum<Color>.
            meta.setElementType_(typeName(meta, tname.substring(LIST_TAG.length(), tname.length() - 1)));
            meta.setListType_(true);
            return "vector<" + meta.getElementType_() + ">";
        }
        
        // Map
        if (tname.startsWith(MAP_TAG))
        {
            String tag = tname.substring(MAP_TAG.length(), tname.length() - 1);
            // The key runs up to the first comma and the value is everything after it. With no
            // comma, substring(0, -1) throws StringIndexOutOfBoundsException.
            int comma = tag.indexOf(',');
            meta.setKeyType_(typeName(meta, tag.substring(0, comma)));
            meta.setElementType_(typeName(meta, tag.substring(comma + 1)));
            meta.setListType_(true);
            return "CTK_MAP(" + meta.getKeyType_() + ", " + meta.getElementType_() + ")";
        }
        
        // simple types
        if (isSimpleType(tname))
        {
            return tname;
        }
        
        // Anything else is treated as a user-defined class: meta is marked as an object type and
        // the scope is dropped, so ns::Item becomes Item.
        meta.setObjectType_(true);
        int idx = tname.lastIndexOf("::");
        if (idx != -1)
        {
            tname = tname.substring(idx + 2);
        }
        
        return tname;
    }
    
    /**
     * Simple types are the numbers accepted by MetaInfo.isNumberType, String, Time and Bytes. A
     * null type is not simple.
     */
    private static
    boolean isSimpleType(String type)
    {
        if (type == null)
        {
            return false;
        }

        // numeric types
        if (MetaInfo.isNumberType(type))
        {
            return true;
        }
        
        // String
        if (type.equals("String"))
        {
            return true;
        }
        
        // Time
        if (type.equals("Time"))
        {
            return true;
        }
        
        // Bytes
        if (type.equals("Bytes"))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns the part after the last ::, or the whole name when there is none; a::b::C gives C.
     */
    static
    String getClassBaseName(String typeName)
    {
        int idx = typeName.lastIndexOf("::");
        if (idx < 0)
        {
            return typeName;
        }
        
        return typeName.substring(idx + 2);
    }

    /**
     * Builds a scoped name by prefixing the types of enclosing parents until a parent is null or
     * has no type. An element Item inside Order inside Msg gives Msg::Order::Item. A child with no
     * type returns null.
     */
    static
    String getFullPathTypeName(MetaInfo child)
    {
        String typeName = child.getType_();
        if (typeName == null)
        {
            return typeName;
        }
        
        MetaInfo parent = child.getParent_();
        while(parent != null && parent.getType_() != null)
        {
            typeName = parent.getType_() + "::" + typeName;
            parent = parent.getParent_();
        }
        return typeName;
    }
}

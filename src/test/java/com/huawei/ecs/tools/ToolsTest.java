/*
 * Runs each generator tool through its main, with output in a per-test temporary folder, and
 * checks what it wrote. JsonTool and GenerateSamples write samples of all registered messages,
 * which are decoded back one by one into classes that must match their stated names.
 * GenerateCSharp and Generator read the sample meta XML resource; the C# output is searched for
 * expected declarations and registrations, and the Java output is compiled with the system
 * compiler before being searched.
 */
package com.huawei.ecs.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.MsgFactory;
import com.huawei.ecs.mip.common.MsgId;
import com.huawei.ecs.mip.common.MsgType;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonObject;
import com.huawei.ecs.mtk.json.JsonValue;
import com.huawei.ecs.mtk.xml.Node;
import com.huawei.ecs.mtk.xml.XmlInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Each command-line tool run through its main, writing into a temporary folder.
 */
public class ToolsTest
{
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String meta() throws URISyntaxException
    {
        // Going through toURI and File requires the resource to be a plain file on disk, not an
        // entry inside a jar.
        return new File(ToolsTest.class.getResource("sample_meta_messages.xml").toURI()).getPath();
    }

    private static String read(File f) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void jsonToolWritesASampleOfEveryMessageThatDecodesBack() throws Exception
    {
        File json = new File(tmp.getRoot(), "samples.json");
        JsonTool.main(new String[] {json.getPath()});
        // Second run on the same path with an extra "test" argument; the checks read the file as
        // it stands after both runs.
        JsonTool.main(new String[] {json.getPath(), "test"});

        Map<String, JsonValue> members = ((JsonObject) new JsonInStream(read(json)).value()).members();
        // A floor of more than 200 keeps a near-empty output from passing the loop trivially.
        assertTrue(members.size() > 200);
        for (Map.Entry<String, JsonValue> e : members.entrySet())
        {
            JsonObject one = new JsonObject();
            // Each member goes alone into a new object so that createObject sees one message key.
            one.put(e.getKey(), e.getValue());
            JsonInStream in = new JsonInStream(one);
            BaseMsg msg = (BaseMsg) in.createObject();
            assertNotNull(e.getKey(), msg);
            assertTrue(e.getKey(), msg.decodeAll(in));
            // The key under which a sample is written must be the simple name of the class it
            // decodes to.
            assertEquals(e.getKey(), msg.getClass().getSimpleName());
        }
    }

    @Test
    public void generateSamplesWritesAnXmlSampleOfEveryMessageThatDecodesBack() throws Exception
    {
        File samples = new File(tmp.getRoot(), "samples.xml");
        GenerateSamples.main(new String[] {samples.getPath()});

        String text = read(samples);
        List<String[]> ids = new ArrayList<String[]>();
        Matcher m = Pattern.compile("<!-- id\\(0x\\w+\\.(\\w+)\\.(\\w+)\\) class\\((\\w+)\\) -->").matcher(text);
        while (m.find())
        {
            ids.add(new String[] {m.group(1), m.group(2), m.group(3)});
        }
        Node root = new XmlInputStream(text).node();
        assertEquals("maa_messages", root.getName());
        assertTrue(ids.size() > 200);
        // One comment per child element; the loop pairs them by position, so comment order must
        // match element order.
        assertEquals(ids.size(), root.children().size());
        Iterator<String[]> it = ids.iterator();
        for (Node node : root.children())
        {
            String[] id = it.next();
            BaseMsg msg = MsgFactory.createObject(new MsgId(MsgType.valueOf(id[1]), CmdCode.valueOf(id[0])));
            assertEquals(id[2], msg.getClass().getSimpleName());
            // The sample element must decode fully into the class named in its comment.
            assertTrue(id[2], msg.decodeAll(new XmlInputStream(node)));
        }
    }

    @Test
    public void generateCSharpWritesAClassOfEachMessageAndTheirRegistration() throws Exception
    {
        File dir = tmp.newFolder("cs");
        GenerateCSharp.main(new String[] {meta(), dir.getPath()});

        String all = read(new File(dir, "AllMsg.cs"));
        for (String cls : new String[] {"Hb", "HbAck", "GetLocationAck"})
        {
            // AllMsg.cs must register each class by its type and command-code constants, and each
            // class needs its own file.
            assertTrue(all.contains("MsgFactory.registerClass<" + cls + ">(" + cls + ".MSG_TYPE, " + cls + ".CMD_CODE);"));
            assertTrue(new File(dir, cls + ".cs").isFile());
        }
        String ack = read(new File(dir, "GetLocationAck.cs"));
        assertTrue(ack.contains("public class GetLocationAck : RootErrorMsg"));
        // Shows the list field is declared with Location as its element type, and Location is
        // generated as a nested BaseObj.
        assertTrue(ack.contains("_os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, typeof(Location));"));
        assertTrue(ack.contains("public class Location : BaseObj"));
        assertTrue(ack.contains("public const CmdCode CMD_CODE = CmdCode.CC_GetLocation;"));
    }

    @Test
    public void generatorWritesJavaMessageClassesThatCompile() throws Exception
    {
        File dir = tmp.newFolder("java");
        Generator.main(new String[] {meta(), dir.getPath()});

        List<String> args = new ArrayList<String>();
        // No annotation processing and no warnings; the test JVM's class path lets the generated
        // code find the message base classes.
        args.add("-proc:none");
        args.add("-nowarn");
        args.add("-cp");
        args.add(System.getProperty("java.class.path"));
        args.add("-d");
        args.add(tmp.newFolder("classes").getPath());
        for (String cls : new String[] {"AllMsg", "Hb", "HbAck", "GetLocationAck"})
        {
            args.add(new File(dir, cls + ".java").getPath());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // run returns 0 only when everything compiled; the null streams mean the console is used.
        // getSystemJavaCompiler gives null when running without a JDK.
        assertEquals(0, javac.run(null, null, null, args.toArray(new String[0])));

        String ack = read(new File(dir, "GetLocationAck.java"));
        assertTrue(ack.contains("public class GetLocationAck extends RootErrorMsg"));
        assertTrue(ack.contains("public static class Location extends BaseObj"));
        assertTrue(read(new File(dir, "Hb.java")).contains("public class Hb extends ArgMsg"));
    }
}

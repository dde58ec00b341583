/*
 * Writes an XML file of sample messages: message classes are registered with MsgFactory, then the
 * factory dumps them between maa_messages tags, after a comment giving the version and generation
 * time.
 */
package com.huawei.ecs.tools;

import com.huawei.ecs.mip.Version;
import com.huawei.ecs.mip.common.MsgAll;
import com.huawei.ecs.mip.common.MsgFactory;
import com.huawei.ecs.mtk.base.FileOutStream;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.log.SimpleLogger;

import java.util.Date;

public class GenerateSamples
{
    public static final String version = Version.VERSION__;

    /**
     * @param args command line parameters
     */
    public static void main(String[] args)
    {
        Logger.begin().p("\n").p(Version.copyright()).end();
        Logger.setLogger(new SimpleLogger());

        if (args.length < 1)
        {
            Logger.begin().p("GenerateSample <maa-sample-messages-filename>").end();
            Logger.close();
            return;
        }

        // Registration comes before the dump so that the factory holds the classes it writes out.
        MsgAll.registerMessages();

        String sampleFileName = args[0];
        // The stream is opened with the append flag false, unlike the C# generator, which clears
        // the file and then appends.
        FileOutStream os = new FileOutStream(sampleFileName, false);

        os.beginln("<!-- version(").p(version).p(") generated at ").p(new Date(System.currentTimeMillis())).p(" by jdoe 100000/example -->").endl();
        os.println("<maa_messages>");
        MsgFactory.instance().dump(os);
        os.println("</maa_messages>");
        os.close();

        Logger.close();
    }
}

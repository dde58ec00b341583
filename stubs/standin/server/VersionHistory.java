// Stand-in for the company server: the client's version history, from the data file, for the
// account's "about" screen.
package standin.server;

import com.google.gson.Gson;
import com.huawei.ecs.mip.msg.QueryVersionHistory;
import com.huawei.ecs.mip.msg.QueryVersionHistoryAck;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The versions of the data file ("versionHistory": version and notes, newest first) answered as
 * one HTML page, a heading and a paragraph a version.
 */
final class VersionHistory
{
    /** Answer when the data file holds no versions. */
    private static final short NO_HISTORY = 1;

    /** A version as the data file gives it. */
    private static final class Version
    {
        String version;
        String notes;
    }

    private static final class Data
    {
        List<Version> versionHistory = new ArrayList<Version>();
    }

    private final List<Version> versions;

    VersionHistory(StandinServer server, File data) throws IOException
    {
        try (Reader in = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8))
        {
            List<Version> read = new Gson().fromJson(in, Data.class).versionHistory;
            versions = read == null ? new ArrayList<Version>() : read;
        }
        server.on(QueryVersionHistory.class, this::query);
    }

    private void query(Session session, QueryVersionHistory request)
    {
        QueryVersionHistoryAck ack = new QueryVersionHistoryAck();
        if (session.getAccount() == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
        }
        else if (versions.isEmpty())
        {
            ack.setRetval(NO_HISTORY);
            ack.setDesc("No version history");
        }
        else
        {
            StringBuilder page = new StringBuilder("<html><body>");
            for (Version v : versions)
            {
                page.append("<h3>").append(escape(v.version)).append("</h3><p>").append(escape(v.notes))
                        .append("</p>");
            }
            ack.setBody(page.append("</body></html>").toString());
        }
        session.reply(request, ack);
    }

    private static String escape(String text)
    {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

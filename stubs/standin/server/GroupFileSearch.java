// Stand-in for the company server: the search of a group's files, over the list that GroupFiles
// keeps.
package standin.server;

import com.huawei.ecs.mip.msg.GetGroupFileAck;
import com.huawei.ecs.mip.msg.SearchGroupFile;
import com.huawei.ecs.mip.msg.SearchGroupFileAck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A member searches the files of a group, newest first, a page at a time (pages count from 1): by a
 * word of the name (query type 0), or by the kind of file that the condition numbers (query type 1:
 * 0 documents, 1 pictures, 2 media, 3 others, -1 all), as the file's extension tells.
 */
final class GroupFileSearch
{
    private static final short NO_SUCH_GROUP = 404;

    /** The extensions of documents, pictures and media, the kinds 0, 1 and 2; any other is kind 3. */
    private static final List<List<String>> KINDS = Arrays.asList(
            Arrays.asList("txt", "pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx"),
            Arrays.asList("bmp", "gif", "jpg", "jpeg", "png", "webp"),
            Arrays.asList("mp4", "webm", "mkv", "mp3", "mid", "amr", "awb", "3gp", "m4a", "aac", "wav", "ogg",
                    "flac"));

    private final StandinServer server;

    private final GroupFiles groupFiles;

    GroupFileSearch(StandinServer server, GroupFiles groupFiles)
    {
        this.server = server;
        this.groupFiles = groupFiles;
        server.on(SearchGroupFile.class, this::search);
    }

    private void search(Session session, SearchGroupFile request)
    {
        SearchGroupFileAck ack = new SearchGroupFileAck();
        Groups.Group group = server.groups.group(request.getGroupId());
        if (group == null || !group.has(session.getAccount()))
        {
            ack.setRetval(NO_SUCH_GROUP);
            ack.setDesc("No such group");
            session.reply(request, ack);
            return;
        }
        List<GetGroupFileAck.FileInfo> all = groupFiles.files(request.getGroupId());
        List<SearchGroupFileAck.FileInfo> found = new ArrayList<SearchGroupFileAck.FileInfo>();
        for (int i = all.size() - 1; i >= 0; i--)
        {
            if (matches(all.get(i).getFileName(), request))
            {
                found.add(copy(all.get(i)));
            }
        }
        int from = Math.max(0, (request.getPagenum() - 1) * request.getPagecount());
        ack.setTotal(found.size());
        ack.setLogList(new ArrayList<SearchGroupFileAck.FileInfo>(
                found.subList(Math.min(from, found.size()), Math.min(from + request.getPagecount(), found.size()))));
        session.reply(request, ack);
    }

    private static boolean matches(String name, SearchGroupFile request)
    {
        String lower = name.toLowerCase(Locale.ENGLISH);
        if (request.getQueryType() == 0)
        {
            return lower.contains(request.getCondition().toLowerCase(Locale.ENGLISH));
        }
        int kind = Integer.parseInt(request.getCondition());
        String extension = lower.contains(".") ? lower.substring(lower.lastIndexOf('.') + 1) : "";
        int of = 3;
        for (int k = 0; k < KINDS.size(); k++)
        {
            of = KINDS.get(k).contains(extension) ? k : of;
        }
        return kind == -1 || kind == of;
    }

    private static SearchGroupFileAck.FileInfo copy(GetGroupFileAck.FileInfo listed)
    {
        SearchGroupFileAck.FileInfo file = new SearchGroupFileAck.FileInfo();
        file.setId(listed.getId());
        file.setFileName(listed.getFileName());
        file.setFileSize(listed.getFileSize());
        file.setInfo(listed.getInfo());
        file.setUploadTime(listed.getUploadTime());
        file.setOwner(listed.getOwner());
        file.setOwnerName(listed.getOwnerName());
        return file;
    }
}

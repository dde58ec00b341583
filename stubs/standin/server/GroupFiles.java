// Stand-in for the company server: the file list of a group. The files themselves go to the file
// server (the stand-in file SDK); this keeps what the members report of them.
package standin.server;

import com.huawei.ecs.mip.msg.FileUrlReport;
import com.huawei.ecs.mip.msg.FileUrlReportAck;
import com.huawei.ecs.mip.msg.GetGroupFile;
import com.huawei.ecs.mip.msg.GetGroupFileAck;
import com.huawei.ecs.mip.msg.PrepareUploadFile;
import com.huawei.ecs.mip.msg.PrepareUploadFileAck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A member prepares an upload (and gets a token for it), uploads the file to the file server,
 * then reports its address under the token: the file joins the group's list. The list is given
 * newest first, a page at a time, each page after the file id of the last one.
 */
final class GroupFiles
{
    private static final short NO_SUCH_GROUP = 404;

    private static final short NO_SUCH_UPLOAD = 410;

    private final StandinServer server;

    /** Uploads prepared and not reported yet: token to group id. */
    private final Map<String, String> prepared = new HashMap<String, String>();

    /** The files of each group, oldest first. */
    private final Map<String, List<GetGroupFileAck.FileInfo>> files = new HashMap<String, List<GetGroupFileAck.FileInfo>>();

    private int lastId;

    GroupFiles(StandinServer server)
    {
        this.server = server;
        server.on(PrepareUploadFile.class, this::prepare);
        server.on(FileUrlReport.class, this::report);
        server.on(GetGroupFile.class, this::list);
    }

    private boolean isMember(Session session, String groupId)
    {
        Groups.Group g = server.groups.group(groupId);
        return g != null && g.has(session.getAccount());
    }

    private void prepare(Session session, PrepareUploadFile request)
    {
        PrepareUploadFileAck ack = new PrepareUploadFileAck();
        if (!isMember(session, request.getGroupId()))
        {
            ack.setRetval(NO_SUCH_GROUP);
            ack.setDesc("No such group");
        }
        else
        {
            String token = "upload-" + (++lastId);
            prepared.put(token, request.getGroupId());
            ack.setFileId(token);
        }
        session.reply(request, ack);
    }

    /**
     * Result 0: the upload under the token succeeded and the file is listed; any other result
     * drops the token.
     */
    private void report(Session session, FileUrlReport request)
    {
        String groupId = prepared.remove(request.getId());
        FileUrlReportAck ack = new FileUrlReportAck();
        ack.setFileId(request.getId());
        if (groupId == null || !groupId.equals(request.getGroupId()))
        {
            ack.setRetval(NO_SUCH_UPLOAD);
            ack.setDesc("No such upload");
        }
        else if (request.getResult() == 0)
        {
            GetGroupFileAck.FileInfo file = new GetGroupFileAck.FileInfo();
            file.setId(String.valueOf(++lastId));
            file.setFileName(request.getFileName());
            file.setFileSize(request.getFileSize());
            file.setInfo(request.getInfo());
            file.setUploadTime(System.currentTimeMillis());
            file.setOwner(session.getAccount());
            file.setOwnerName(request.getOwnerName());
            files.computeIfAbsent(groupId, k -> new ArrayList<GetGroupFileAck.FileInfo>()).add(file);
            ack.setId(file.getId());
            ack.setUploadTime(file.getUploadTime());
        }
        session.reply(request, ack);
    }

    private void list(Session session, GetGroupFile request)
    {
        GetGroupFileAck ack = new GetGroupFileAck();
        if (!isMember(session, request.getGroupId()))
        {
            ack.setRetval(NO_SUCH_GROUP);
            ack.setDesc("No such group");
            session.reply(request, ack);
            return;
        }
        List<GetGroupFileAck.FileInfo> all = files.getOrDefault(request.getGroupId(),
                new ArrayList<GetGroupFileAck.FileInfo>());
        List<GetGroupFileAck.FileInfo> page = new ArrayList<GetGroupFileAck.FileInfo>();
        boolean after = request.getId() == null || request.getId().isEmpty();
        for (int i = all.size() - 1; i >= 0 && page.size() < request.getCount(); i--)
        {
            if (after)
            {
                page.add(all.get(i));
            }
            after |= all.get(i).getId().equals(request.getId());
        }
        ack.setTotal(all.size());
        ack.setLogList(page);
        session.reply(request, ack);
    }
}

// Stand-in for the company server: the file list of a group. The files themselves go to the file
// server (the stand-in file SDK); this keeps what the members report of them, and takes a file
// off the list when the group's owner or its uploader deletes it.
package standin.server;

import com.huawei.ecs.mip.msg.DeleteGroupFile;
import com.huawei.ecs.mip.msg.DeleteGroupFileAck;
import com.huawei.ecs.mip.msg.FileUrlReport;
import com.huawei.ecs.mip.msg.FileUrlReportAck;
import com.huawei.ecs.mip.msg.GetGroupFile;
import com.huawei.ecs.mip.msg.GetGroupFileAck;
import com.huawei.ecs.mip.msg.PrepareDelFile;
import com.huawei.ecs.mip.msg.PrepareDelFileAck;
import com.huawei.ecs.mip.msg.PrepareUploadFile;
import com.huawei.ecs.mip.msg.PrepareUploadFileAck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A member prepares an upload (and gets a token for it), uploads the file to the file server,
 * then reports its address under the token: the file joins the group's list. The list is given
 * newest first, a page at a time, each page after the file id of the last one. A delete is
 * prepared first (the answer's id is the file server's token for removing the file there), then
 * done.
 */
final class GroupFiles
{
    private static final short NO_SUCH_GROUP = 404;

    private static final short NO_SUCH_UPLOAD = 410;

    private static final short NOT_ALLOWED = 403;

    private static final short NO_SUCH_FILE = 411;

    private final StandinServer server;

    /** Uploads prepared and not reported yet: token to group id. */
    private final Map<String, String> prepared = new HashMap<String, String>();

    /** The files of each group, oldest first. */
    private final Map<String, List<GetGroupFileAck.FileInfo>> files = new HashMap<String, List<GetGroupFileAck.FileInfo>>();

    /** Deletes prepared and not done yet: group id and file id to the account that prepared it. */
    private final Map<String, String> deleting = new HashMap<String, String>();

    private int lastId;

    GroupFiles(StandinServer server)
    {
        this.server = server;
        server.on(PrepareUploadFile.class, this::prepare);
        server.on(FileUrlReport.class, this::report);
        server.on(GetGroupFile.class, this::list);
        server.on(PrepareDelFile.class, this::prepareDelete);
        server.on(DeleteGroupFile.class, this::delete);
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

    /**
     * The group's owner and the file's uploader may delete it.
     */
    private void prepareDelete(Session session, PrepareDelFile request)
    {
        PrepareDelFileAck ack = new PrepareDelFileAck();
        GetGroupFileAck.FileInfo file = find(request.getGroupId(), request.getFileId());
        String user = session.getAccount();
        if (!isMember(session, request.getGroupId()))
        {
            ack.setRetval(NO_SUCH_GROUP);
            ack.setDesc("No such group");
        }
        else if (file == null)
        {
            ack.setRetval(NO_SUCH_FILE);
            ack.setDesc("No such file");
        }
        else if (!user.equalsIgnoreCase(server.groups.group(request.getGroupId()).owner)
                && !user.equalsIgnoreCase(file.getOwner()))
        {
            ack.setRetval(NOT_ALLOWED);
            ack.setDesc("Only the group's owner or the uploader may delete a file");
        }
        else
        {
            deleting.put(request.getGroupId() + "/" + file.getId(), user);
            ack.setPreDeleteFileId("delete-" + (++lastId));
        }
        session.reply(request, ack);
    }

    private void delete(Session session, DeleteGroupFile request)
    {
        DeleteGroupFileAck ack = new DeleteGroupFileAck();
        String user = deleting.remove(request.getGroupId() + "/" + request.getId());
        if (user == null || !user.equalsIgnoreCase(session.getAccount()))
        {
            ack.setRetval(NO_SUCH_FILE);
            ack.setDesc("No delete prepared for this file");
        }
        else
        {
            files.get(request.getGroupId()).remove(find(request.getGroupId(), request.getId()));
        }
        session.reply(request, ack);
    }

    /** The listed files of the group, oldest first (empty when none). */
    List<GetGroupFileAck.FileInfo> files(String groupId)
    {
        return files.getOrDefault(groupId, new ArrayList<GetGroupFileAck.FileInfo>());
    }

    /** The listed file of that id in the group, or null. */
    private GetGroupFileAck.FileInfo find(String groupId, String fileId)
    {
        for (GetGroupFileAck.FileInfo file : files(groupId))
        {
            if (file.getId().equals(fileId))
            {
                return file;
            }
        }
        return null;
    }
}

package com.huawei.data;

import android.content.Context;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetPosterAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.FileUtil;
import com.huawei.utils.io.Closeables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The login poster that the server sent; it is saved in the poster folder under the poster's id
 * and time that the settings hold, where the login screen looks for it.
 */
public class GetPosterResp extends BaseResponseData
{
    private static final long serialVersionUID = 5206339658958606154L;

    private final boolean saved;

    public GetPosterResp(Context context, BaseMsg msg)
    {
        super(msg);
        // Only a GetPosterAck carries data to save, and the file is written while the object is
        // built; any other message leaves saved false.
        saved = msg instanceof GetPosterAck && save(context, ((GetPosterAck) msg).getData());
    }

    private static boolean save(Context context, byte[] data)
    {
        // A null or empty poster writes nothing, and any file already in the folder stays as it
        // was.
        if (data == null || data.length == 0)
        {
            return false;
        }
        // The name comes from the settings, not from the ack, so they must hold this poster's id
        // and time before the answer arrives.
        String name = FileUtil.createPosterName(AccountShare.getIns().getPosterId(),
                AccountShare.getIns().getPosterTimestamp());
        FileOutputStream out = null;
        try
        {
            // FileOutputStream truncates a file of the same name, so a new poster replaces the old
            // one.
            out = new FileOutputStream(new File(FileUtil.getPosterDir(context), name));
            out.write(data);
            return true;
        }
        catch (IOException e)
        {
            Logger.error("eSpaceService", e.toString());
            return false;
        }
        finally
        {
            // Runs on success and on failure alike.
            Closeables.closeCloseable(out);
        }
    }

    /**
     * @return whether the poster was saved
     */
    public boolean isSaved()
    {
        return saved;
    }
}

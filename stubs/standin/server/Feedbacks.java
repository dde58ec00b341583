// Stand-in for the company server: the users' feedback on the client, kept as they send it.
package standin.server;

import com.huawei.ecs.mip.msg.Feedback;
import com.huawei.ecs.mip.msg.FeedbackAck;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Each feedback is kept with its account and time, in the order it came.
 */
final class Feedbacks
{
    /** A feedback as the server keeps it. */
    static final class Note
    {
        final String account;
        final long time;
        final String text;

        Note(String account, long time, String text)
        {
            this.account = account;
            this.time = time;
            this.text = text;
        }
    }

    private final List<Note> notes = new ArrayList<Note>();

    Feedbacks(StandinServer server)
    {
        server.on(Feedback.class, this::feedback);
    }

    private void feedback(Session session, Feedback request)
    {
        FeedbackAck ack = new FeedbackAck();
        if (session.getAccount() == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
        }
        else
        {
            notes.add(new Note(session.getAccount(), System.currentTimeMillis(), request.getBody()));
            Logger.info(StandinServer.TAG, "feedback from " + session.getAccount() + ": " + request.getBody());
        }
        session.reply(request, ack);
    }
}

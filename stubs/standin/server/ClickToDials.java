// Stand-in for the company server: click-to-dial ("call back"), which it has the call server place.
package standin.server;

import com.huawei.ecs.mip.msg.CTDStateNotify;
import com.huawei.ecs.mip.msg.ClickToDial;
import com.huawei.ecs.mip.msg.ClickToDialAck;

import mimenia.TupCallManager;

/**
 * Places a click-to-dial call from the user's callback number to the number asked for, through the
 * call SDK's stand-in (which rings the numbers registered with it), answers with the call's id and
 * tells the user's sessions each step of the call (CTDStateNotify, the call state of the call
 * stack as the call server reports it).
 */
final class ClickToDials
{
    private static final short FAILED = -1;

    /** The reasons of a refused call that the app tells apart. */
    private static final int NO_CALLBACK_NUMBER = -70;

    private static final int NO_CALLED_NUMBER = -71;

    private final StandinServer server;

    ClickToDials(StandinServer server)
    {
        this.server = server;
        server.on(ClickToDial.class, this::call);
    }

    private void call(Session session, ClickToDial request)
    {
        ClickToDialAck ack = new ClickToDialAck();
        final String account = session.getAccount();
        if (isEmpty(request.getCallerNumber()))
        {
            ack.setRetval(FAILED);
            ack.setReason(NO_CALLBACK_NUMBER);
        }
        else if (isEmpty(request.getMemberNumber()))
        {
            ack.setRetval(FAILED);
            ack.setReason(NO_CALLED_NUMBER);
        }
        else
        {
            ack.setCallId(TupCallManager.clickToDial(request.getCallerNumber(), request.getMemberNumber(),
                    (callId, state) -> tell(account, callId, state)));
        }
        session.reply(request, ack);
    }

    private void tell(String account, int callId, int state)
    {
        CTDStateNotify notify = new CTDStateNotify();
        notify.setCallID(callId);
        notify.setCallResult((short) state);
        server.sendTo(account, notify);
    }

    private static boolean isEmpty(String text)
    {
        return text == null || text.isEmpty();
    }
}

package com.huawei.contacts;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.data.StatusData;

/**
 * The presence states of contacts: 0 online, 1 busy, 2 do not disturb, 3 away, 4 offline, and
 * {@link StatusData#UNKNOWN} while the server told nothing. The server sends a state as its number.
 */
public final class ContactClientStatus
{
    private ContactClientStatus()
    {
    }

    /**
     * @return the state that the server's text names, UNKNOWN for text that names none
     */
    public static int convertState(String state)
    {
        if (state == null)
        {
            // A missing state counts as unknown, not as offline.
            return StatusData.UNKNOWN;
        }
        try
        {
            // Trimmed, so " 2 " gives 2; any integer is returned as it is, even one outside 0 to
            // 4.
            return Integer.parseInt(state.trim());
        }
        catch (NumberFormatException e)
        {
            return StatusData.UNKNOWN;
        }
    }

    /**
     * @return the name of the state, e.g. "Busy"
     */
    public static String getStatusString(int status)
    {
        switch (status)
        {
            case 0:
                return LocContext.getString(R.string.online);
            case 1:
                return LocContext.getString(R.string.busy);
            case 2:
                return LocContext.getString(R.string.not_disturb);
            case 3:
                return LocContext.getString(R.string.away);
            // Any other code, UNKNOWN included, is shown as offline.
            default:
                return LocContext.getString(R.string.offline);
        }
    }

    /**
     * @return the name of the state as it stands before the state's detail, e.g. "[Busy] "
     */
    public static String getStatusPrefix(int status)
    {
        return "[" + getStatusString(status) + "] ";
    }

    /**
     * @return the detail that the contact gave the state, or null
     */
    public static String getStatusDetail(PersonalContact contact)
    {
        // A null contact gives null without asking the StatusManager.
        return contact == null ? null : StatusManager.getInstance().getStatusDetail(contact.getEspaceNumber());
    }
}

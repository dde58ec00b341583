package com.huawei.common.constant;

/**
 * Turns the result codes that the servers answer with into {@link ResponseCode}s.
 */
public class ResponseCodeHandler
{
    /**
     * The server that answered.
     */
    public enum ServerType
    {
        MAA,
        SIP
    }

    /**
     * The results of a request. The value is the server's result code; the codes of the client's own
     * outcomes are negative.
     */
    public enum ResponseCode
    {
        /**
         * Values must stay unique, because getResponseCode returns the first match in declaration
         * order.
         */
        REQUEST_SUCCESS(0),
        DISABLED_ACCOUNT(3),
        TERMINAL_REQUEST_ERROR(4),
        SERVER_INTERFACE_ERROR(5),
        BAD_PAGENUMBER(7),
        NO_MSG_SERVER(8),
        SESSION_TIMEOUT(9),
        NO_MOBILE_PERMISSIONS(10),
        INCORRECT_DEVICEID(11),
        JOINCONF_FAILED(20),
        JOINCONF_LOCKED(21),
        CONF_NOT_EXIST(30),
        INVITE_ATTENDEE_FAILED(31),
        ATTENDEE_NOT_IN_CONF(35),
        NO_NEED_TO_MODIFY(43),
        SERVER_FORWARD(50),
        /**
         * -2 has no constant and maps to COMMON_ERROR as well.
         */
        COMMON_ERROR(-1),
        SESSION_OVERDUE(-3),
        BE_KICKED_OUT(-4),
        OTHERLOGIN(-5),
        FORCEUPDATE(-6),
        DEVICEROOTED(-7),
        TOKEN_AUTH_ERROR(-8),
        ANYOFFICE_ACCOUNT_PWD_TOKEN_ERROR(-9),
        MAA_RESET_ERROR(-10),
        SVNSUPPORTERROR(-11),
        WINK_DISCONNECT(-12),
        SERVICE_SET_CONFLICT(-13),
        GROUP_INVITING(-14),
        GET_GROUP_DETAIL_DISSOLVED(-15);

        private final int value;

        ResponseCode(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        /**
         * Same as {@link ResponseCodeHandler#getResponseCode(int)}.
         */
        public static ResponseCode valueOf(int code)
        {
            // This overloads the enum's valueOf(String); it does not replace it.
            return getResponseCode(code);
        }
    }

    /**
     * @param code the result code of a reply
     * @return the matching ResponseCode, COMMON_ERROR for a code that has none
     */
    public static ResponseCode getResponseCode(int code)
    {
        // A linear search over 30 values. An unknown code, positive or negative, falls back to
        // COMMON_ERROR and cannot be told apart from a real -1.
        for (ResponseCode rc : ResponseCode.values())
        {
            if (rc.value() == code)
            {
                return rc;
            }
        }
        return ResponseCode.COMMON_ERROR;
    }

    public static ResponseCode getResponseCode(ServerType type, int code)
    {
        // The server type is not read, so MAA and SIP codes map the same way.
        return getResponseCode(code);
    }

    /**
     * Same as {@link #getResponseCode(int)}.
     */
    public static ResponseCode valueOf(int code)
    {
        return getResponseCode(code);
    }
}

/*
 * Carries the outcome of one registration for a SIP account. It holds the registration state and
 * reason code, the user and telephone numbers, the server type, the retry count before success and
 * the registered address. Every field is written through its own setter, and none has a getter
 * here.
 */
package object;

/**
 * The result of a SIP registration.
 */
public class TupRegisterResult {
    private int sipAccountID;
    private int regState;
    private int reasonCode;
    private String userNum;
    private String telNum;
    private String serverType;
    private int retryCountBfrSuc;
    private String registedAddress;

    public void setSipAccountID(int sipAccountID) {
        this.sipAccountID = sipAccountID;
    }

    public void setRegState(int regState) {
        this.regState = regState;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setRetryCountBfrSuc(int retryCountBfrSuc) {
        this.retryCountBfrSuc = retryCountBfrSuc;
    }

    public void setRegistedAddress(String registedAddress) {
        this.registedAddress = registedAddress;
    }
}

package object;

/**
 * How the call stack signs in its SIP account.
 */
public class TupCallCfgAccount {
    private int authPasswordType;
    private String labelName;

    /**
     * The setter name starts with a lower-case 'auth' and must be called exactly as spelled.
     */
    public void setauthPasswordType(int authPasswordType) {
        this.authPasswordType = authPasswordType;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}

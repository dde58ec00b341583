/*
 * Records one contact's name with its online state and protocol type as raw ints; OnLineState
 * holds a list of these for a batch of contacts.
 */
package object;

/**
 * A contact's online state.
 */
public class ContactInfo {
    private String contactName;
    private int ucOnlineState;
    private int ucProtocolType;

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setUcOnlineState(int ucOnlineState) {
        this.ucOnlineState = ucOnlineState;
    }

    public void setUcProtocolType(int ucProtocolType) {
        this.ucProtocolType = ucProtocolType;
    }
}

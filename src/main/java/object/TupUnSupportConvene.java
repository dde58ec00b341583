package object;

/**
 * The server does not support conferences for this account.
 */
public class TupUnSupportConvene {
    private int sipAccountID;
    private int unSupportConevne;

    public void setSipAccountID(int sipAccountID) {
        this.sipAccountID = sipAccountID;
    }

    /**
     * The setter keeps the field's spelling 'Conevne' and must be called as spelled.
     */
    public void setUnSupportConevne(int unSupportConevne) {
        this.unSupportConevne = unSupportConevne;
    }
}

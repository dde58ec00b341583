// Stand-in for the TUP component SDK (certificates, digit maps), which cannot be had here.
package cmpt.object;

/**
 * The result of matching a number against a digit map: 0 when it matches, with the number to
 * dial and its length.
 */
public class TupDmResult {
    private final int result;

    private final String pszNum;

    private final int length;

    public TupDmResult(int result, String pszNum) {
        this.result = result;
        this.pszNum = pszNum;
        this.length = pszNum == null ? 0 : pszNum.length();
    }

    public int getResult() {
        return result;
    }

    public String getPszNum() {
        return pszNum;
    }

    public int getLength() {
        return length;
    }
}

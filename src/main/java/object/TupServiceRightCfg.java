/*
 * Pairs a service right and its register value with the access codes that activate and deactivate
 * it. The right and register can be read back; the two codes are only set.
 */
package object;

/**
 * A call service right and its access codes.
 */
public class TupServiceRightCfg {
    private int right;
    private int register;
    private String activeAccessCode;
    private String deactiveAccessCode;

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getRegister() {
        return register;
    }

    public void setRegister(int register) {
        this.register = register;
    }

    public void setActiveAccessCode(String activeAccessCode) {
        this.activeAccessCode = activeAccessCode;
    }

    public void setDeactiveAccessCode(String deactiveAccessCode) {
        this.deactiveAccessCode = deactiveAccessCode;
    }
}

/*
 * Bundles an address with the user name, password and password length that go with it, plus a file
 * path, a version string, dNValue and an EUAType. Of these, only the password has a getter.
 */
package object;

import common.EUAType;

/**
 * A network address and its credentials, as the call stack gives it.
 */
public class NetAddress {
    private String address;
    private String userName;
    private String password;
    /**
     * passwordLen is stored separately and is not computed from password, so the two stay in step
     * only if the caller sets both to match.
     */
    private int passwordLen;
    private String filePath;
    private String version;
    private String dNValue;
    private EUAType euaType;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordLen(int passwordLen) {
        this.passwordLen = passwordLen;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDNValue(String dNValue) {
        this.dNValue = dNValue;
    }

    public void setEuaType(EUAType euaType) {
        this.euaType = euaType;
    }
}

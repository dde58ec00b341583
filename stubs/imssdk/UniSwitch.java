// Stand-in for the UniSwitch command layer of the IM SDK, whose native library cannot be had
// here. Its commands go to a UC conference server that this machine does not have, so none is
// sent and the answer is empty.
package imssdk;

public class UniSwitch {
    public String executeCommand(String guid, int command, String param) {
        return "";
    }
}

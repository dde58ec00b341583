/*
 * Counts the waiting messages of one type for a subscriber: new and old counts, plus separate new
 * and old Emg counts. Only the new and old plain counts have getters. The type, Emg counts and
 * subscriber are only set.
 */
package object;

/**
 * Waiting voice messages of one type.
 */
public class TupMsgWaitInfo {
    private int msgType;
    private int newMsgNum;
    private int oldMsgNum;
    private int newEmgMsgNum;
    private int oldEmgMsgNum;
    private String subscriber;

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getNewMsgNum() {
        return newMsgNum;
    }

    public void setNewMsgNum(int newMsgNum) {
        this.newMsgNum = newMsgNum;
    }

    public int getOldMsgNum() {
        return oldMsgNum;
    }

    public void setOldMsgNum(int oldMsgNum) {
        this.oldMsgNum = oldMsgNum;
    }

    public void setNewEmgMsgNum(int newEmgMsgNum) {
        this.newEmgMsgNum = newEmgMsgNum;
    }

    public void setOldEmgMsgNum(int oldEmgMsgNum) {
        this.oldEmgMsgNum = oldEmgMsgNum;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }
}

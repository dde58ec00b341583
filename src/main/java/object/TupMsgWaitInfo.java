package object;

public class TupMsgWaitInfo {
}

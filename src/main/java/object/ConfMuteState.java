package object;

public class ConfMuteState {
}

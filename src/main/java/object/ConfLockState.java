package object;

public class ConfLockState {
}

package object;

public class ConfOneKeyConnectResult {
}

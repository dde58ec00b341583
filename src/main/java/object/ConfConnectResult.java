package object;

public class ConfConnectResult {
}

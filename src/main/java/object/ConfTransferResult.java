package object;

public class ConfTransferResult {
}

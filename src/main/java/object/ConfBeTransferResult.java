package object;

public class ConfBeTransferResult {
}

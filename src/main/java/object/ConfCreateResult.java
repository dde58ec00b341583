package object;

public class ConfCreateResult {
}

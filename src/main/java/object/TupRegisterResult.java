package object;

public class TupRegisterResult {
}

package object;

public class DecodeSuccessInfo {
}

package object;

public class TupStreamInfo {
}

package object;

public class StreamInfo {
}

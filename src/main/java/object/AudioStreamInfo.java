package object;

public class AudioStreamInfo {
}

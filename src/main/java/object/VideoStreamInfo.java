package object;

public class VideoStreamInfo {
}

package object;

public class VideoWndInfo {
}

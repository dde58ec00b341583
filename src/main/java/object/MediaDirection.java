package object;

public class MediaDirection {
}

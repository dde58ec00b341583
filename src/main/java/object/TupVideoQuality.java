package object;

/**
 * The network quality of a call's video.
 */
public class TupVideoQuality {
}

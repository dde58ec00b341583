package object;

/**
 * The network statistics of a call's video.
 */
public class TupVideoStatistic {
}

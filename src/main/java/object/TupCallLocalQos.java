package object;

/**
 * The quality of a call as this end measures it.
 */
public class TupCallLocalQos {
}

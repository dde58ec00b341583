package object;

/**
 * The quality of a call as the far end measures it.
 */
public class TupCallQos {
}

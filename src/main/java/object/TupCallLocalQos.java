package object;

public class TupCallLocalQos {
}

package object;

public class TupCallQos {
}

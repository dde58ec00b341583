package object;

public class HdacceleRate {
}

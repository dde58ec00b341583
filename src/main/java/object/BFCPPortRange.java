package object;

public class BFCPPortRange {
}

package object;

public class BFCPParam {
}

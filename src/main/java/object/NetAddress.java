package object;

public class NetAddress {
}

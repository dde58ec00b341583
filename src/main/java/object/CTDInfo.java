package object;

public class CTDInfo {
}

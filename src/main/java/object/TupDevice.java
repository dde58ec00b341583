package object;

public class TupDevice {
}

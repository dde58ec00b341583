package object;

public class OnLineState {
}

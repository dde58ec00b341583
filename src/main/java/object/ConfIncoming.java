package object;

public class ConfIncoming {
}

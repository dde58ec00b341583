package object;

public class Conf {
}

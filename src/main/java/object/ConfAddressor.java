package object;

public class ConfAddressor {
}

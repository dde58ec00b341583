package object;

public class ConfSubject {
}

package object;

public class UsmIncCallASConfStatus {
}

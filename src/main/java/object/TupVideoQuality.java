package object;

public class TupVideoQuality {
}

package object;

public class TupUnSupportConvene {
}

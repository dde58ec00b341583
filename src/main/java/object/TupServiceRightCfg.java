package object;

public class TupServiceRightCfg {
}

package object;

public class TupCallCfgAccount {
}

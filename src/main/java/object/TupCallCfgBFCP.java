package object;

public class TupCallCfgBFCP {
}

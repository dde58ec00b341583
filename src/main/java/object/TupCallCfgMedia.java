package object;

public class TupCallCfgMedia {
}

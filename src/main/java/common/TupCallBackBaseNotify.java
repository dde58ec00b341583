package common;

public class TupCallBackBaseNotify {
}

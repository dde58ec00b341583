package object;

public class TupVideoStatistic {
}

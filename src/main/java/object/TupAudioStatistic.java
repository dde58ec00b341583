package object;

public class TupAudioStatistic {
}

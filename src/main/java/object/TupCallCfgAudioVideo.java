package object;

public class TupCallCfgAudioVideo {
}

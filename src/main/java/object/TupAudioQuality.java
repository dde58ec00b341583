package object;

public class TupAudioQuality {
}

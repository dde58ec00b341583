package object;

public class TupConferenceInfo {
}

package common;

public class TupConferenceUser {
}

package object;

public class AudioNetATEParams {
}

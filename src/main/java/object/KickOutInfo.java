package object;

public class KickOutInfo {
}

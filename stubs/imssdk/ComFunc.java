package imssdk;

public class ComFunc {
}

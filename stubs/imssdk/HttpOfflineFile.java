package imssdk;

public class HttpOfflineFile {
}

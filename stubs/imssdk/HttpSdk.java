package imssdk;

public class HttpSdk {
}

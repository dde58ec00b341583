package httptrans.object;

public class HttpSynSend {
}

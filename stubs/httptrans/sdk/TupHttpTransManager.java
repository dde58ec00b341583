package httptrans.sdk;

public class TupHttpTransManager {
}

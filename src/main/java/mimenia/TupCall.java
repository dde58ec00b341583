package mimenia;

public class TupCall {
}

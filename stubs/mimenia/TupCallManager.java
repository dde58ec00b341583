package mimenia;

public class TupCallManager {
}

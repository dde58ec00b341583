package cmpt.object;

public class TupDmResult {
}

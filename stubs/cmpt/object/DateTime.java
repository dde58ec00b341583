package cmpt.object;

public class DateTime {
}

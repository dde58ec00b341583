package mimenia;

public class Tupmedia {
}

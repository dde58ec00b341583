package mimenia;

public class TupConf {
}

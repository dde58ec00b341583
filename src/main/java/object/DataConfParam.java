package object;

public class DataConfParam {
}

package object;

public class ConfChairmanNum {
}

package common;

public class Base64 {
}

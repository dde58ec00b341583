package common;

public class Log {
}

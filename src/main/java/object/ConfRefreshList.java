package object;

public class ConfRefreshList {
}

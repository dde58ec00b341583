package imssdk;

public class UniSwitch {
}

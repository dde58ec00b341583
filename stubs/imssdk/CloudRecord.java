package imssdk;

public class CloudRecord {
}

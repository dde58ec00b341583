package imssdk;

public interface HttpOfflineFileCallBack {
}

package imssdk;

public interface CloudRecordCallBack {
}

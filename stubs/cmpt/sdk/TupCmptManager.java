package cmpt.sdk;

public class TupCmptManager {
}

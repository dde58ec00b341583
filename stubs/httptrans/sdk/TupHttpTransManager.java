// Stand-in for the TUP HTTP transfer SDK, whose native library cannot be had here: it has no
// transfer library, so it loads nothing and a synchronous request gets no answer (null).
package httptrans.sdk;

import httptrans.object.HttpSynSend;

public class TupHttpTransManager {
    public void loadLib() {
    }

    public void tupHttpTransInit() {
    }

    public void tupHttpSetLog(int level, int maxSizeKb, String path) {
    }

    public String tupHttpSynSend(HttpSynSend request) {
        return null;
    }
}

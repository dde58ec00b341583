// Stand-in for the TUP HTTP transfer SDK, which cannot be had here.
package httptrans.object;

/**
 * A synchronous HTTP request of the HTTP transfer SDK.
 */
public class HttpSynSend {
}

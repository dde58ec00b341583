// Stand-in for the TUP component SDK (certificates, digit maps), which cannot be had here.
package cmpt.object;

/**
 * A point in time as the component SDK gives it, in milliseconds since 1970.
 */
public class DateTime {
    private final long time;

    public DateTime(long time) {
        this.time = time;
    }
}

// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.a.x.b;

/** The ad library's argument check. */
public class o0 {
    public static void g(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}

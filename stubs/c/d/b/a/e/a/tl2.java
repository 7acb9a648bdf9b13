// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

/** Ad request built from a wl2. */
public class tl2 {
    public tl2(wl2 builder) {
    }
}

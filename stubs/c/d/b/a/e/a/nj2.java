// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

/** Holder of the shared ad client factory b, in the instance j. */
public class nj2 {
    public static final nj2 j = new nj2();
    public final ej2 b = new ej2();
}

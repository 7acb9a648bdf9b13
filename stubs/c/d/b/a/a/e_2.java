// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.a;

/** Ad request, built by its builder a_2. */
public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}

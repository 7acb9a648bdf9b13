// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.a.u;

/** A loaded native ad; a() destroys it. The stand-in never makes one. */
public class k {
    public void a() {
    }

    /** Told of each loaded native ad. */
    public interface a {
        void a(k nativeAd);
    }
}

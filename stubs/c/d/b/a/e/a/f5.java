// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

import c.d.b.a.a.u.k;

/** Wraps the listener told of loaded native ads. */
public class f5 {
    public final k.a a;

    public f5(k.a listener) {
        a = listener;
    }
}

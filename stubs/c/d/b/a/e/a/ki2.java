// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

import c.d.b.a.a.c_2;

/** Wraps an ad listener. */
public class ki2 {
    public final c_2 a;

    public ki2(c_2 listener) {
        a = listener;
    }
}

// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

import android.content.Context;

/** Ad request as sent for a context. */
public class si2 {
    public static si2 a(Context context, tl2 request) {
        return new si2();
    }
}

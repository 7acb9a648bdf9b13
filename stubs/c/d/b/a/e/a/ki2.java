// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

import com.google.android.gms.ads.AdListener;

/** Wraps an ad listener. */
public class ki2 {
    public final AdListener a;

    public ki2(AdListener listener) {
        a = listener;
    }
}

// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

import android.content.Context;

/** Starts a native ad loader builder for an ad unit. */
public class kj2 {
    public kj2(ej2 factory, Context context, String adUnitId, na adapterCreator) {
    }

    public bk2 b(Context context, boolean flag) {
        return new bk2();
    }
}

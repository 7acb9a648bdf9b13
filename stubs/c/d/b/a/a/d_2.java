// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.a;

import android.content.Context;

import c.d.b.a.e.a.bk2;

/** Native ad loader: the context it loads for and the built loader. */
public class d_2 {
    public final Context a;
    public final bk2 b;

    public d_2(Context context, bk2 loader) {
        a = context;
        b = loader;
    }
}

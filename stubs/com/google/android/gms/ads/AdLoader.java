// Stand-in for the ad service (not rebuilt): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

import c.d.b.a.e.a.bk2;

/** Native ad loader: the context it loads for and the built loader. */
public class AdLoader {
    public final Context a;
    public final bk2 b;

    public AdLoader(Context context, bk2 loader) {
        a = context;
        b = loader;
    }
}

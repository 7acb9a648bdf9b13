// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.a.w;

import android.util.Log;

/** The ad library's log. */
public class a_2 {
    public static void N1(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void J1(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Interstitial ad: c(request) answers "no fill" (code 3) to the listener set with d. */
public class k {
    private c_2 listener;

    public k(Context context) {
    }

    public void e(String adUnitId) {
    }

    public void d(c_2 adListener) {
        listener = adListener;
    }

    /** Whether an ad is loaded: never. */
    public boolean b() {
        return false;
    }

    /** Whether a load is under way: never, as each answers at once. */
    public boolean a() {
        return false;
    }

    public void c(e_2 request) {
        final c_2 adListener = listener;
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adListener.s(3);
                }
            });
        }
    }
}

// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Wraps the listener told of loaded native ads. */
public class f5 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a;

    public f5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        a = listener;
    }
}

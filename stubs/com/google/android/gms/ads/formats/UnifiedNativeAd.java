// Stand-in for the ad service (not rebuilt): no ad is ever served.
package com.google.android.gms.ads.formats;

/** A loaded native ad. The stand-in never makes one. */
public class UnifiedNativeAd {
    public void destroy() {
    }

    /** Told of each loaded native ad. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}

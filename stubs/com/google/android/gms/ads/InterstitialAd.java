// Stand-in for the ad service (not rebuilt): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Interstitial ad: loadAd answers "no fill" (code 3) to the listener set with setAdListener. */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Whether a load is under way: never, as each answers at once. */
    public boolean isLoading() {
        return false;
    }

    /**
     * Unlike the real InterstitialAd, this requests nothing and only posts failure code 3, so
     * isLoaded stays false.
     */
    public void loadAd(AdRequest request) {
        final AdListener adListener = listener;
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdFailedToLoad(3);
                }
            });
        }
    }
}

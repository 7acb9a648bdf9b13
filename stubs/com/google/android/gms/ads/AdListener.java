// Stand-in for the ad service (not rebuilt): no ad is ever served.
package com.google.android.gms.ads;

/** Ad listener: told when an ad loaded, when a load failed (with its code) and when an ad closed. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
